// Stand-in for Minecraft 1.20.1 (particle/DefaultParticleType): only what the mod uses.
package net.minecraft;

/** Stand-in for particle/DefaultParticleType. */
public class class_2400 extends class_2396<class_2400> implements class_2394 {
    public class_2400(String name) {
        super(name);
    }

    @Override
    public class_2396<?> method_10295() { return this; }
}
