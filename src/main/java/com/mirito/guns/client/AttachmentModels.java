/*
 * Maps a gun id plus an attachment id to the model id drawn for that pair, and keeps a flat list
 * of every such model id. A lookup joins the two ids into a "gun/attachment" key and reads it from
 * a fixed, immutable map. A pair with no entry gets null rather than a fallback model, so callers
 * must handle the missing case themselves. The list is written out separately and is not derived
 * from the map, so adding or removing a combination means editing both for the list to keep
 * matching the map's values. Map.ofEntries rejects duplicate keys, so a repeated pair fails as
 * soon as the class loads.
 */
package com.mirito.guns.client;

import com.mirito.guns.GunMod;

import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * In-game attachment item models. Each gun/attachment combination maps to its own model id.
 */
public final class AttachmentModels {

    /**
     * Private and empty so that no instance can be made; the class offers only its static map, its
     * static list and the static lookup.
     */
    private AttachmentModels() {}

    // "gun/attachment" -> attachment model id
    private static final Map<String, class_2960> BY_GUN = Map.ofEntries(
            Map.entry("combat_pistol/reflex_sight", GunMod.id("item/attach/combat_pistol_reflex_sight")),
            Map.entry("combat_pistol/holo_sight", GunMod.id("item/attach/combat_pistol_holo_sight")),
            Map.entry("combat_pistol/suppressor", GunMod.id("item/attach/combat_pistol_suppressor")),
            Map.entry("combat_pistol/compensator", GunMod.id("item/attach/combat_pistol_compensator")),
            Map.entry("combat_pistol/extended_mag", GunMod.id("item/attach/combat_pistol_extended_mag")),
            Map.entry("combat_pistol/fast_mag", GunMod.id("item/attach/combat_pistol_fast_mag")),
            Map.entry("combat_pistol/laser", GunMod.id("item/attach/combat_pistol_laser")),
            Map.entry("assault_rifle/reflex_sight", GunMod.id("item/attach/assault_rifle_reflex_sight")),
            Map.entry("assault_rifle/holo_sight", GunMod.id("item/attach/assault_rifle_holo_sight")),
            Map.entry("assault_rifle/scope", GunMod.id("item/attach/assault_rifle_scope")),
            Map.entry("assault_rifle/suppressor", GunMod.id("item/attach/assault_rifle_suppressor")),
            Map.entry("assault_rifle/compensator", GunMod.id("item/attach/assault_rifle_compensator")),
            Map.entry("assault_rifle/extended_mag", GunMod.id("item/attach/assault_rifle_extended_mag")),
            Map.entry("assault_rifle/fast_mag", GunMod.id("item/attach/assault_rifle_fast_mag")),
            Map.entry("assault_rifle/vertical_grip", GunMod.id("item/attach/assault_rifle_vertical_grip")),
            Map.entry("assault_rifle/angled_grip", GunMod.id("item/attach/assault_rifle_angled_grip")),
            Map.entry("assault_rifle/laser", GunMod.id("item/attach/assault_rifle_laser")),
            Map.entry("semi_auto_rifle/reflex_sight", GunMod.id("item/attach/semi_auto_rifle_reflex_sight")),
            Map.entry("semi_auto_rifle/holo_sight", GunMod.id("item/attach/semi_auto_rifle_holo_sight")),
            Map.entry("semi_auto_rifle/scope", GunMod.id("item/attach/semi_auto_rifle_scope")),
            Map.entry("semi_auto_rifle/suppressor", GunMod.id("item/attach/semi_auto_rifle_suppressor")),
            Map.entry("semi_auto_rifle/compensator", GunMod.id("item/attach/semi_auto_rifle_compensator")),
            Map.entry("semi_auto_rifle/extended_mag", GunMod.id("item/attach/semi_auto_rifle_extended_mag")),
            Map.entry("semi_auto_rifle/fast_mag", GunMod.id("item/attach/semi_auto_rifle_fast_mag")),
            Map.entry("semi_auto_rifle/vertical_grip", GunMod.id("item/attach/semi_auto_rifle_vertical_grip")),
            Map.entry("semi_auto_rifle/angled_grip", GunMod.id("item/attach/semi_auto_rifle_angled_grip")),
            Map.entry("semi_auto_rifle/laser", GunMod.id("item/attach/semi_auto_rifle_laser")),
            Map.entry("sniper_rifle/reflex_sight", GunMod.id("item/attach/sniper_rifle_reflex_sight")),
            Map.entry("sniper_rifle/holo_sight", GunMod.id("item/attach/sniper_rifle_holo_sight")),
            Map.entry("sniper_rifle/scope", GunMod.id("item/attach/sniper_rifle_scope")),
            Map.entry("sniper_rifle/suppressor", GunMod.id("item/attach/sniper_rifle_suppressor")),
            Map.entry("sniper_rifle/compensator", GunMod.id("item/attach/sniper_rifle_compensator")),
            Map.entry("sniper_rifle/extended_mag", GunMod.id("item/attach/sniper_rifle_extended_mag")),
            Map.entry("sniper_rifle/fast_mag", GunMod.id("item/attach/sniper_rifle_fast_mag")),
            Map.entry("sniper_rifle/vertical_grip", GunMod.id("item/attach/sniper_rifle_vertical_grip")),
            Map.entry("sniper_rifle/laser", GunMod.id("item/attach/sniper_rifle_laser")),
            Map.entry("revolver/reflex_sight", GunMod.id("item/attach/revolver_reflex_sight")),
            Map.entry("revolver/holo_sight", GunMod.id("item/attach/revolver_holo_sight")),
            Map.entry("revolver/compensator", GunMod.id("item/attach/revolver_compensator")),
            Map.entry("revolver/laser", GunMod.id("item/attach/revolver_laser")),
            Map.entry("smg/reflex_sight", GunMod.id("item/attach/smg_reflex_sight")),
            Map.entry("smg/holo_sight", GunMod.id("item/attach/smg_holo_sight")),
            Map.entry("smg/suppressor", GunMod.id("item/attach/smg_suppressor")),
            Map.entry("smg/compensator", GunMod.id("item/attach/smg_compensator")),
            Map.entry("smg/extended_mag", GunMod.id("item/attach/smg_extended_mag")),
            Map.entry("smg/fast_mag", GunMod.id("item/attach/smg_fast_mag")),
            Map.entry("smg/vertical_grip", GunMod.id("item/attach/smg_vertical_grip")),
            Map.entry("smg/angled_grip", GunMod.id("item/attach/smg_angled_grip")),
            Map.entry("smg/laser", GunMod.id("item/attach/smg_laser")),
            Map.entry("lmg/reflex_sight", GunMod.id("item/attach/lmg_reflex_sight")),
            Map.entry("lmg/holo_sight", GunMod.id("item/attach/lmg_holo_sight")),
            Map.entry("lmg/scope", GunMod.id("item/attach/lmg_scope")),
            Map.entry("lmg/suppressor", GunMod.id("item/attach/lmg_suppressor")),
            Map.entry("lmg/compensator", GunMod.id("item/attach/lmg_compensator")),
            Map.entry("lmg/extended_mag", GunMod.id("item/attach/lmg_extended_mag")),
            Map.entry("lmg/fast_mag", GunMod.id("item/attach/lmg_fast_mag")),
            Map.entry("lmg/vertical_grip", GunMod.id("item/attach/lmg_vertical_grip")),
            Map.entry("lmg/angled_grip", GunMod.id("item/attach/lmg_angled_grip")),
            Map.entry("lmg/laser", GunMod.id("item/attach/lmg_laser")),
            Map.entry("pump_shotgun/reflex_sight", GunMod.id("item/attach/pump_shotgun_reflex_sight")),
            Map.entry("pump_shotgun/holo_sight", GunMod.id("item/attach/pump_shotgun_holo_sight")),
            Map.entry("pump_shotgun/suppressor", GunMod.id("item/attach/pump_shotgun_suppressor")),
            Map.entry("pump_shotgun/compensator", GunMod.id("item/attach/pump_shotgun_compensator")),
            Map.entry("pump_shotgun/vertical_grip", GunMod.id("item/attach/pump_shotgun_vertical_grip")),
            Map.entry("pump_shotgun/laser", GunMod.id("item/attach/pump_shotgun_laser")),
            Map.entry("auto_shotgun/reflex_sight", GunMod.id("item/attach/auto_shotgun_reflex_sight")),
            Map.entry("auto_shotgun/holo_sight", GunMod.id("item/attach/auto_shotgun_holo_sight")),
            Map.entry("auto_shotgun/suppressor", GunMod.id("item/attach/auto_shotgun_suppressor")),
            Map.entry("auto_shotgun/compensator", GunMod.id("item/attach/auto_shotgun_compensator")),
            Map.entry("auto_shotgun/extended_mag", GunMod.id("item/attach/auto_shotgun_extended_mag")),
            Map.entry("auto_shotgun/fast_mag", GunMod.id("item/attach/auto_shotgun_fast_mag")),
            Map.entry("auto_shotgun/vertical_grip", GunMod.id("item/attach/auto_shotgun_vertical_grip")),
            Map.entry("auto_shotgun/angled_grip", GunMod.id("item/attach/auto_shotgun_angled_grip")),
            Map.entry("auto_shotgun/laser", GunMod.id("item/attach/auto_shotgun_laser")),
            Map.entry("plasma_pistol/extended_mag", GunMod.id("item/attach/plasma_pistol_extended_mag")),
            Map.entry("plasma_pistol/fast_mag", GunMod.id("item/attach/plasma_pistol_fast_mag"))
    );

