/*
 * Holds fixed first-person placement values for held weapons and picks one by weapon id and an
 * optional sight id. Each ViewModel combines hip placement (translation, yaw, scale) with a sight
 * position and an aimForward push. The two-argument lookup builds a gun/sight key. If that key has
 * no match, it uses the one-argument lookup, which returns the combat pistol pose for any id it
 * does not know. All entries are static final records, so every lookup returns one of these shared
 * constants.
 */
package com.mirito.guns.client;

/**
 * First-person placement per gun and per gun/sight pair: the hip translation, yaw and scale, plus
 * the sight position and forward push used while aiming.
 */
public final class GunViewModels {
    /** tx/ty/tz: hip translation; yawDeg/scale: hip rotation and scale; sight*: sight position; aimForward: push while aiming. */
    public record ViewModel(float tx, float ty, float tz, float yawDeg, float scale,
                            float sightX, float sightY, float sightZ, float aimForward) {
    }

    /**
     * Hip translations for the guns are multiples of 1/32, e.g. -0.09375 = -3/32. The pistol-type
     * entries (combat pistol, plasma pistol, revolver) use yaw 4, scale 0.8 and aimForward 0.05.
     * sightX is 8 in every entry of this class.
     */
    public static final ViewModel COMBAT_PISTOL = new ViewModel(-0.09375f, 0.125f, 0.0f, 4f, 0.8f, 8f, 12.75f, 2.1f, 0.05f);
    /**
     * The long guns all use yaw 3, scales from 0.6 to 0.75, and aimForward from 0.377 up to 0.575.
     */
    public static final ViewModel ASSAULT_RIFLE = new ViewModel(-0.21875f, 0.15625f, -0.1875f, 3f, 0.7f, 8f, 14.0f, -2.75f, 0.377f);
    public static final ViewModel SEMI_AUTO_RIFLE = new ViewModel(-0.21875f, 0.15625f, -0.25f, 3f, 0.65f, 8f, 13.2f, -8.9f, 0.506f);
    public static final ViewModel SNIPER_RIFLE = new ViewModel(-0.21875f, 0.15625f, -0.3125f, 3f, 0.6f, 8f, 12.9f, -11.85f, 0.528f);
    public static final ViewModel PLASMA_PISTOL = new ViewModel(-0.09375f, 0.09375f, 0.0f, 4f, 0.8f, 8f, 14.55f, 7.8f, 0.05f);
    public static final ViewModel BAZOOKA = new ViewModel(-0.25f, 0.0625f, -0.25f, 3f, 0.6f, 8f, 15.0f, -7.65f, 0.546f);
    public static final ViewModel REVOLVER = new ViewModel(-0.09375f, 0.125f, 0.0f, 4f, 0.8f, 8f, 12.8f, -3.2f, 0.05f);
    public static final ViewModel SMG = new ViewModel(-0.1875f, 0.15625f, -0.125f, 3f, 0.75f, 8f, 13.4f, -1.3f, 0.441f);
    public static final ViewModel LMG = new ViewModel(-0.21875f, 0.15625f, -0.3125f, 3f, 0.6f, 8f, 14.4f, -12.05f, 0.565f);
    public static final ViewModel PUMP_SHOTGUN = new ViewModel(-0.21875f, 0.15625f, -0.25f, 3f, 0.65f, 8f, 12.5f, -12.2f, 0.575f);
    public static final ViewModel AUTO_SHOTGUN = new ViewModel(-0.21875f, 0.15625f, -0.1875f, 3f, 0.7f, 8f, 13.6f, -7.1f, 0.537f);
    /**
     * The katana is the only entry with a negative yaw, and its translation is off the 1/32 grid.
     * Both melee entries use sightY 10 and aimForward 0.
     */
    public static final ViewModel KATANA = new ViewModel(-0.358063f, 0.33425f, -0.378563f, -25.6f, 0.9f, 8f, 10f, -15f, 0.0f);
    public static final ViewModel COMBAT_KNIFE = new ViewModel(-0.09375f, 0.15625f, -0.0625f, 4f, 0.85f, 8f, 10f, -8f, 0.0f);

    // ── Per-sight tuning ────────────────────────────────────────────────────────────
    // Hip values match the base gun's; only the aim placement differs per sight.
    public static final ViewModel COMBAT_PISTOL__REFLEX_SIGHT = new ViewModel(-0.09375f, 0.125f, 0.0f, 4f, 0.8f, 8f, 13.8f, 6.5f, 0.291f);
    /**
     * Each holo entry sits 0.3 above the matching reflex sightY, keeps the same sightZ and has a
     * smaller aimForward. For the combat pistol, sightY goes from 13.8 to 14.1 and aimForward from
     * 0.291 to 0.231.
     */
    public static final ViewModel COMBAT_PISTOL__HOLO_SIGHT = new ViewModel(-0.09375f, 0.125f, 0.0f, 4f, 0.8f, 8f, 14.1f, 6.5f, 0.231f);

