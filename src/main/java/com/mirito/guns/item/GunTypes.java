/*
 * Holds the balance numbers for each weapon type as static factories. Each factory runs one
 * GunStats builder chain and returns a new GunStats. The ammo item comes from the caller and the
 * sounds come from ModSounds. The builder's build step raises magazine, fire interval, reload and
 * pellet count to at least 1. It also drops duplicate attachments, so the values below pass
 * through unchanged. At the game's 20 ticks per second, a fire interval of 4 ticks is 5 shots a
 * second, and a reload of 30 ticks is 1.5 seconds.
 */
package com.mirito.guns.item;

import com.mirito.guns.sound.ModSounds;

/**
 * Balancing sheet: constructs the actual {@link GunStats} for every weapon type
 * from the given ammo item.
 */
public final class GunTypes {

    /**
     * Only static factories are offered, so the class is never instantiated.
     */
    private GunTypes() {}

    // ── pistols ──────────────────────────────────────────────────────────────

    /** Fully-automatic pistol. */
    public static GunStats combatPistol(net.minecraft.class_1792 ammo) {
        // Automatic, 12 rounds, 4 ticks between shots (5 a second), reload 1.5 s; damage 7 shows
        // as "3.5" hearts, and the 1.5 multiplier gives 10.5 on a headshot.
        return GunStats.builder("combat_pistol")
                .automatic().magazine(12)
                .damage(7).fireInterval(4).range(40)
                .reload(30).spread(2.5f, 0.0f).headshot(1.5f)
                .ammo(ammo)
                .sounds(ModSounds.PISTOL_SHOOT, ModSounds.PISTOL_RELOAD, 0.7f)
                .cameraRecoil(2.2f, 0.5f).weaponRecoil(1.0f).muzzleFlash(1.0f)
                .attachments(Attachment.REFLEX_SIGHT, Attachment.HOLO_SIGHT,
                        Attachment.SUPPRESSOR, Attachment.COMPENSATOR,
                        Attachment.EXTENDED_MAG, Attachment.FAST_MAG,
                        Attachment.LASER,
                        Attachment.AP_ROUNDS, Attachment.HOLLOW_POINT,
                        Attachment.INCENDIARY_ROUNDS, Attachment.EXPLOSIVE_ROUNDS)
                .build();
    }

    // ── rifles ─────────────────────────────────────────────────────────────

    /** Fully-automatic assault rifle. */
    public static GunStats assaultRifle(net.minecraft.class_1792 ammo) {
        // Interval 2 gives 10 shots a second, so 30 rounds last about 3 s; reload 45 ticks is 2.25
        // s, and damage 4 shows as "2" hearts. Its 14 attachments equal the LMG's list.
        return GunStats.builder("assault_rifle")
                .automatic().magazine(30)
                .damage(4).fireInterval(2).range(60)
                .reload(45).spread(3.5f, 0.2f).headshot(1.5f)
                .ammo(ammo)
                .sounds(ModSounds.RIFLE_SHOOT, ModSounds.RIFLE_RELOAD, 0.7f)
                .cameraRecoil(1.1f, 0.6f).weaponRecoil(0.55f).muzzleFlash(1.2f)
                .attachments(Attachment.REFLEX_SIGHT, Attachment.HOLO_SIGHT, Attachment.SCOPE,
                        Attachment.SUPPRESSOR, Attachment.COMPENSATOR,
                        Attachment.EXTENDED_MAG, Attachment.FAST_MAG,
                        Attachment.VERTICAL_GRIP, Attachment.ANGLED_GRIP,
                        Attachment.LASER,
                        Attachment.AP_ROUNDS, Attachment.HOLLOW_POINT,
                        Attachment.INCENDIARY_ROUNDS, Attachment.EXPLOSIVE_ROUNDS)
                .build();
    }

