// Stand-in for Minecraft 1.20.1 (client/model/ModelPartBuilder): only what the mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for client/model/ModelPartBuilder: cuboids with their texture offsets. */
public class class_5606 {
    final List<float[]> cuboids = new ArrayList<>();
    private int u;
    private int v;

    public static class_5606 method_32108() { return new class_5606(); } // create

    public class_5606 method_32101(int textureX, int textureY) { u = textureX; v = textureY; return this; } // uv

    public class_5606 method_32097(float x, float y, float z, float sx, float sy, float sz) { // cuboid
        cuboids.add(new float[] {x, y, z, sx, sy, sz, u, v});
        return this;
    }
}