    public static final ViewModel ASSAULT_RIFLE__REFLEX_SIGHT = new ViewModel(-0.21875f, 0.15625f, -0.1875f, 3f, 0.7f, 8f, 14.8f, 8f, 0.571f);
    public static final ViewModel ASSAULT_RIFLE__HOLO_SIGHT = new ViewModel(-0.21875f, 0.15625f, -0.1875f, 3f, 0.7f, 8f, 15.1f, 8f, 0.518f);
    /**
     * Scope entries exist only for the assault rifle, semi-auto rifle, sniper rifle and LMG. Each
     * sits another 0.3 above holo in sightY, 3 lower in sightZ, and has the largest aimForward of
     * its gun. For the assault rifle: 15.1/8/0.518 becomes 15.4/5/0.623.
     */
    public static final ViewModel ASSAULT_RIFLE__SCOPE = new ViewModel(-0.21875f, 0.15625f, -0.1875f, 3f, 0.7f, 8f, 15.4f, 5f, 0.623f);

    public static final ViewModel SEMI_AUTO_RIFLE__REFLEX_SIGHT = new ViewModel(-0.21875f, 0.15625f, -0.25f, 3f, 0.65f, 8f, 14.3f, 7.5f, 0.655f);
    public static final ViewModel SEMI_AUTO_RIFLE__HOLO_SIGHT = new ViewModel(-0.21875f, 0.15625f, -0.25f, 3f, 0.65f, 8f, 14.6f, 7.5f, 0.606f);
    public static final ViewModel SEMI_AUTO_RIFLE__SCOPE = new ViewModel(-0.21875f, 0.15625f, -0.25f, 3f, 0.65f, 8f, 14.9f, 4.5f, 0.719f);

    public static final ViewModel SNIPER_RIFLE__REFLEX_SIGHT = new ViewModel(-0.21875f, 0.15625f, -0.3125f, 3f, 0.6f, 8f, 14.3f, 8.5f, 0.679f);
    public static final ViewModel SNIPER_RIFLE__HOLO_SIGHT = new ViewModel(-0.21875f, 0.15625f, -0.3125f, 3f, 0.6f, 8f, 14.6f, 8.5f, 0.634f);
    public static final ViewModel SNIPER_RIFLE__SCOPE = new ViewModel(-0.21875f, 0.15625f, -0.3125f, 3f, 0.6f, 8f, 14.9f, 5.5f, 0.754f);

    /**
     * The revolver's hip pose and both sight entries match the combat pistol's values exactly.
     */
    public static final ViewModel REVOLVER__REFLEX_SIGHT = new ViewModel(-0.09375f, 0.125f, 0.0f, 4f, 0.8f, 8f, 13.8f, 6.5f, 0.291f);
    public static final ViewModel REVOLVER__HOLO_SIGHT = new ViewModel(-0.09375f, 0.125f, 0.0f, 4f, 0.8f, 8f, 14.1f, 6.5f, 0.231f);

    public static final ViewModel SMG__REFLEX_SIGHT = new ViewModel(-0.1875f, 0.15625f, -0.125f, 3f, 0.75f, 8f, 14.7f, 7f, 0.552f);
    public static final ViewModel SMG__HOLO_SIGHT = new ViewModel(-0.1875f, 0.15625f, -0.125f, 3f, 0.75f, 8f, 15.0f, 7f, 0.496f);

    public static final ViewModel LMG__REFLEX_SIGHT = new ViewModel(-0.21875f, 0.15625f, -0.3125f, 3f, 0.6f, 8f, 15.7f, 8f, 0.698f);
    public static final ViewModel LMG__HOLO_SIGHT = new ViewModel(-0.21875f, 0.15625f, -0.3125f, 3f, 0.6f, 8f, 16.0f, 8f, 0.653f);
    public static final ViewModel LMG__SCOPE = new ViewModel(-0.21875f, 0.15625f, -0.3125f, 3f, 0.6f, 8f, 16.3f, 5f, 0.773f);

    /**
     * The pump shotgun shares every value with the semi-auto rifle, including its reflex and holo
     * entries.
     */
    public static final ViewModel PUMP_SHOTGUN__REFLEX_SIGHT = new ViewModel(-0.21875f, 0.15625f, -0.25f, 3f, 0.65f, 8f, 14.3f, 7.5f, 0.655f);
    public static final ViewModel PUMP_SHOTGUN__HOLO_SIGHT = new ViewModel(-0.21875f, 0.15625f, -0.25f, 3f, 0.65f, 8f, 14.6f, 7.5f, 0.606f);

