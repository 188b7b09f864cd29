// Stand-in for Minecraft 1.20.1 (util/math/random/Random): only what the mod uses.
package net.minecraft;

/** Stand-in for util/math/random/Random, backed by java.util.Random. */
public interface class_5819 {
    int method_43048(int bound); // nextInt
    float method_43057(); // nextFloat
    double method_43058(); // nextDouble
    double method_43059(); // nextGaussian
    boolean method_43056(); // nextBoolean

    static class_5819 method_43049(long seed) { return of(new java.util.Random(seed)); } // create

    static class_5819 method_43047() { return of(new java.util.Random()); } // create

    private static class_5819 of(java.util.Random r) {
        return new class_5819() {
            public int method_43048(int bound) { return r.nextInt(bound); }
            public float method_43057() { return r.nextFloat(); }
            public double method_43058() { return r.nextDouble(); }
            public double method_43059() { return r.nextGaussian(); }
            public boolean method_43056() { return r.nextBoolean(); }
        };
    }
}
