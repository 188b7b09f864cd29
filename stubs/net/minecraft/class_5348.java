// Stand-in for Minecraft 1.20.1 (text/StringVisitable): only what the mod uses.
package net.minecraft;

/** Stand-in for text/StringVisitable. */
public interface class_5348 {
    String getString();
}
