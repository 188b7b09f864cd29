// Stand-in for Minecraft 1.20.1 (particle/BlockStateParticleEffect): only what the mod uses.
package net.minecraft;

/** Stand-in for particle/BlockStateParticleEffect. */
public record class_2388(class_2396<class_2388> type, class_2680 state) implements class_2394 {
    @Override
    public class_2396<?> method_10295() { return type; }
}
