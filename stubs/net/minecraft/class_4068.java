// Stand-in for Minecraft 1.20.1 (client/gui/Drawable): only what the mod uses.
package net.minecraft;

/** Stand-in for client/gui/Drawable. */
public interface class_4068 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta); // render
}
