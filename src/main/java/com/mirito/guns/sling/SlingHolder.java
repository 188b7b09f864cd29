package com.mirito.guns.sling;

import net.minecraft.class_1799;

/**
 * Extra per-player state: the holster (sling) slot plus two back weapon slots.
 * Implemented on players.
 */
public interface SlingHolder {
    /** Number of back weapon slots. */
    int BACK_SLOTS = 2;

    /**
     * The worn holster stack. It is empty when no sling is worn.
     */
    class_1799 gunmod$getSling();

    void gunmod$setSling(class_1799 stack);

    /** Back weapon slot, index 0-(BACK_SLOTS-1). */
    class_1799 gunmod$getBack(int index);

    /**
     * An empty stack clears the slot; firstEmpty and firstFull test slots for emptiness.
     */
    void gunmod$setBack(int index, class_1799 stack);
}
