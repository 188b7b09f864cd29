// Stand-in for Minecraft 1.20.1 (client/render/entity/FlyingItemEntityRenderer): only what the mod uses.
package net.minecraft;

/** Stand-in for client/render/entity/FlyingItemEntityRenderer: draws the entity's item facing the camera. */
public class class_953<T extends class_1297 & class_3856> extends class_897<T> {
    private final class_918 itemRenderer;

    public class_953(class_5617.class_5618 ctx) {
        super(ctx);
        this.itemRenderer = ctx.method_32168();
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        matrices.method_22903();
        matrices.method_22907(field_4676.method_24197());
        itemRenderer.method_23178(entity.method_7495(), class_811.field_4318, light, class_4608.field_21444, matrices, consumers,
                entity.method_37908(), entity.method_5628());
        matrices.method_22909();
    }

    @Override
    public class_2960 method_3931(T entity) { return class_1059.field_5275; }
}
