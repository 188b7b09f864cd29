package com.mirito.guns.gun;

import com.mirito.guns.damage.ModDamageTypes;
import com.mirito.guns.entity.RocketEntity;
import com.mirito.guns.item.Attachment;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.GunStats;
import com.mirito.guns.item.KatanaItem;
import com.mirito.guns.item.WeaponRarity;
import com.mirito.guns.network.ServerNetworking;
import com.mirito.guns.sound.ModSounds;
import com.mirito.guns.util.GunRaycast;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5712;

/**
 * Validates a client fire request and resolves the shot on the server: ammo, cooldown,
 * overheat and hitscan raycast are all server-authoritative. Fully data-driven from
 * {@link GunStats}: per-weapon spread behaviour, pellets, aim-down-sights, suppressed fire,
 * rockets, plasma beams and shoot sounds.
 */
public final class ShootingHandler {
    /** Overheat charge added per shot, capped at 1.0 (max reached by ~46 continuous shots). */
    private static final float HEAT_PER_SHOT = 0.022F;
    /** Overheat cooldown: 2.5s lockout before the weapon can fire again. */
    private static final long OVERHEAT_LOCKOUT = 50L;

    private ShootingHandler() {}

    /**
     * Checks run in a fixed order: alive and usable state, gun held, draw, reload, cooldown, ammo,
     * heat, then the shot. Every early return before the trigger is stamped leaves the timestamp
     * untouched.
     */
    public static void handleFireRequest(class_3222 player, float clientYaw, float clientPitch, boolean aimedShot) {
        if (!player.method_5805() || player.method_7325() || player.method_6113()) return;
        class_1799 stack = player.method_6047();
        GunStats stats = GunItem.statsOf(stack);
        if (stats == null) return;
        // No firing mid-draw.
        if (GunMechanics.isDrawing(player)) return;

        // A reload that cannot be cancelled swallows the request entirely. The cooldown is not
        // stamped in that case.
        if (GunData.isReloading(stack)) {
            // Shell-by-shell reloads cancel instantly on fire once a round is chambered.
            if (GunMechanics.loadsShells(stats) && GunData.getAmmo(stack) > 0) GunData.clearReload(stack);
            else return;
        }

        class_3218 level = player.method_51469();
        long now = level.method_8510();
        // Anti-cheat: enforce the cooldown authoritatively (one tick of slack covers latency).
        int minInterval = Math.max(1, stats.fireIntervalTicks() - 1);
        // The cooldown accepts a request one tick early but never sooner than one tick. For
        // example, an interval of 4 ticks accepts after 3, and an interval of 1 stays at 1.
        if (!GunData.isTriggerReady(stack, now, minInterval)) return;
        // The trigger is stamped before the ammo and heat checks, so dry clicks and overheated
        // clicks still consume the cooldown.
        GunData.setLastTrigger(stack, now);

        boolean infinite = InfiniteAmmo.has(player);
        // Infinite ammo reads the magazine size, so the empty check passes whenever the magazine
        // holds at least one round.
        int ammo = infinite ? GunData.magazineSize(stack) : GunData.getAmmo(stack);
        if (ammo <= 0) {
            level.method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.GUN_EMPTY, class_3419.field_15248, 0.8F, 1.0F);
            return;
        }

