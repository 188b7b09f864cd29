// Stand-in for Minecraft 1.20.1 (client/render/entity/EntityRenderer): only what the mod uses.
package net.minecraft;

/** Stand-in for client/render/entity/EntityRenderer. */
public abstract class class_897<T extends class_1297> {
    protected final class_898 field_4676; // dispatcher
    protected float field_4673; // shadowRadius

    protected class_897(class_5617.class_5618 ctx) {
        this.field_4676 = ctx.method_32166();
    }

    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) { // shouldRender
        return entity.method_5640(entity.method_5649(x, y, z)) && frustum.method_23093(entity.method_5829());
    }

    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) { } // render

    public abstract class_2960 method_3931(T entity); // getTexture
}
