package com.mirito.guns.gun;

import com.mirito.guns.item.Attachment;
import com.mirito.guns.item.GunStats;
import com.mirito.guns.util.GunRaycast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1280;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

/**
 * Simulated bullets: every shot becomes a projectile with its own travel
 * speed, hit budget and effect, stepped each server tick and pulled down by
 * gravity while in flight.
 */
public final class Ballistics {
    private Ballistics() {
    }

    /** Downward acceleration per tick, in blocks per tick. */
    public static final double GRAVITY = 0.05;
    /** Damage multiplier applied after each pierced target. */
    public static final float PIERCE_FALLOFF = 0.65F;
    /** Ticks a bullet may fly before it is discarded. */
    private static final int MAX_LIFE_TICKS = 20;
    /** Hollow point damage multiplier against lightly armored targets. */
    public static final float HOLLOW_BONUS = 1.25F;
    /** Hollow point damage multiplier against targets with 6 or more armor. */
    public static final float HOLLOW_VS_ARMOR = 0.8F;

    /** What a round does to the target it reaches. */
    public enum Effect { NONE, HOLLOW, FIRE, EXPLODE }

    /** Flight physics of an ammunition type. */
    public record Spec(double speed, int pierce, float armorPierce, double weight, double rangeScale) {
        /**
         * Four-argument form; rangeScale defaults to 1.
         */
        Spec(double speed, int pierce, float armorPierce, double weight) {
            this(speed, pierce, armorPierce, weight, 1D);
        }
    }

    /** Per-gun flight physics; speed in blocks per tick. */
    public static Spec spec(String id) {
        return switch (id) {
            // sidearms
            case "combat_pistol" -> new Spec(14, 1, 0.10F, 0);
            case "plasma_pistol" -> new Spec(0, 1, 0.20F, 0);
            case "revolver" -> new Spec(17, 2, 0.30F, 0);     // heavy rounds, can punch two
            // intermediates
            case "smg" -> new Spec(14, 1, 0.10F, -0.03);
            case "assault_rifle" -> new Spec(24, 2, 0.25F, -0.06);
            case "semi_auto_rifle" -> new Spec(28, 2, 0.35F, -0.07);
            // rifles: heavy and fast
            case "sniper_rifle" -> new Spec(40, 4, 0.60F, -0.10);
            case "lmg" -> new Spec(24, 2, 0.25F, -0.15);
            // shotguns
            case "pump_shotgun" -> new Spec(0, 1, 0.0F, -0.06);
            case "auto_shotgun" -> new Spec(0, 1, 0.0F, -0.07);
            // bazooka
            case "bazooka" -> new Spec(0, 1, 0.0F, -0.12);
            // Unknown ids fly at 20 blocks per tick, stop at the first target and ignore no armor.
            default -> new Spec(20, 1, 0.0F, 0);
        };
    }

    /** Flight physics, damage multiplier and effect of a loaded round. */
    public record Loadout(Spec spec, float damageScale, Effect effect) {
    }

    /**
     * The flight physics, damage multiplier and effect a specific loaded stack
     * fights with - the ammo type is the ammo attachment slot, not a gun
     * variant.
     */
    public static Loadout loadout(class_1799 stack, GunStats stats) {
        Spec spec = spec(stats.id());
        Attachment ammo = Attachments.ammo(stack);
        if (ammo == null) {
            return new Loadout(spec, 1F, Effect.NONE);
        }
        return switch (ammo) {
            // Slug: one heavy round carrying most of the pellets' damage.
            case SLUG -> new Loadout(new Spec(16, 1, 0.20F, spec.weight(), 2.5D),
                    stats.pellets() * 0.70F, Effect.NONE);
            // One extra target, and the armor-ignoring share rises by 0.40 up to 0.9; e.g. 0.25
            // becomes 0.65, 0.60 is capped at 0.9.
            case AP_ROUNDS -> new Loadout(new Spec(spec.speed(), spec.pierce() + 1,
                    Math.min(0.9F, spec.armorPierce() + 0.40F), spec.weight()), 0.9F, Effect.NONE);
            // Hollow points stop at the first target and ignore no armor. Their armor-dependent
            // multiplier is applied per hit in step().
            case HOLLOW_POINT -> new Loadout(new Spec(spec.speed(), 1, 0F, spec.weight()), 1F, Effect.HOLLOW);
            case INCENDIARY_ROUNDS -> new Loadout(spec, 0.95F, Effect.FIRE);
            case EXPLOSIVE_ROUNDS -> new Loadout(new Spec(spec.speed(), 1, spec.armorPierce(), spec.weight()), 0.8F, Effect.EXPLODE);
            default -> new Loadout(spec, 1F, Effect.NONE);
        };
    }

