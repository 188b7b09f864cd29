// Stand-in for Minecraft 1.20.1 (util/StringIdentifiable): only what the mod uses.
package net.minecraft;

/** Stand-in for util/StringIdentifiable. */
public interface class_3542 {
    String method_15434(); // asString
}
