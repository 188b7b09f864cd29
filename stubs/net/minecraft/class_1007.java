// Stand-in for Minecraft 1.20.1 (client/render/entity/PlayerEntityRenderer): only what the mod uses.
package net.minecraft;

/** Stand-in for client/render/entity/PlayerEntityRenderer. */
public class class_1007 extends class_922<class_742, class_591<class_742>> {
    public class_1007(class_5617.class_5618 ctx, boolean slim) {
        super(ctx, new class_591<>(), 0.5F);
    }

    @Override
    public class_2960 method_3931(class_742 player) { return new class_2960("textures/entity/player/wide/steve.png"); }
}
