// Stand-in for Minecraft 1.20.1 (util/Clearable): only what the mod uses.
package net.minecraft;

/** Stand-in for util/Clearable. */
public interface class_3829 {
    void method_5448(); // clear
}