    /** Every attachment model id (76). */
    public static final List<class_2960> ALL = List.of(
            GunMod.id("item/attach/combat_pistol_reflex_sight"), GunMod.id("item/attach/combat_pistol_holo_sight"),
            GunMod.id("item/attach/combat_pistol_suppressor"), GunMod.id("item/attach/combat_pistol_compensator"),
            GunMod.id("item/attach/combat_pistol_extended_mag"), GunMod.id("item/attach/combat_pistol_fast_mag"),
            GunMod.id("item/attach/combat_pistol_laser"),
            GunMod.id("item/attach/assault_rifle_reflex_sight"), GunMod.id("item/attach/assault_rifle_holo_sight"),
            GunMod.id("item/attach/assault_rifle_scope"), GunMod.id("item/attach/assault_rifle_suppressor"),
            GunMod.id("item/attach/assault_rifle_compensator"), GunMod.id("item/attach/assault_rifle_extended_mag"),
            GunMod.id("item/attach/assault_rifle_fast_mag"), GunMod.id("item/attach/assault_rifle_vertical_grip"),
            GunMod.id("item/attach/assault_rifle_angled_grip"), GunMod.id("item/attach/assault_rifle_laser"),
            GunMod.id("item/attach/semi_auto_rifle_reflex_sight"), GunMod.id("item/attach/semi_auto_rifle_holo_sight"),
            GunMod.id("item/attach/semi_auto_rifle_scope"), GunMod.id("item/attach/semi_auto_rifle_suppressor"),
            GunMod.id("item/attach/semi_auto_rifle_compensator"), GunMod.id("item/attach/semi_auto_rifle_extended_mag"),
            GunMod.id("item/attach/semi_auto_rifle_fast_mag"), GunMod.id("item/attach/semi_auto_rifle_vertical_grip"),
            GunMod.id("item/attach/semi_auto_rifle_angled_grip"), GunMod.id("item/attach/semi_auto_rifle_laser"),
            GunMod.id("item/attach/sniper_rifle_reflex_sight"), GunMod.id("item/attach/sniper_rifle_holo_sight"),
            GunMod.id("item/attach/sniper_rifle_scope"), GunMod.id("item/attach/sniper_rifle_suppressor"),
            GunMod.id("item/attach/sniper_rifle_compensator"), GunMod.id("item/attach/sniper_rifle_extended_mag"),
            GunMod.id("item/attach/sniper_rifle_fast_mag"), GunMod.id("item/attach/sniper_rifle_vertical_grip"),
            GunMod.id("item/attach/sniper_rifle_laser"),
            GunMod.id("item/attach/revolver_reflex_sight"), GunMod.id("item/attach/revolver_holo_sight"),
            GunMod.id("item/attach/revolver_compensator"), GunMod.id("item/attach/revolver_laser"),
            GunMod.id("item/attach/smg_reflex_sight"), GunMod.id("item/attach/smg_holo_sight"),
            GunMod.id("item/attach/smg_suppressor"), GunMod.id("item/attach/smg_compensator"),
            GunMod.id("item/attach/smg_extended_mag"), GunMod.id("item/attach/smg_fast_mag"),
            GunMod.id("item/attach/smg_vertical_grip"), GunMod.id("item/attach/smg_angled_grip"),
            GunMod.id("item/attach/smg_laser"),
            GunMod.id("item/attach/lmg_reflex_sight"), GunMod.id("item/attach/lmg_holo_sight"),
            GunMod.id("item/attach/lmg_scope"), GunMod.id("item/attach/lmg_suppressor"),
            GunMod.id("item/attach/lmg_compensator"), GunMod.id("item/attach/lmg_extended_mag"),
            GunMod.id("item/attach/lmg_fast_mag"), GunMod.id("item/attach/lmg_vertical_grip"),
            GunMod.id("item/attach/lmg_angled_grip"), GunMod.id("item/attach/lmg_laser"),
            GunMod.id("item/attach/pump_shotgun_reflex_sight"), GunMod.id("item/attach/pump_shotgun_holo_sight"),
            GunMod.id("item/attach/pump_shotgun_suppressor"), GunMod.id("item/attach/pump_shotgun_compensator"),
            GunMod.id("item/attach/pump_shotgun_vertical_grip"), GunMod.id("item/attach/pump_shotgun_laser"),
            GunMod.id("item/attach/auto_shotgun_reflex_sight"), GunMod.id("item/attach/auto_shotgun_holo_sight"),
            GunMod.id("item/attach/auto_shotgun_suppressor"), GunMod.id("item/attach/auto_shotgun_compensator"),
            GunMod.id("item/attach/auto_shotgun_extended_mag"), GunMod.id("item/attach/auto_shotgun_fast_mag"),
            GunMod.id("item/attach/auto_shotgun_vertical_grip"), GunMod.id("item/attach/auto_shotgun_angled_grip"),
            GunMod.id("item/attach/auto_shotgun_laser"),
            GunMod.id("item/attach/plasma_pistol_extended_mag"), GunMod.id("item/attach/plasma_pistol_fast_mag")
    );

    /** The attachment-item model id for [attachmentId] on [gunId], or null if that combination has none. */
    public static @Nullable class_2960 get(String gunId, String attachmentId) {
        // The key is the two ids joined by a slash and matched exactly, with no trimming or
        // lowercasing. For example, get("smg", "laser") reads "smg/laser" and returns the
        // smg_laser model id, while get("revolver", "suppressor") finds no entry and returns null.
        // A null gunId becomes the text "null" through string concatenation, so the lookup simply
        // misses instead of throwing. The result therefore depends only on the exact strings
        // written in the map, not on any naming pattern in the model paths.
        return BY_GUN.get(gunId + "/" + attachmentId);
    }
}
