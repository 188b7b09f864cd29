// Stand-in for Minecraft 1.20.1 (client/render/VertexConsumerProvider): counts the vertices each
// render layer gets, for tests to read.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Stand-in for client/render/VertexConsumerProvider. */
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Stand-in for client/render/VertexConsumerProvider$Immediate: its buffers count the vertices ended with next(). */
    class class_4598 implements class_4597 {
        public final Map<class_1921, Integer> vertices = new LinkedHashMap<>();

        public int total() {
            return vertices.values().stream().mapToInt(Integer::intValue).sum();
        }

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            vertices.putIfAbsent(layer, 0);
            return new class_4588() {
                public class_4588 method_22918(Matrix4f m, float x, float y, float z) { return this; }
                public class_4588 method_1336(int r, int g, int b, int a) { return this; }
                public class_4588 method_22913(float u, float v) { return this; }
                public class_4588 method_22922(int o) { return this; }
                public class_4588 method_22916(int l) { return this; }
                public class_4588 method_23763(Matrix3f m, float x, float y, float z) { return this; }
                public void method_1344() { vertices.merge(layer, 1, Integer::sum); }
            };
        }
    }
}
