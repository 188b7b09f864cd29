// Stand-in for Minecraft 1.20.1 (particle/ParticleEffect): only what the mod uses.
package net.minecraft;

/** Stand-in for particle/ParticleEffect. */
public interface class_2394 {
    class_2396<?> method_10295(); // getType
}