    public static final ViewModel AUTO_SHOTGUN__REFLEX_SIGHT = new ViewModel(-0.21875f, 0.15625f, -0.1875f, 3f, 0.7f, 8f, 14.9f, 6f, 0.658f);
    public static final ViewModel AUTO_SHOTGUN__HOLO_SIGHT = new ViewModel(-0.21875f, 0.15625f, -0.1875f, 3f, 0.7f, 8f, 15.2f, 6f, 0.606f);

    private GunViewModels() {
    }

    /** Base pose for a gun; unknown ids fall back to the combat pistol. */
    public static ViewModel get(String gunId) {
        // Matching is exact and case-sensitive, so "SMG" or " smg" fall through to the combat
        // pistol pose.
        return switch (gunId) {
            case "combat_pistol" -> COMBAT_PISTOL;
            case "assault_rifle" -> ASSAULT_RIFLE;
            case "semi_auto_rifle" -> SEMI_AUTO_RIFLE;
            case "sniper_rifle" -> SNIPER_RIFLE;
            case "plasma_pistol" -> PLASMA_PISTOL;
            case "bazooka" -> BAZOOKA;
            case "revolver" -> REVOLVER;
            case "smg" -> SMG;
            case "lmg" -> LMG;
            case "pump_shotgun" -> PUMP_SHOTGUN;
            case "auto_shotgun" -> AUTO_SHOTGUN;
            case "katana" -> KATANA;
            case "combat_knife" -> COMBAT_KNIFE;
            default -> COMBAT_PISTOL;
        };
    }

    /**
     * Pose for a gun with the given sight. No sight, or an unknown gun/sight pair, falls back to
     * {@link #get(String)}.
     */
    public static ViewModel get(String gunId, String sightId) {
        // A null or empty sightId goes straight to the base lookup. For example, get("lmg", "")
        // returns LMG.
        if (sightId == null || sightId.isEmpty()) {
            return get(gunId);
        }
        // The key joins both ids with a slash. ("sniper_rifle", "scope") becomes
        // "sniper_rifle/scope" and selects SNIPER_RIFLE__SCOPE. The plasma pistol and bazooka have
        // no cases here, so any sight on them gives their base pose.
        return switch (gunId + "/" + sightId) {
            case "combat_pistol/reflex_sight" -> COMBAT_PISTOL__REFLEX_SIGHT;
            case "combat_pistol/holo_sight" -> COMBAT_PISTOL__HOLO_SIGHT;
            case "assault_rifle/reflex_sight" -> ASSAULT_RIFLE__REFLEX_SIGHT;
            case "assault_rifle/holo_sight" -> ASSAULT_RIFLE__HOLO_SIGHT;
            case "assault_rifle/scope" -> ASSAULT_RIFLE__SCOPE;
            case "semi_auto_rifle/reflex_sight" -> SEMI_AUTO_RIFLE__REFLEX_SIGHT;
            case "semi_auto_rifle/holo_sight" -> SEMI_AUTO_RIFLE__HOLO_SIGHT;
            case "semi_auto_rifle/scope" -> SEMI_AUTO_RIFLE__SCOPE;
            case "sniper_rifle/reflex_sight" -> SNIPER_RIFLE__REFLEX_SIGHT;
            case "sniper_rifle/holo_sight" -> SNIPER_RIFLE__HOLO_SIGHT;
            case "sniper_rifle/scope" -> SNIPER_RIFLE__SCOPE;
            case "revolver/reflex_sight" -> REVOLVER__REFLEX_SIGHT;
            case "revolver/holo_sight" -> REVOLVER__HOLO_SIGHT;
            case "smg/reflex_sight" -> SMG__REFLEX_SIGHT;
            case "smg/holo_sight" -> SMG__HOLO_SIGHT;
            case "lmg/reflex_sight" -> LMG__REFLEX_SIGHT;
            case "lmg/holo_sight" -> LMG__HOLO_SIGHT;
            case "lmg/scope" -> LMG__SCOPE;
            case "pump_shotgun/reflex_sight" -> PUMP_SHOTGUN__REFLEX_SIGHT;
            case "pump_shotgun/holo_sight" -> PUMP_SHOTGUN__HOLO_SIGHT;
            case "auto_shotgun/reflex_sight" -> AUTO_SHOTGUN__REFLEX_SIGHT;
            case "auto_shotgun/holo_sight" -> AUTO_SHOTGUN__HOLO_SIGHT;
            // A miss here still goes through the base lookup's own fallback. An unknown gun id
            // with a known sight, such as ("unknown", "reflex_sight"), returns plain
            // COMBAT_PISTOL, not COMBAT_PISTOL__REFLEX_SIGHT.
            default -> get(gunId);
        };
    }
}
