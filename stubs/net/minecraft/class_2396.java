// Stand-in for Minecraft 1.20.1 (particle/ParticleType): only what the mod uses.
package net.minecraft;

/** Stand-in for particle/ParticleType. */
public class class_2396<T extends class_2394> {
    private final String name;

    public class_2396(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
