// Stand-in for Minecraft 1.20.1 (registry/DefaultedRegistry): only what the mod uses.
package net.minecraft;

/** Stand-in for registry/DefaultedRegistry: unknown ids give the default entry. */
public interface class_7922<T> extends class_2378<T> {
}
