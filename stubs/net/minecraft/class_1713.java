// Stand-in for Minecraft 1.20.1 (screen/slot/SlotActionType): only what the mod uses.
package net.minecraft;

/** Stand-in for screen/slot/SlotActionType. */
public enum class_1713 {
    field_7790, // PICKUP
    field_7794, // QUICK_MOVE
    field_7791, // SWAP
    field_7795 // THROW
}