    /** Semi-automatic marksman rifle (DMR) — hard-hitting single shots. */
    public static GunStats semiAutoRifle(net.minecraft.class_1792 ammo) {
        // Same attachment list as the assault rifle but semi-automatic, so the tooltip shows the
        // semi mode line; damage 8 shows as "4" hearts at range 90, and the reload takes 2 s.
        return GunStats.builder("semi_auto_rifle")
                .semiAutomatic().magazine(10)
                .damage(8).fireInterval(4).range(90)
                .reload(40).spread(3.0f, 0.0f).headshot(1.5f)
                .ammo(ammo)
                .sounds(ModSounds.DMR_SHOOT, ModSounds.DMR_RELOAD, 0.8f)
                .cameraRecoil(3.0f, 0.6f).weaponRecoil(1.1f).muzzleFlash(1.3f)
                .attachments(Attachment.REFLEX_SIGHT, Attachment.HOLO_SIGHT, Attachment.SCOPE,
                        Attachment.SUPPRESSOR, Attachment.COMPENSATOR,
                        Attachment.EXTENDED_MAG, Attachment.FAST_MAG,
                        Attachment.VERTICAL_GRIP, Attachment.ANGLED_GRIP,
                        Attachment.LASER,
                        Attachment.AP_ROUNDS, Attachment.HOLLOW_POINT,
                        Attachment.INCENDIARY_ROUNDS, Attachment.EXPLOSIVE_ROUNDS)
                .build();
    }

    /** Semi-automatic sniper rifle — long range, slow to fire. */
    public static GunStats sniperRifle(net.minecraft.class_1792 ammo) {
        // 30 ticks between shots is 1.5 s; reload 70 ticks is 3.5 s. Damage 14 shows as "7"
        // hearts, 21 on a headshot. Hip spread 8 drops to 0 when aiming, and ANGLED_GRIP is the
        // one assault-rifle attachment it leaves out.
        return GunStats.builder("sniper_rifle")
                .semiAutomatic().magazine(5)
                .damage(14).fireInterval(30).range(160)
                .reload(70).spread(8.0f, 0.0f).headshot(1.5f)
                .ammo(ammo)
                .sounds(ModSounds.SNIPER_SHOOT, ModSounds.SNIPER_RELOAD, 0.9f)
                .cameraRecoil(6.0f, 0.8f).weaponRecoil(2.0f).muzzleFlash(1.6f)
                .attachments(Attachment.REFLEX_SIGHT, Attachment.HOLO_SIGHT, Attachment.SCOPE,
                        Attachment.SUPPRESSOR, Attachment.COMPENSATOR,
                        Attachment.EXTENDED_MAG, Attachment.FAST_MAG,
                        Attachment.VERTICAL_GRIP,
                        Attachment.LASER,
                        Attachment.AP_ROUNDS, Attachment.HOLLOW_POINT,
                        Attachment.INCENDIARY_ROUNDS, Attachment.EXPLOSIVE_ROUNDS)
                .build();
    }

    // ── projectile weapons ──────────────────────────────────────────────────

    /** Fully-automatic plasma pistol with splash damage. */
    public static GunStats plasmaPistol(net.minecraft.class_1792 ammo) {
        // plasma(2.5, 6.0f) sets the PLASMA type together with a 2.5-block splash radius and 6
        // splash damage. With one pellet the tooltip uses the plain line: "5" hearts, range 50.
        // Only the two magazine attachments are allowed.
        return GunStats.builder("plasma_pistol")
                .automatic().plasma(2.5, 6.0f).magazine(20)
                .damage(10).fireInterval(5).range(50)
                .reload(30).spread(1.5f, 0.0f).headshot(1.5f)
                .ammo(ammo)
                .sounds(ModSounds.PLASMA_SHOOT, ModSounds.PLASMA_RELOAD, 0.7f)
                .cameraRecoil(1.4f, 0.4f).weaponRecoil(0.8f).muzzleFlash(1.0f)
                .attachments(Attachment.EXTENDED_MAG, Attachment.FAST_MAG)
                .build();
    }

