// Stand-in for Minecraft 1.20.1 (util/math/BlockPos): only what the mod uses.
package net.minecraft;

/** Stand-in for util/math/BlockPos. */
public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public static class_2338 method_49637(double x, double y, double z) { // ofFloored
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public static class_2338 method_49638(class_2374 p) { return method_49637(p.method_10216(), p.method_10214(), p.method_10215()); } // ofFloored

    /**
     * Zero offsets still build a new position in this stub, whereas the game's BlockPos returns
     * itself when all three offsets are zero; down, up and offset all come through here as well.
     */
    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz); } // add
    public class_2338 method_10074() { return method_10069(0, -1, 0); } // down
    public class_2338 method_10084() { return method_10069(0, 1, 0); } // up
    public class_2338 method_10093(class_2350 d) { return method_10069(d.method_10148(), d.method_10164(), d.method_10165()); } // offset

    public long method_10063() { // asLong
        return ((long) method_10263() & 0x3FFFFFFL) << 38 | ((long) method_10260() & 0x3FFFFFFL) << 12 | ((long) method_10264() & 0xFFFL);
    }

    public static class_2338 method_10092(long packed) { // fromLong
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }
}
