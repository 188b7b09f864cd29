// Stand-in for Minecraft 1.20.1 (client/render/entity/model/PlayerEntityModel): only what the mod uses.
package net.minecraft;

/** Stand-in for client/render/entity/model/PlayerEntityModel. */
public class class_591<T extends class_1309> extends class_572<T> {
}