    /** Semi-automatic rocket launcher. */
    public static GunStats bazooka(net.minecraft.class_1792 ammo) {
        // rocket() changes only the projectile type, so splash radius and damage keep their
        // defaults of 0. Range 0 is not raised by build() and is never shown, because the tooltip
        // uses the explosive line for ROCKET. With no attachments() call the set is empty and the
        // attachment hint is skipped. One round and a 60-tick reload give 3 s per shot cycle.
        return GunStats.builder("bazooka")
                .semiAutomatic().rocket().magazine(1)
                .damage(4).fireInterval(20).range(0)
                .reload(60).spread(1.5f, 0.0f).headshot(1.0f)
                .ammo(ammo)
                .sounds(ModSounds.BAZOOKA_SHOOT, ModSounds.BAZOOKA_RELOAD, 0.9f)
                .cameraRecoil(5.0f, 0.5f).weaponRecoil(1.8f).muzzleFlash(2.2f)
                .hideMagazineWhenEmpty()
                .build();
    }
    
    // ── shotguns ────────────────────────────────────────────────────────────

    /** Pump-action shotgun — 8 pellets per shot. */
    public static GunStats pumpShotgun(net.minecraft.class_1792 ammo) {
        // pellets(8, 5.5f) makes isShotgun true, so the tooltip reads 8 pellets, "1.5" hearts and
        // range 28. All 8 hits deal 8*3 = 24 damage. 16 ticks between shells is 0.8 s. SLUG is
        // accepted, but no magazine attachments are.
        return GunStats.builder("pump_shotgun")
                .semiAutomatic().pellets(8, 5.5f).magazine(6)
                .damage(3).fireInterval(16).range(28)
                .reload(55).spread(1.0f, 0.0f).headshot(1.25f)
                .ammo(ammo)
                .sounds(ModSounds.SHOTGUN_SHOOT, ModSounds.SHOTGUN_RELOAD, 0.9f)
                .cameraRecoil(5.5f, 1.0f).weaponRecoil(1.9f).muzzleFlash(1.8f)
                .attachments(Attachment.REFLEX_SIGHT, Attachment.HOLO_SIGHT,
                        Attachment.SUPPRESSOR, Attachment.COMPENSATOR,
                        Attachment.VERTICAL_GRIP, Attachment.LASER, Attachment.SLUG,
                        Attachment.INCENDIARY_ROUNDS)
                .build();
    }

    /** Fully-automatic shotgun — 6 pellets per shell, faster firing but shorter range than the pump. */
    public static GunStats autoShotgun(net.minecraft.class_1792 ammo) {
        // 6 pellets of 2 give 12 damage per shell, and each pellet shows as "1" heart because 2/2
        // has no fraction. Interval 5 gives 4 shells a second. Unlike the pump it accepts both
        // magazine attachments and ANGLED_GRIP.
        return GunStats.builder("auto_shotgun")
                .automatic().pellets(6, 7.0f).magazine(10)
                .damage(2).fireInterval(5).range(22)
                .reload(50).spread(1.5f, 0.0f).headshot(1.25f)
                .ammo(ammo)
                .sounds(ModSounds.AUTO_SHOTGUN_SHOOT, ModSounds.AUTO_SHOTGUN_RELOAD, 0.85f)
                .cameraRecoil(3.2f, 1.1f).weaponRecoil(1.3f).muzzleFlash(1.6f)
                .attachments(Attachment.REFLEX_SIGHT, Attachment.HOLO_SIGHT,
                        Attachment.SUPPRESSOR, Attachment.COMPENSATOR,
                        Attachment.EXTENDED_MAG, Attachment.FAST_MAG,
                        Attachment.VERTICAL_GRIP, Attachment.ANGLED_GRIP,
                        Attachment.LASER, Attachment.SLUG, Attachment.INCENDIARY_ROUNDS)
                .build();
    }

    // ── other weapons ───────────────────────────────────────────────────────

