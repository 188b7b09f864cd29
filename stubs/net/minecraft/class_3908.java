// Stand-in for Minecraft 1.20.1 (screen/NamedScreenHandlerFactory): only what the mod uses.
package net.minecraft;

/** Stand-in for screen/NamedScreenHandlerFactory. */
public interface class_3908 extends class_3915 {
    class_2561 method_5476(); // getDisplayName
}
