// Stand-in for Minecraft 1.20.1 (client/item/ClampedModelPredicateProvider): only what the mod uses.
package net.minecraft;

/** Stand-in for client/item/ClampedModelPredicateProvider. */
@FunctionalInterface
public interface class_6395 {
    float method_27796(class_1799 stack, class_638 world, class_1309 entity, int seed); // unclampedCall

    default float call(class_1799 stack, class_638 world, class_1309 entity, int seed) {
        return class_3532.method_15363(method_27796(stack, world, entity, seed), 0.0F, 1.0F);
    }
}
