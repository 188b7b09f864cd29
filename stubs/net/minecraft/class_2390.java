// Stand-in for Minecraft 1.20.1 (particle/DustParticleEffect): only what the mod uses.
package net.minecraft;

import org.joml.Vector3f;

/** Stand-in for particle/DustParticleEffect. */
public record class_2390(Vector3f color, float scale) implements class_2394 {
    public static final class_2396<class_2390> TYPE = new class_2396<>("dust");

    @Override
    public class_2396<?> method_10295() { return TYPE; }
}
