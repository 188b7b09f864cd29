// Stand-in for Minecraft 1.20.1 (item/ItemGroup$DisplayContext): only what the mod uses.
package net.minecraft;

/** Stand-in for item/ItemGroup$DisplayContext. */
public record class_8128(boolean hasPermissions) {
}
