// Stand-in for Minecraft 1.20.1 (client/render/Frustum): only what the mod uses.
package net.minecraft;

/** Stand-in for client/render/Frustum: sees everything. */
public class class_4604 {
    public boolean method_23093(class_238 box) { return true; } // isVisible
}
