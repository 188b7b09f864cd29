// Stand-in for Minecraft 1.20.1 (client/sound/PositionedSoundInstance): only what the mod uses.
package net.minecraft;

/** Stand-in for client/sound/PositionedSoundInstance. */
public record class_1109(class_3414 sound, float volume, float pitch) implements class_1113 {
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) { return new class_1109(sound, volume, pitch); } // master
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) { return new class_1109(sound.comp_349(), 0.25F, pitch); } // master

    @Override
    public class_2960 method_4775() { return sound.method_14833(); }
}
