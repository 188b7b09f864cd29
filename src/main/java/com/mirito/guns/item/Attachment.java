/*
 * Enumerates the attachment kinds, each pairing a string id with the slot it occupies; several
 * kinds share a slot. Lookups by stored id go through byId, and item() maps a kind to its
 * registered item.
 */
package com.mirito.guns.item;

import net.minecraft.class_1792;

import org.jetbrains.annotations.Nullable;

/**
 * Weapon attachments, one per slot.
 */
public enum Attachment {
    REFLEX_SIGHT("reflex_sight", Slot.SIGHT),
    HOLO_SIGHT("holo_sight", Slot.SIGHT),
    SCOPE("scope", Slot.SIGHT),

    SUPPRESSOR("suppressor", Slot.MUZZLE),
    COMPENSATOR("compensator", Slot.MUZZLE),

    EXTENDED_MAG("extended_mag", Slot.MAGAZINE),
    FAST_MAG("fast_mag", Slot.MAGAZINE),

    VERTICAL_GRIP("vertical_grip", Slot.UNDER),
    ANGLED_GRIP("angled_grip", Slot.UNDER),
    LASER("laser", Slot.UNDER),

    AP_ROUNDS("ap_rounds", Slot.AMMO),
    HOLLOW_POINT("hollow_point", Slot.AMMO),
    INCENDIARY_ROUNDS("incendiary_rounds", Slot.AMMO),
    EXPLOSIVE_ROUNDS("explosive_rounds", Slot.AMMO),
    SLUG("slug", Slot.AMMO);

    public enum Slot {
        SIGHT("sight"), MUZZLE("muzzle"), MAGAZINE("magazine"), UNDER("under"), AMMO("ammo");
        private final String key;
        Slot(String key) { this.key = key; }
        public String key() { return key; }
    }

    private final String id;
    private final Slot slot;

    Attachment(String id, Slot slot) {
        this.id = id;
        this.slot = slot;
    }

    public String id() { return id; }

    public Slot slot() { return slot; }

    /**
     * Reads ModItems.ATTACHMENTS, so the result depends on that map having an entry for this
     * constant when called.
     */
    public class_1792 item() { return ModItems.ATTACHMENTS.get(this); }

    /**
     * Linear scan comparing ids with exact, case-sensitive equals; an unknown id yields null,
     * which callers must handle.
     */
    @Nullable
    public static Attachment byId(String id) {
        for (Attachment attachment : values()) if (attachment.id.equals(id)) return attachment;
        return null;
    }
}
