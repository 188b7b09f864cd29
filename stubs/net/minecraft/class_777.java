// Stand-in for Minecraft 1.20.1 (client/render/model/BakedQuad): only what the mod uses.
package net.minecraft;

/** Stand-in for client/render/model/BakedQuad: 4 vertices of 8 ints, position as float bits first. */
public record class_777(int[] method_3357, class_2350 face) { // getVertexData
}