    /**
     * Holds only bullets that survived their first step; each one is stepped once per server tick.
     */
    private static final List<Bullet> BULLETS = new ArrayList<>();

    public static void register() {
        // A bullet leaves the list on the tick its step returns false.
        ServerTickEvents.END_SERVER_TICK.register(server ->
                BULLETS.removeIf(bullet -> !step(bullet)));
    }

    /**
     * Spawns one bullet travelling {@code direction} with the shot's damage
     * multiplier and advances it once right away, so targets within the first
     * tick's travel are hit immediately.
     */
    public static void fire(class_3218 level, class_3222 shooter, GunStats stats,
                            class_243 origin, class_243 direction, float damageScale, class_1799 stack) {
        Loadout load = loadout(stack, stats);
        Spec spec = load.spec();
        Effect effect = load.effect();
        // The ammo multiplier stacks on top of the caller's per-shot scale.
        damageScale *= load.damageScale();
        Bullet bullet = new Bullet(level, shooter, stats, origin, direction, damageScale, spec);
        bullet.effect = effect;
        // A bullet spent on this first step is never stored.
        if (step(bullet)) {
            BULLETS.add(bullet);
        }
    }

    private static final class Bullet {
        final class_3218 world;
        final class_3222 shooter;
        final GunStats stats;
        final class_243 origin;
        final Set<class_1297> hit = new HashSet<>();
        final float armorPierce;

        class_243 pos;
        class_243 velocity;
        double left;
        float damageScale;
        int pierce;
        int age;
        Effect effect = Effect.NONE;

        Bullet(class_3218 world, class_3222 shooter, GunStats stats,
               class_243 origin, class_243 direction, float damageScale, Spec spec) {
            this.world = world;
            this.shooter = shooter;
            this.stats = stats;
            this.origin = origin;
            this.pos = origin;
            // Velocity is the unit direction times speed, so the length of the passed direction
            // doesn't matter.
            this.velocity = direction.method_1029().method_1021(spec.speed());
            // Range budget in blocks; e.g. range 60 with a slug gives 150.
            this.left = stats.range() * spec.rangeScale();
            this.damageScale = damageScale;
            // Every bullet may land at least one hit, even if its spec says 0.
            this.pierce = Math.max(1, spec.pierce());
            this.armorPierce = spec.armorPierce();
        }
    }

