// Stand-in for Minecraft 1.20.1 (client/texture/SpriteAtlasTexture): only what the mod uses.
package net.minecraft;

/** Stand-in for client/texture/SpriteAtlasTexture. */
public class class_1059 {
    public static final class_2960 field_5275 = new class_2960("textures/atlas/blocks.png"); // BLOCK_ATLAS_TEXTURE
}
