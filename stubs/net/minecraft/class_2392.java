// Stand-in for Minecraft 1.20.1 (particle/ItemStackParticleEffect): only what the mod uses.
package net.minecraft;

/** Stand-in for particle/ItemStackParticleEffect. */
public record class_2392(class_2396<class_2392> type, class_1799 stack) implements class_2394 {
    @Override
    public class_2396<?> method_10295() { return type; }
}
