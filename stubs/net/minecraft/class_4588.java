// Stand-in for Minecraft 1.20.1 (client/render/VertexConsumer): only what the mod uses.
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Stand-in for client/render/VertexConsumer. */
public interface class_4588 {
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z); // vertex
    class_4588 method_1336(int r, int g, int b, int a); // color
    class_4588 method_22913(float u, float v); // texture
    class_4588 method_22922(int overlay); // overlay
    class_4588 method_22916(int light); // light
    class_4588 method_23763(Matrix3f matrix, float x, float y, float z); // normal
    void method_1344(); // next
}