    /** Advances one tick, resolving hits up to the travel distance. @return false when spent. */
    private static boolean step(Bullet b) {
        // Age goes up before the limit check, so a bullet gets at most 20 steps, counting the one
        // in fire().
        if (b.shooter.method_31481() || b.world.method_8608() || ++b.age > MAX_LIFE_TICKS) {
            return false;
        }
        // Per-tick travel is the current speed, capped by what is left of the range budget.
        double travel = Math.min(b.velocity.method_1033(), b.left);
        // The direction is taken from the velocity, so gravity bends the path from tick to tick,
        // while each tick's segment is straight.
        class_243 direction = b.velocity.method_1029();
        class_243 from = b.pos;
        // After a pierce the loop goes on with the remaining travel; the 0.01 threshold keeps it
        // from casting ever-shorter segments.
        while (travel > 0.01) {
            GunRaycast.GunHit hit = GunRaycast.cast(b.world, b.shooter, from, direction, travel, b.hit);
            tracer(b, from, hit.position());
            travel -= from.method_1022(hit.position());
            b.left -= from.method_1022(hit.position());
            from = hit.position();
            if (hit.entity() != null) {
                // The entity is recorded before damage, so later casts in this bullet's life
                // receive it in the already-hit set.
                b.hit.add(hit.entity());
                float damage = b.damageScale;
                // Hollow points do more to soft targets and less into heavy
                // armor; incendiary rounds ignite, explosive rounds detonate
                // on top of the round's own hit.
                if (b.effect == Effect.HOLLOW) {
                    // Entities that are not living always get the bonus. With a scale of 1.0, a
                    // target with 6 or more armor takes 0.8 and one with less takes 1.25.
                    damage *= (hit.entity() instanceof class_1309 living && living.method_6096() >= 6)
                            ? HOLLOW_VS_ARMOR : HOLLOW_BONUS;
                }
                ShootingHandler.bulletHit(b.world, b.shooter, b.stats, damage, hit.entity(), hit.position(), b.armorPierce);
                if (b.effect == Effect.FIRE && hit.entity().method_5805()) {
                    hit.entity().method_5639(4);
                }
                if (b.effect == Effect.EXPLODE) {
                    explode(b, hit.position());
                }
                // Each hit uses up one pierce, and damage falls off per target: 1.0, then 0.65,
                // then about 0.42.
                if (--b.pierce <= 0) {
                    return false;
                }
                b.damageScale *= PIERCE_FALLOFF;
                // The 0.05-block nudge is not taken off travel or the range budget.
                from = hit.position().method_1019(direction.method_1021(0.05)); // step past so we don't re-hit
                continue;
            }
            // A block hit ends the bullet whatever pierce is left.
            if (hit.block() != null) {
                GunEffects.spawnBlockImpact(b.world, hit.block());
                if (b.effect == Effect.EXPLODE) {
                    explode(b, hit.position());
                }
                return false;
            }
            // Neither an entity nor a block was hit within this tick's travel.
            break;
        }
        b.pos = from;
        // Gravity is added after moving, so it only affects the next tick; after 10 ticks the
        // velocity has a downward part of 0.5.
        b.velocity = b.velocity.method_1031(0, -GRAVITY, 0);
        // The bullet is spent once its range budget drops to 0.01 or less.
        return b.left > 0.01;
    }

    /** Detonation credited to the shooter. */
    private static void explode(Bullet b, class_243 at) {
        b.world.method_8437(b.shooter, at.field_1352, at.field_1351, at.field_1350, 0.9F,
                class_1937.class_7867.field_40888);
    }

    /** Draws a sparse particle trail along a travelled segment. */
    private static void tracer(Bullet b, class_243 from, class_243 to) {
        class_243 delta = to.method_1020(from);
        double length = delta.method_1033();
        if (length < 0.01) {
            return;
        }
        class_243 step = delta.method_1021(1D / length);
        // No particles within 2 blocks of the muzzle; e.g. a segment starting 0.5 blocks out
        // begins its trail 1.5 blocks along.
        double start = Math.max(0, 2 - from.method_1022(b.origin)); // skip the first two blocks from the muzzle
        // One particle every 1.75 blocks.
        for (double d = start; d < length; d += 1.75) {
            class_243 p = from.method_1019(step.method_1021(d));
            b.world.method_14199(class_2398.field_11205, p.field_1352, p.field_1351, p.field_1350, 1, 0D, 0D, 0D, 0D);
        }
    }

    /**
     * Armor piercing: the pierced share of the hit ignores armor. Returns the
     * raw damage that lands that amount after armor (capped at four times
     * {@code damage}), or {@code damage} untouched when the target has no armor.
     */
    public static float withArmorPierce(class_1297 target, float damage, float armorPierce) {
        // Returns damage unchanged for no pierce, non-living targets or zero armor.
        if (armorPierce <= 0F || !(target instanceof class_1309 living) || living.method_6096() <= 0) {
            return damage;
        }
        float armor = living.method_6096();
        float toughness = (float) living.method_26825(class_5134.field_23725);
        // Target damage after armor: the unpierced share goes through the armor formula and the
        // pierced share counts in full. E.g. 10 damage at 0.4 means 6 reduced plus 4 untouched.
        float wanted = class_1280.method_5496(damage * (1F - armorPierce), armor, toughness)
                + damage * armorPierce;
        float guess = wanted;
        // Each pass rescales the guess by wanted / actual. It stops early if armor leaves nothing,
        // since the ratio would be undefined.
        for (int i = 0; i < 6; i++) { // invert the non-linear reduction by iteration
            float left = class_1280.method_5496(guess, armor, toughness);
            if (left <= 0F) {
                break;
            }
            guess *= wanted / left;
        }
        // Caps the result at four times the damage passed in.
        return Math.min(guess, damage * 4F);
    }
}