        // Overheat (only heat-based guns): add heat, and lock the weapon out when the heat
        // bar maxes (server-authoritative).
        if (GunMechanics.heats(stats)) {
            // A locked-out weapon returns here before any ammo is taken.
            if (GunMechanics.isOverheated(stack, now)) return;
            float heat = GunMechanics.heat(stack, now) + HEAT_PER_SHOT;
            if (heat >= 1.0F) {
                heat = 1.0F;
                // The shot that maxes the bar still fires and still spends ammo. The lockout of 50
                // ticks is 2.5 s at 20 ticks per second.
                GunData.setOverheatUntil(stack, now + OVERHEAT_LOCKOUT);
                level.method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
                        class_3417.field_15102, class_3419.field_15248, 0.8F, 1.3F);
                // Smoke spawns one block ahead of the eye and 0.2 lower, along the look vector.
                class_243 eye = player.method_33571().method_1019(player.method_5828(1.0F).method_1021(1.0));
                level.method_14199(class_2398.field_11204, eye.field_1352, eye.field_1351 - 0.2, eye.field_1350, 8,
                        0.15, 0.1, 0.15, 0.02);
            }
            GunData.setStoredHeat(stack, heat);
        }

        // Infinite ammo writes the magazine size back, so the count stays full.
        GunData.setAmmo(stack, infinite ? ammo : ammo - 1);
        GunData.setLastShot(stack, now);
        WeaponRarity rarity = WeaponRarity.of(stack);

        // ── Spread ──
        float spreadDeg = aimedShot
                ? stats.aimSpreadDegrees()
                : stats.hipSpreadDegrees() * Attachments.hipSpreadScale(stack);
        // Rarity scales spread after the hip-fire attachment scale, so both multiply together.
        spreadDeg *= rarity.spread();
        boolean slug = stats.isShotgun()
                && Attachments.ammo(stack) == Attachment.SLUG;
        // Slug spread is clamped after rarity, so it can only shrink: at most 0.3° when aimed and
        // 1.5° from the hip.
        if (slug) spreadDeg = Math.min(spreadDeg, aimedShot ? 0.3F : 1.5F);
        class_243 dir = GunRaycast.validatedDirection(player, clientYaw, clientPitch, spreadDeg, player.method_6051());
        class_243 eye = player.method_33571();

        // ── Sound + alert (suppressed guns emit no game event) ──
        boolean suppressed = Attachments.isSuppressed(stack);
        // Suppressed guns still play a shoot sound. The attachment hook chooses its sound and
        // volume.
        level.method_43128(player, player.method_23317(), player.method_23320(), player.method_23321(),
                Attachments.shootSound(stack, stats), class_3419.field_15248, Attachments.shootVolume(stack, stats),
                0.95F + level.field_9229.method_43057() * 0.1F);
        if (!suppressed) {
            // Only unsuppressed shots emit the game event at the eye.
            level.method_43275(player, class_5712.field_28161, eye);
        }

        // ── Muzzle flash + casing ──
        GunEffects.spawnMuzzleFlash(level, player, dir, suppressed ? 0.4F : stats.muzzleFlashScale());
        GunEffects.spawnCasing(level, player, dir, stats);

        // ── Projectiles ──
        if (stats.projectile() == GunStats.ProjectileType.ROCKET) {
            // Rockets take damage already scaled by rarity, while the other paths pass the rarity
            // multiplier separately.
            RocketEntity.launch(level, player, dir, stats.damage() * rarity.damage());
            return;
        }
        // The slug test must come before the shotgun test. Otherwise a slug-loaded shotgun would
        // fall through to pellets.
        if (slug) {
            // Slug rounds fire a single ballistic projectile instead of pellets.
            Ballistics.fire(level, player, stats, eye, dir, rarity.damage(), stack);
            return;
        }
        if (stats.isShotgun()) {
            firePellets(level, player, stats, rarity.damage(), eye, dir, aimedShot,
                    Attachments.ammo(stack) == Attachment.INCENDIARY_ROUNDS);
            return;
        }
        // Plasma weapons use a hitscan beam; everything else fires a ballistic projectile.
        boolean beamMode = stats.projectile() == GunStats.ProjectileType.PLASMA;
        // Only PLASMA weapons get past this point.
        if (!beamMode) {
            Ballistics.fire(level, player, stats, eye, dir, rarity.damage(), stack);
            return;
        }

        GunRaycast.GunHit hit = GunRaycast.cast(level, player, eye, dir, stats.range());
        if (beamMode) GunEffects.spawnPlasmaBeam(level, eye, hit.position());
        else GunEffects.spawnTracer(level, eye, hit.position());

        // The direct beam hit uses the armour pierce from the weapon's ballistic spec.
        if (hit.entity() != null) {
            hitEntity(level, player, stats, rarity.damage(), hit.entity(), hit.position(),
                    Ballistics.spec(stats.id()).armorPierce());
        } else if (hit.block() != null && !beamMode) {
            GunEffects.spawnBlockImpact(level, hit.block());
        }
        // Splash needs an entity or block hit. A beam that reaches full range without hitting
        // anything deals no splash, and the directly hit entity is excluded from it.
        if (beamMode && (hit.entity() != null || hit.block() != null)) {
            GunEffects.spawnPlasmaImpact(level, hit.position());
            splashDamage(level, player, stats, rarity.damage(), hit.position(), hit.entity());
        }
    }

    /** Shotgun: traces every pellet (cone widens when hip-firing), merges hits per target. */
    private static void firePellets(class_3218 level, class_3222 player, GunStats stats, float mult,
                                    class_243 eye, class_243 baseDir, boolean aimedShot, boolean incendiary) {
        // Aiming tightens the pellet cone to 75%, for example 8° becomes 6°.
        float cone = stats.pelletSpreadDegrees() * (aimedShot ? 0.75F : 1.0F);
        // Hits are merged per entity in first-struck order, so each target takes one combined
        // damage call.
        Map<class_1297, float[]> hits = new LinkedHashMap<>(); // [damage, anyHeadshot]
        int blockImpacts = 0;

        for (int p = 0; p < stats.pellets(); p++) {
            class_243 dir = GunRaycast.spread(baseDir, cone, player.method_6051());
            GunRaycast.GunHit hit = GunRaycast.cast(level, player, eye, dir, stats.range());
            // Only the first three pellets draw tracers.
            if (p < 3) GunEffects.spawnTracer(level, eye, hit.position());
            if (hit.entity() != null) {
                // Headshots are only tested when the multiplier actually raises damage.
                boolean headshot = stats.headshotMultiplier() > 1F && isHeadshot(hit.entity(), hit.position());
                float dmg = stats.damage() * mult * pelletFalloff(eye.method_1022(hit.position()), stats.range());
                if (headshot) dmg *= stats.headshotMultiplier();
                float[] acc = hits.computeIfAbsent(hit.entity(), e -> new float[2]);
                acc[0] += dmg;
                if (headshot) acc[1] = 1F;
                GunEffects.spawnEntityImpact(level, hit.position(), headshot);
            } else if (hit.block() != null && blockImpacts++ < 3) {
                GunEffects.spawnBlockImpact(level, hit.block());
            }
        }

        for (Map.Entry<class_1297, float[]> e : hits.entrySet()) {
            class_1297 target = e.getKey();
            boolean headshot = e.getValue()[1] > 0;
            // A deflect cancels the whole merged volley for that target.
            if (KatanaItem.tryDeflect(target, eye)) continue;
            target.field_6008 = 0; // clear i-frames so the merged blast always lands
            // Fire is applied before damage, so it lands even when the damage call is rejected.
            if (incendiary) target.method_5639(4);
            if (target.method_5643(ModDamageTypes.bullet(level, player), e.getValue()[0])) {
                target.field_6008 = 0;
                // The kill flag is read after damage: an entity that is no longer alive counts as
                // a kill.
                ServerNetworking.sendHitConfirm(player, !target.method_5805(), headshot);
            }
        }
    }

    /** Pellet falloff: full damage out to 35% of range, tapering to 30% at max range. */
    private static float pelletFalloff(double dist, double range) {
        // Example: range 40 gives start 14. At distance 27, t = 0.5 and the result is 0.65. At 40
        // or beyond it is 0.3.
        double start = range * 0.35;
        if (dist <= start) return 1F;
        // The 0.001 floor avoids division by zero when range is zero.
        double t = class_3532.method_15350((dist - start) / Math.max(0.001, range - start), 0.0, 1.0);
        return (float) (1.0 - 0.7 * t);
    }

    /**
     * Area-of-effect: damages other living entities near the impact point, scaled by
     * distance (1.0 at center, 0.25 at the rim). Server-side, authoritative; the direct
     * hit is handled separately, so it's excluded here.
     */
    private static void splashDamage(class_3218 level, class_3222 shooter, GunStats stats, float mult,
                                     class_243 impact, class_1297 directHit) {
        double radius = stats.splashRadius();
        if (radius <= 0 || stats.splashDamage() <= 0) return;
        // A cube reaching out by the radius narrows the query before the exact distance test.
        class_238 box = new class_238(impact, impact).method_1014(radius);
        for (class_1297 e : level.method_8333(shooter, box,
                e -> e instanceof class_1309 && e.method_5805() && e != directHit)) {
            double dist = e.method_5829().method_1005().method_1022(impact);
            // Distance is measured to the bounding-box centre, so wide mobs are reached half their
            // width beyond the radius.
            if (dist > radius + e.method_17681() / 2.0) continue;
            // Example with radius 3: distance 0 gives 1.0, 1.5 gives 0.625, and 3 gives 0.25.
            // Larger radii hit the 0.25 floor before the rim.
            float falloff = (float) class_3532.method_15350(1.0 - dist / (radius + 1.0), 0.25, 1.0);
            // Splash damage ignores headshots and armour pierce and sends no hit confirm.
            if (e.method_5643(ModDamageTypes.bullet(level, shooter), stats.splashDamage() * mult * falloff)) {
                e.field_6008 = 0;
            }
        }
    }

    /** Entry point for physical projectiles that connect with an entity. */
    static void bulletHit(class_3218 level, class_3222 shooter, GunStats stats, float mult,
                          class_1297 entity, class_243 pos, float armorPierce) {
        hitEntity(level, shooter, stats, mult, entity, pos, armorPierce);
    }

    /** Applies one bullet-damage hit to an entity (deflectable, headshot-aware). */
    private static void hitEntity(class_3218 level, class_3222 shooter, GunStats stats, float mult,
                                  class_1297 entity, class_243 pos, float armorPierce) {
        // The deflect check uses the shooter's eye, not the impact point.
        if (KatanaItem.tryDeflect(entity, shooter.method_33571())) return; // bullet bends away
        boolean headshot = stats.headshotMultiplier() > 1F && isHeadshot(entity, pos);
        float dmg = stats.damage() * mult;
        if (headshot) dmg *= stats.headshotMultiplier();
        boolean hurt = entity.method_5643(ModDamageTypes.bullet(level, shooter),
                Ballistics.withArmorPierce(entity, dmg, armorPierce));
        // The impact effect shows even when the damage call is rejected.
        GunEffects.spawnEntityImpact(level, pos, headshot);
        if (hurt) {
            entity.field_6008 = 0; // let rapid hits register
            ServerNetworking.sendHitConfirm(shooter, !entity.method_5805(), headshot);
        }
    }

    /** True when the hit lands within the head band near the target's eye height (scaled by body height). */
    static boolean isHeadshot(class_1297 target, class_243 hitPosition) {
        if (target instanceof class_1309 living) {
            // The head band scales with height: 1.8 tall gives 0.32 below the eye, and 0.9 tall
            // gives 0.16. Anything above that line counts as a headshot.
            double scale = class_3532.method_15350(living.method_17682() / 1.8, 0.4, 2.0);
            return hitPosition.field_1351 >= living.method_23320() - 0.32 * scale;
        }
        // Non-living entities can never take a headshot.
        return false;
    }

}
