// Stand-in for Minecraft 1.20.1 (client/render/model/BakedModel): only what the mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for client/render/model/BakedModel. */
public interface class_1087 {
    List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random); // getQuads
    class_809 method_4709(); // getTransformation

    /** A flat item model: one 16x16 quad each side, 1/16 thick at the middle, as item/generated bakes. */
    static class_1087 flat() {
        List<class_777> quads = new ArrayList<>();
        quads.add(quad(class_2350.field_11035, 8.5F / 16));
        quads.add(quad(class_2350.field_11043, 7.5F / 16));
        return new class_1087() {
            public List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random) { return face == null ? quads : List.of(); }
            public class_809 method_4709() { return class_809.field_4301; }
        };
    }

    private static class_777 quad(class_2350 face, float z) {
        float[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        int[] data = new int[32];
        for (int i = 0; i < 4; i++) {
            data[i * 8] = Float.floatToRawIntBits(corners[i][0]);
            data[i * 8 + 1] = Float.floatToRawIntBits(corners[i][1]);
            data[i * 8 + 2] = Float.floatToRawIntBits(z);
        }
        return new class_777(data, face);
    }
}
