// Stand-in for Minecraft 1.20.1 (client/render/entity/model/EntityModel): only what the mod uses.
package net.minecraft;

/** Stand-in for client/render/entity/model/EntityModel. */
public abstract class class_583<T extends class_1297> {
    public abstract void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch); // setAngles

    public abstract void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float r, float g, float b, float a); // render
}