    /** Semi-automatic. 6-round cylinder, hits hard, slow to reload. */
    public static GunStats revolver(net.minecraft.class_1792 ammo) {
        // Damage 11 shows as "5.5" hearts. Interval 8 gives 2.5 shots a second, and a 60-tick
        // reload is 3 s. Sights, compensator, laser and the four round types are allowed; no
        // suppressor, grip, scope or magazine.
        return GunStats.builder("revolver")
                .semiAutomatic().magazine(6)
                .damage(11).fireInterval(8).range(55)
                .reload(60).spread(2.0f, 0.0f).headshot(1.5f)
                .ammo(ammo)
                .sounds(ModSounds.REVOLVER_SHOOT, ModSounds.REVOLVER_RELOAD, 0.85f)
                .cameraRecoil(4.5f, 0.8f).weaponRecoil(1.6f).muzzleFlash(1.3f)
                .attachments(Attachment.REFLEX_SIGHT, Attachment.HOLO_SIGHT,
                        Attachment.COMPENSATOR, Attachment.LASER,
                        Attachment.AP_ROUNDS, Attachment.HOLLOW_POINT,
                        Attachment.INCENDIARY_ROUNDS, Attachment.EXPLOSIVE_ROUNDS)
                .build();
    }

    /** Fully automatic. Fast-firing, low-damage point-and-spray weapon. */
    public static GunStats smg(net.minecraft.class_1792 ammo) {
        // Damage 3.5 shows as "1.75" hearts because the half is not integral; 10 shots a second
        // over 30 rounds. Aim spread 0.6 stays above zero even when aiming.
        return GunStats.builder("smg")
                .automatic().magazine(30)
                .damage(3.5f).fireInterval(2).range(32)
                .reload(30).spread(2.5f, 0.6f).headshot(1.5f)
                .ammo(ammo)
                .sounds(ModSounds.SMG_SHOOT, ModSounds.SMG_RELOAD, 0.6f)
                .cameraRecoil(0.8f, 0.7f).weaponRecoil(0.45f).muzzleFlash(0.9f)
                .attachments(Attachment.REFLEX_SIGHT, Attachment.HOLO_SIGHT,
                        Attachment.SUPPRESSOR, Attachment.COMPENSATOR,
                        Attachment.EXTENDED_MAG, Attachment.FAST_MAG,
                        Attachment.VERTICAL_GRIP, Attachment.ANGLED_GRIP,
                        Attachment.LASER,
                        Attachment.AP_ROUNDS, Attachment.HOLLOW_POINT,
                        Attachment.INCENDIARY_ROUNDS, Attachment.EXPLOSIVE_ROUNDS)
                .build();
    }

    /** Fully automatic. Huge magazine. Very slow to reload. */
    public static GunStats lmg(net.minecraft.class_1792 ammo) {
        // 100 rounds at one shot per 3 ticks last 99 intervals, 297 ticks or about 14.85 s of
        // fire, then a 100-tick (5 s) reload. Damage 4.5 shows as "2.25" hearts. The attachment
        // order differs from the assault rifle's, but the set is the same.
        return GunStats.builder("lmg")
                .automatic().magazine(100)
                .damage(4.5f).fireInterval(3).range(70)
                .reload(100).spread(5.0f, 1.0f).headshot(1.5f)
                .ammo(ammo)
                .sounds(ModSounds.LMG_SHOOT, ModSounds.LMG_RELOAD, 0.8f)
                .cameraRecoil(1.0f, 0.9f).weaponRecoil(0.7f).muzzleFlash(1.4f)
                .attachments(Attachment.REFLEX_SIGHT, Attachment.HOLO_SIGHT,
                        Attachment.SCOPE, Attachment.SUPPRESSOR,
                        Attachment.COMPENSATOR, Attachment.EXTENDED_MAG,
                        Attachment.FAST_MAG, Attachment.VERTICAL_GRIP,
                        Attachment.ANGLED_GRIP, Attachment.LASER,
                        Attachment.AP_ROUNDS, Attachment.HOLLOW_POINT,
                        Attachment.INCENDIARY_ROUNDS, Attachment.EXPLOSIVE_ROUNDS)
                .build();
    }

}
