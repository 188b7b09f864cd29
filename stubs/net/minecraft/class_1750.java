// Stand-in for Minecraft 1.20.1 (item/ItemPlacementContext): only what the mod uses.
package net.minecraft;

/** Stand-in for item/ItemPlacementContext: the clicked block if replaceable, else its neighbour. */
public class class_1750 extends class_1838 {
    private final class_2338 placementPos;

    public class_1750(class_1838 context) {
        super(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(), context.hit());
        class_2338 hitPos = context.method_8037();
        placementPos = context.method_8045().method_8320(hitPos).method_26215() ? hitPos : hitPos.method_10093(context.method_8038());
    }

    @Override
    public class_2338 method_8037() { return placementPos; }
}
