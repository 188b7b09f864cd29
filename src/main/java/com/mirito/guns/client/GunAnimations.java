package com.mirito.guns.client;

import com.mirito.guns.gun.Attachments;
import com.mirito.guns.gun.GunData;
import com.mirito.guns.gun.GunMechanics;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.GunStats;
import com.mirito.guns.umbral.UmbralBladeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * First-person view-model transforms: recoil spring on every shot, inspect keyframes,
 * reload keyframes and the ADS lerp toward the sight's geometry. Remote entities animate
 * from the shot time stored on the stack; the local player's firing is read from
 * {@link ClientGunController#millisSinceLocalShot()}.
 */
public final class GunAnimations {
    private static final float KICK_TICKS = 0.6F;
    private static final float RETURN_TICKS = 4.4F;
    private static final float FLASH_TICKS = 1.1F;
    /**
     * Mag-out window as reload progress; these match the HAND_MAG keys at 0.18 (mag leaves) and
     * 0.62 (seated), so change them together.
     */
    private static final float MAG_OUT_FROM = 0.18F;
    private static final float MAG_OUT_TO = 0.62F;
    // Rest position of the held item in first person (pivot for all transforms).
    private static final float HAND_X = 0.56F;
    private static final float HAND_Y = -0.52F;
    private static final float HAND_Z = -0.72F;

    private GunAnimations() {}

    /** Ticks since this entity last fired; huge when they never have. */
    public static float ticksSinceShot(class_1309 entity, class_1799 stack, float tickDelta) {
        class_310 mc = class_310.method_1551();
        if (entity == mc.field_1724) {
            // Local shots are timed in wall-clock milliseconds at 50 ms per tick, so 150 ms reads
            // as 3 ticks.
            return ClientGunController.millisSinceLocalShot() / 50f;
        }
        long lastShot = GunData.getLastShot(stack);
        // A negative stored time means never fired; Float.MAX_VALUE makes every spring return 0
        // and keeps the flash off.
        if (lastShot < 0) return Float.MAX_VALUE;
        float age = (entity.method_37908().method_8510() - lastShot) + tickDelta;
        // A shot time ahead of the level clock also counts as never fired, rather than producing a
        // negative age.
        return age < 0 ? Float.MAX_VALUE : age;
    }

    /**
     * Per-shot recoil kick: a fast rise followed by an exponentially decaying
     * oscillation that fades out by 8 ticks.
     */
    public static float recoil(float ticksSinceShot) {
        return spring(ticksSinceShot, KICK_TICKS, 1.3F, 1.2F, 8F);
    }

    /**
     * Slower, longer muzzle rise: separate from the kick so pitch and backward drive
     * can be scaled independently.
     */
    public static float recoilRise(float ticksSinceShot) {
        return spring(ticksSinceShot, 1.0F, 2.0F, 0.75F, 10F);
    }

    private static float spring(float t, float attack, float decay, float freq, float end) {
        // Zero before the shot and from end onward; the MAX_VALUE sentinel falls here.
        if (t < 0 || t >= end) return 0F;
        if (t < attack) {
            float u = t / attack;
            // Quadratic ease-out from 0 to 1 over the attack; at t = attack it equals
            // exp(0)·cos(0) = 1, so the curve stays continuous.
            return 1F - (1F - u) * (1F - u);
        }
        float d = t - attack;
        // Linear fade over the last 2 ticks: with end 8, t = 7 gives 0.5 and t = 8 gives 0.
        float fade = 1F - class_3532.method_15363((t - (end - 2F)) / 2F, 0F, 1F);
        return (float) (Math.exp(-d / decay) * Math.cos(d * freq)) * fade;
    }

    /**
     * Deterministic per-shot sign for the recoil roll, derived from the shot seed so
     * consecutive shots don't all tilt the same way.
     */
    private static float shotSide(class_1309 entity, class_1799 stack) {
        long seed = entity == class_310.method_1551().field_1724
                ? ClientGunController.localShotSeed()
                : GunData.getLastShot(stack);
        // A large odd multiplier spreads small differences between consecutive seeds into the high
        // bits, and Java long overflow wraps, so neighbouring shots usually get different signs.
        long h = seed * -7046029254386353131L;
        // Only bit 41 of the mixed seed decides the sign; any seed, including 0 or negative, gives
        // exactly +1 or -1.
        return ((h >>> 41) & 1L) == 0L ? 1F : -1F;
    }

    /** Reload progress 0..1, or -1 when not reloading. */
    public static float reloadProgress(class_1799 stack, class_1937 level, float tickDelta) {
        // Returns -1 when no level is loaded.
        if (level == null || !GunData.isReloading(stack)) return -1F;
        return GunData.reloadProgress(stack, (double) level.method_8510() + tickDelta);
    }

    /**
     * How far into the reload pose the gun is: 0 at rest, 1 while held, easing in over
     * the first 15% of the reload and out over the last 20%.
     */
    public static float reloadPose(float progress) {
        if (progress < 0F) return 0F;
        // Example: progress 0.075 gives in 0.5; progress 0.9 gives out 0.5; both smoothstep to
        // 0.5.
        float in = class_3532.method_15363(progress / 0.15F, 0F, 1F);
        float out = class_3532.method_15363((1F - progress) / 0.2F, 0F, 1F);
        float v = Math.min(in, out);
        return v * v * (3F - 2F * v);
    }

    /** A short spike centred on the moment the fresh magazine seats. */
    private static float magazineSlap(float progress) {
        float d = (progress - MAG_OUT_TO) / 0.06F;
        return progress < 0F ? 0F : (float) Math.exp(-d * d);
    }

    /**
     * Whether a muzzle flash should paint this frame: only the brief post-shot window,
     * and never with a suppressor fitted.
     */
    public static boolean isMuzzleFlashVisible(class_1309 entity, class_1799 stack) {
        float tickDelta = class_310.method_1551().method_1488();
        // With FLASH_TICKS 1.1 the flash lasts just over one tick, about 55 ms for the local
        // player.
        return !Attachments.isSuppressed(stack) && ticksSinceShot(entity, stack, tickDelta) < FLASH_TICKS;
    }

    /**
     * True while the magazine should be hidden from the gun model: during the mag-out
     * window of a reload, during a mag-check inspect, or when an empty gun hides its mag.
     */
    public static boolean isMagazineOut(class_1799 stack) {
        class_310 mc = class_310.method_1551();
        float p = reloadProgress(stack, mc.field_1687, mc.method_1488());
        GunStats st = GunItem.statsOf(stack);
        // Shell-by-shell reloads (style 3) have no magazine-out window.
        if (p >= 0F && st != null && reloadStyle(st.id()) != 3) {
            // Tactical reloads of styles 0..2 run on compressed keys, so the window
            // stretches by the same factor.
            float k = !GunData.isEmptyReload(stack) && reloadStyle(st.id()) <= 2 ? 1.25F : 1F;
            // Example: a tactical rifle reload divides key times by 0.8, so the 0.18..0.62 window
            // becomes 0.225..0.775.
            if (p >= MAG_OUT_FROM * k && p < MAG_OUT_TO * k) return true;
        }
        if (InspectState.isMagCheckOut(stack)) return true;
        GunStats stats = GunItem.statsOf(stack);
        // p is -1 when not reloading, so an empty gun that hides its magazine keeps it hidden at
        // rest and during an empty reload until the fresh one seats at 0.62.
        if (stats != null && stats.hideMagazineWhenEmpty() && p < MAG_OUT_TO
                && ClientGunController.displayedAmmo(stack) <= 0) return true;
        return false;
    }

    /**
     * Applies the gun's first-person transform to the pose stack: inspect, handling,
     * ADS, recoil and reload. For items without {@link GunStats} (knives, swords, the
     * cannon) only their inspect animation is played.
     */
    public static void applyFirstPerson(class_4587 matrices, class_1309 player, class_1799 stack,
            class_1306 arm, boolean mainHand, float tickDelta) {
        // +1 for the right arm, -1 otherwise; it mirrors x offsets and Y/Z rotations.
        float side = arm == class_1306.field_6183 ? 1F : -1F;

        GunStats stats = GunItem.statsOf(stack);
        // Items without stats get only an inspect, and only in the main hand.
        if (stats == null) {
            if (mainHand) {
                float p = InspectState.progress(player, stack);
                if (stack.method_7909() instanceof UmbralBladeItem) {
                    applyInspect(matrices, PIVOT, side, p, SWORD_INSPECT);
                } else if (AimState.isCannon(stack)) {
                    applyInspect(matrices, PIVOT, side, p, CANNON_INSPECT);
                } else {
                    // Knife tricks pivot about the combat knife's view model.
                    applyInspect(matrices, GunViewModels.COMBAT_KNIFE, side, p, KNIFE_INSPECT);
                }
            }
            return;
        }

        GunViewModels.ViewModel view = GunViewModels.get(stats.id(), Attachments.sightId(stack));

        // Inspect; variant 1 is the magazine check.
        if (mainHand) {
            applyInspect(matrices, view, side, InspectState.progress(player, stack),
                    InspectState.variant() == 1 ? GUN_MAG_CHECK : GUN_INSPECT);
        }
        // Draw/sprint/select/cycle handling only for the local player's main hand.
        if (mainHand && player == class_310.method_1551().field_1724) {
            applyHandling(matrices, view, stats, stack, side, tickDelta);
        }
        float aim = mainHand ? AimState.progress() : 0F;
        float since = ticksSinceShot(player, stack, tickDelta);
        // Full aim scales recoil to 40%: weaponRecoil 1 with scale 1 at aim 1 gives 0.4.
        float strength = stats.weaponRecoil() * Attachments.weaponRecoilScale(stack)
                * class_3532.method_16439(aim, 1F, 0.4F);
        float recoil = recoil(since) * strength;
        float rise = recoilRise(since) * strength;

        float progress = reloadProgress(stack, player.method_37908(), tickDelta);
        float reload = progress >= 0F ? 1F : 0F;

        // Applied before the at-rest return, so the sight alignment holds when nothing else moves.
        if (aim > 0F) applyAim(matrices, view, side, aim);

        // Reload keys are skipped here as well, since reload is 0 when progress is negative.
        if (recoil == 0F && rise == 0F && reload <= 0F) return; // at rest

        // Recoil rotates about the rest position: translate to the pivot, transform,
        // translate back.
        float px = (HAND_X + view.tx()) * side;
        float py = HAND_Y + view.ty();
        float pz = HAND_Z + view.tz();
        matrices.method_46416(px, py, pz);

        if (recoil != 0F || rise != 0F) {
            // Aiming damps the visible tilt; the roll sign alternates per shot.
            float tilt = class_3532.method_16439(aim, 1F, 0.3F);
            float roll = shotSide(player, stack) * side;
            matrices.method_46416(0F, 0.01F * rise * tilt, 0.1F * recoil);
            // Moves the rotation pivot 0.22 further along z; it must stay paired with the -0.22
            // below, or recoil leaves a permanent offset.
            matrices.method_46416(0F, 0F, 0.22F);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(6.5F * rise * tilt));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(1.2F * roll * recoil * tilt));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(2.5F * roll * rise * tilt));
            matrices.method_46416(0F, 0F, -0.22F);
        }
        // The pivot is undone even for a reload-only frame, where the two translations cancel.
        matrices.method_46416(-px, -py, -pz);

        if (reload > 0F) {
            // Index 0 holds the gun keys; the hand keys at index 1 are not applied to the pose
            // stack here.
            float[][] plan = reloadPlan(stack, stats)[0];
            // Runs after the pivot is undone because applyInspect does its own pivot translation.
            applyInspect(matrices, view, side, progress, plan);
        }
    }

    // ---- Handling ----------------------------------------------------------------
    // Gun keys are {t, dx, dy, dz, rotX, rotY, rotZ} in the pivot frame, sampled by
    // applyInspect. Cycle keys end at rest at 1.0.
    private static final float[][] CYCLE_BOLT = {
        {0.00F, 0, 0, 0, 0, 0, 0},
        {0.20F, -0.03F, -0.03F, 0.02F, 4, 6, -18F},  // bolt up and back
        {0.45F, -0.03F, -0.03F, 0.08F, 4, 6, -18F},
        {0.70F, -0.03F, -0.03F, 0.00F, 4, 6, -16F},  // bolt home
        {0.85F, -0.02F, -0.02F, 0.00F, 2, 3, -8F},   // settle
        {1.00F, 0, 0, 0, 0, 0, 0},
    };
    // Hand keys are {t, anchor, dx, dy, dz}: anchor 0 = fore-end, 1 = magazine, 2 = rack point.
    private static final float[][] CYCLE_BOLT_HAND = {
        {0.00F, 0, 0, 0, 0},
        {0.20F, 2, 0, 0, 0},
        {0.45F, 2, 0, 0, 0.08F},
        {0.70F, 2, 0, 0, 0},
        {1.00F, 0, 0, 0, 0},
    };
    private static final float[][] CYCLE_PUMP = {
        {0.00F, 0, 0, 0, 0, 0, 0},
        {0.30F, -0.01F, -0.01F, 0.03F, 3, 0, 2F},
        {0.60F, -0.01F, -0.01F, -0.01F, 2, 0, 1F},
        {1.00F, 0, 0, 0, 0, 0, 0},
    };
    private static final float[][] CYCLE_PUMP_HAND = {
        {0.00F, 0, 0, 0, 0},
        {0.30F, 0, 0, 0, 0.10F},
        {0.60F, 0, 0, 0, 0},
        {1.00F, 0, 0, 0, 0},
    };

    /** Hand keys for the between-shot cycle of this gun, or null when it has none. */
    @Nullable
    public static float[][] cycleHandKeys(GunStats stats) {
        // Only these two guns cycle between shots; the result matches the CYCLE_PUMP/CYCLE_BOLT
        // choice in applyHandling.
        return "pump_shotgun".equals(stats.id()) ? CYCLE_PUMP_HAND
                : "sniper_rifle".equals(stats.id()) ? CYCLE_BOLT_HAND : null;
    }

    private static void applyHandling(class_4587 matrices, GunViewModels.ViewModel view, GunStats stats,
            class_1799 stack, float side, float tickDelta) {
        float px = (HAND_X + view.tx()) * side;
        float py = HAND_Y + view.ty();
        float pz = HAND_Z + view.tz();
        // Revolvers share the pistol sprint pose.
        boolean pistol = reloadStyle(stats.id()) == 0 || reloadStyle(stats.id()) == 4;

        // Draw: the gun swings up from below while being equipped.
        float draw = GunHandling.drawProgress();
        if (draw < 1F) {
            float inv = 1F - draw;
            // Cubing the remainder front-loads the motion: at draw 0.5 only 12.5% of the offset
            // remains.
            inv = inv * inv * inv;
            matrices.method_46416(px, py, pz);
            matrices.method_46416(0F, -0.32F * inv, 0.05F * inv);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(-55F * inv));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(30F * inv * side));
            matrices.method_46416(-px, -py, -pz);
        }

        // Sprint: pistols point down, long guns swing across the body.
        float run = GunHandling.sprintPose(tickDelta);
        if (run > 0F) {
            matrices.method_46416(px, py, pz);
            if (pistol) {
                matrices.method_46416(-0.02F * side * run, -0.1F * run, 0.04F * run);
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-48F * run));
                matrices.method_22907(class_7833.field_40716.rotationDegrees(12F * side * run));
            } else {
                matrices.method_46416(-0.06F * side * run, -0.1F * run, 0.08F * run);
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-18F * run));
                matrices.method_22907(class_7833.field_40716.rotationDegrees(35F * side * run));
                matrices.method_22907(class_7833.field_40718.rotationDegrees(20F * side * run));
            }
            matrices.method_46416(-px, -py, -pz);
        }

        // Fire-mode select flick.
        float flick = GunHandling.selectFlick();
        if (flick > 0F) {
            matrices.method_46416(px, py, pz);
            matrices.method_46416(0F, 0.015F * flick, 0F);
            matrices.method_22907(class_7833.field_40718.rotationDegrees(-7F * side * flick));
            matrices.method_46416(-px, -py, -pz);
        }

        // Pump/bolt cycle between shots, unless a reload is running.
        float cycle = GunHandling.cycleProgress(stats, stack);
        // Negative cycle progress means no cycle; a running reload replaces the cycle pose.
        if (cycle >= 0F && !GunData.isReloading(stack)) {
            applyInspect(matrices, view, side, cycle, "pump_shotgun".equals(stats.id()) ? CYCLE_PUMP : CYCLE_BOLT);
        }
    }

    // Support-hand path during a magazine reload.
    private static final float[][] HAND_MAG = {
        {0.00F, 0, 0, 0, 0},
        {0.12F, 1, 0, 0, 0},                          // hand on the magazine
        {0.18F, 1, 0, -0.03F, 0},
        {0.32F, 1, 0, -0.42F, 0.20F},                 // down and away with the old mag
        {0.45F, 1, 0, -0.30F, 0.12F},                 // coming back with the fresh one
        {0.58F, 1, 0, -0.06F, 0},
        {0.62F, 1, 0, 0, 0},                          // seated
        {0.68F, 2, 0, 0, 0},                          // over to the rack point
        {0.76F, 2, 0, 0, 0},
        {0.82F, 2, 0, 0, 0.08F},                      // rack
        {0.88F, 2, 0, 0, 0.02F},
        {1.00F, 0, 0, 0, 0},                          // back on the fore-end
    };

    private static final float[][] HAND_PUMP = {
        {0.00F, 0, 0, 0, 0},
        {0.10F, 1, 0, -0.04F, 0.06F},
        {0.17F, 1, 0, -0.30F, 0.10F},                 // shell 1
        {0.24F, 1, 0, -0.02F, 0.06F},
        {0.32F, 1, 0, -0.30F, 0.10F},                 // shell 2
        {0.39F, 1, 0, -0.02F, 0.06F},
        {0.47F, 1, 0, -0.30F, 0.10F},                 // shell 3
        {0.54F, 1, 0, -0.02F, 0.06F},
        {0.66F, 0, 0, 0, 0},
        {0.75F, 0, 0, 0, 0.10F},                      // pump
        {0.81F, 0, 0, 0, 0},
        {1.00F, 0, 0, 0, 0},
    };

    // Revolver: reach for the cylinder, dump, reload, close.
    private static final float[][] HAND_REVOLVER = {
        {0.00F, 0, 0, 0, 0},
        {0.12F, 1, 0, 0, 0},
        {0.22F, 1, 0, -0.05F, 0.04F},
        {0.34F, 1, 0, -0.38F, 0.18F},
        {0.48F, 1, 0, -0.20F, 0.08F},
        {0.58F, 1, 0, 0, 0},
        {0.66F, 0, 0, 0, 0},
        {1.00F, 0, 0, 0, 0},
    };

    private static final float[][] HAND_LAUNCHER = {
        {0.00F, 0, 0, 0, 0}, {0.15F, 1, 0, -0.05F, 0.05F}, {0.30F, 1, 0, -0.45F, 0.20F},
        {0.55F, 1, 0, -0.02F, 0.02F}, {0.64F, 1, 0, 0, 0}, {0.72F, 0, 0, 0, 0}, {1.00F, 0, 0, 0, 0},
    };

    /**
     * Keys for the current reload: index 0 = gun keys, 1 = hand keys. Tactical reloads
     * (round still chambered) of styles 0..2 use compressed copies without the rack;
     * shotgun plans are built per shell count. All results are cached so the same plan
     * is always the same array instance.
     */
    public static float[][][] reloadPlan(class_1799 stack, GunStats stats) {
        int style = reloadStyle(stats.id());
        boolean empty = GunData.isEmptyReload(stack);
        if (style == 3) {
            // At least one shell, so the plan always has a loading beat and the cache key stays
            // positive.
            int shells = Math.max(1, GunData.getReloadShells(stack));
            // Packs shell count and empty flag into one key: 3 shells on an empty gun gives 7,
            // with a round chambered gives 6.
            int key = shells * 2 + (empty ? 1 : 0);
            // Cached per key, so the same shell count and empty flag always return the same
            // arrays.
            return SHELL_PLANS.computeIfAbsent(key, k -> shellPlan(shells, empty));
        }
        float[][] gun = reloadKeys(stats.id());
        float[][] hand = switch (style) {
            case 4 -> HAND_REVOLVER;
            case 5 -> HAND_LAUNCHER;
            default -> HAND_MAG;
        };
        if (!empty && style <= 2) return new float[][][] {tactical(gun), tactical(hand)};
        return new float[][][] {gun, hand};
    }

    /**
     * Keyed by array reference, so each static key table maps to exactly one compressed copy.
     */
    private static final Map<float[][], float[][]> TACTICAL =
            new IdentityHashMap<>();

    // Drops keys after 0.7 and stretches the rest over the whole reload.
    private static float[][] tactical(float[][] keys) {
        return TACTICAL.computeIfAbsent(keys, k -> {
            List<float[]> out = new ArrayList<>();
            for (float[] f : k) {
                // Keys up to 0.70 survive and are divided by 0.8, so 0.70 maps to 0.875 and 0.62
                // to 0.775; later keys, the rack, are dropped.
                if (f[0] <= 0.70F) {
                    float[] c = f.clone();
                    c[0] = f[0] / 0.80F;
                    out.add(c);
                }
            }
            // A zero row sized like the input ends the plan at rest: all offsets 0 for gun keys,
            // anchor 0 (fore-end) for hand keys.
            float[] end = new float[k[0].length];
            end[0] = 1F;
            out.add(end);
            return out.toArray(new float[0][]);
        });
    }

    private static final Map<Integer, float[][][]> SHELL_PLANS = new HashMap<>();

    /**
     * Shotgun loading keys for N shells: the gun holds a tilted pose while the hand
     * loads one shell per beat, and a pump is racked at the end if the gun was empty.
     * Times are derived from {@code shellReloadTicks} so they match the reload length.
     */
    private static float[][][] shellPlan(int shells, boolean empty) {
        // Key times are tick counts divided by the reload length; they stay within 0..1 only while
        // total covers 8 ticks plus 10 per shell, plus 12 when empty.
        float total = GunMechanics.shellReloadTicks(shells, empty);
        float intro = 8F / total;          // tilt into the loading pose
        float one = 10F / total;           // one beat per shell
        float[] tilt = {0, -0.05F, -0.09F, 0.05F, 20, 0, -26F};
        List<float[]> gun = new ArrayList<>();
        List<float[]> hand = new ArrayList<>();
        gun.add(new float[] {0, 0, 0, 0, 0, 0, 0});
        hand.add(new float[] {0, 0, 0, 0, 0});
        gun.add(withT(tilt, intro));
        // The hand starts toward the magazine anchor at 70% of the intro, slightly before the tilt
        // completes.
        hand.add(new float[] {intro * 0.7F, 1, 0, -0.04F, 0.06F});
        for (int i = 0; i < shells; i++) {
            float t0 = intro + i * one;
            hand.add(new float[] {t0 + one * 0.25F, 1, 0, -0.30F, 0.10F});        // reach for a shell
            hand.add(new float[] {t0 + one * 0.60F, 1, 0, -0.02F, 0.06F});        // push it into the tube
            // The seat jolt lands at 62% of the beat, just after the hand pushes the shell in at
            // 60%.
            float[] jolt = withT(tilt, t0 + one * 0.62F);
            jolt[2] += 0.02F;
            jolt[4] += 3F;                          // the shell seats
            gun.add(withT(tilt, t0 + one * 0.50F));
            gun.add(jolt);
            gun.add(withT(tilt, t0 + one * 0.90F));
        }
        float after = intro + shells * one;
        if (empty) {
            float pump = 12F / total;
            float[] center = {0, -0.03F, -0.05F, 0.03F, 8, 0, 4};
            float[] back = withT(center, after + pump * 0.55F);
            back[3] += 0.05F;
            gun.add(withT(center, after + pump * 0.3F));
            gun.add(back);
            gun.add(withT(center, after + pump * 0.8F));
            hand.add(new float[] {after + pump * 0.30F, 0, 0, 0, 0});
            hand.add(new float[] {after + pump * 0.55F, 0, 0, 0, 0.10F});
            hand.add(new float[] {after + pump * 0.80F, 0, 0, 0, 0});
        } else {
            // Capped at 0.99 so this key always precedes the final key at 1.
            hand.add(new float[] {Math.min(0.99F, after + 0.02F), 0, 0, 0, 0});
        }
        // Every plan ends at rest at t = 1, matching the start key.
        gun.add(new float[] {1, 0, 0, 0, 0, 0, 0});
        hand.add(new float[] {1, 0, 0, 0, 0});
        return new float[][][] {gun.toArray(new float[0][]), hand.toArray(new float[0][])};
    }

    private static float[] withT(float[] pose, float t) {
        float[] c = pose.clone();
        c[0] = t;
        return c;
    }

    /** Gun keys for the reload style of this gun. */
    private static float[][] reloadKeys(String id) {
        return switch (reloadStyle(id)) {
            case 0 -> RELOAD_PISTOL;
            case 2 -> RELOAD_BOLT;
            case 3 -> RELOAD_PUMP;
            case 4 -> RELOAD_REVOLVER;
            case 5 -> RELOAD_LAUNCHER;
            default -> RELOAD_RIFLE;
        };
    }

    /**
     * Reload styles: 0 pistol, 1 rifle (default), 2 bolt-action, 3 shell-by-shell
     * shotgun, 4 revolver, 5 launcher.
     */
    public static int reloadStyle(String id) {
        return switch (id) {
            case "combat_pistol", "plasma_pistol" -> 0;
            case "sniper_rifle" -> 2;
            case "pump_shotgun" -> 3;
            case "revolver" -> 4;
            case "bazooka" -> 5;
            default -> 1;
        };
    }

    /** Style 0 — pistol: tilt, mag out, fresh mag in, slide, back to rest. */
    private static final float[][] RELOAD_PISTOL = {
        {0.00F, 0, 0, 0, 0, 0, 0},
        {0.12F, -0.07F, -0.10F, 0.05F, 12, 0, 28F},
        {0.18F, -0.07F, -0.07F, 0.05F, 15, 0, 31F},
        {0.40F, -0.07F, -0.11F, 0.05F, 12, 2, 30F},
        {0.60F, -0.07F, -0.11F, 0.05F, 12, 0, 28F},
        // Fresh mag seats.
        {0.64F, -0.07F, -0.05F, 0.05F, 5, 0, 23F},
        {0.70F, -0.06F, -0.08F, 0.04F, 10, 0, 20F},
        // Slide.
        {0.76F, -0.04F, -0.06F, 0.02F, 8, -8, 10F},
        {0.82F, -0.04F, -0.06F, -0.04F, 8, -8, 10F},
        {0.86F, -0.04F, -0.04F, 0.02F, 5, -5, 8F},
        {1.00F, 0, 0, 0, 0, 0, 0},
    };

    /**
     * Keys after 0.70 are the rack; tactical reloads drop them.
     */
    private static final float[][] RELOAD_RIFLE = {
        {0.00F, 0, 0, 0, 0, 0, 0},
        {0.12F, -0.07F, -0.10F, 0.05F, 12, 0, 28F},
        {0.18F, -0.07F, -0.07F, 0.05F, 15, 0, 31F},
        {0.40F, -0.07F, -0.11F, 0.05F, 12, 2, 30F},
        {0.60F, -0.07F, -0.11F, 0.05F, 12, 0, 28F},
        {0.64F, -0.07F, -0.05F, 0.05F, 5, 0, 23F},
        {0.70F, -0.05F, -0.07F, 0.04F, 8, 4, 4F},
        {0.76F, -0.03F, -0.05F, 0.03F, 6, 8, -16F},
        {0.82F, -0.03F, -0.05F, 0.07F, 6, 8, -16F},
        {0.86F, -0.03F, -0.04F, 0.02F, 4, 6, -11F},
        {1.00F, 0, 0, 0, 0, 0, 0},
    };
    private static final float[][] RELOAD_BOLT = {
        {0.00F, 0, 0, 0, 0, 0, 0},
        {0.12F, -0.07F, -0.10F, 0.05F, 12, 0, 26F},
        {0.18F, -0.07F, -0.07F, 0.05F, 15, 0, 29F},
        {0.40F, -0.07F, -0.11F, 0.05F, 12, 2, 28F},
        {0.60F, -0.07F, -0.11F, 0.05F, 12, 0, 26F},
        {0.64F, -0.07F, -0.05F, 0.05F, 5, 0, 21F},
        {0.70F, -0.04F, -0.06F, 0.03F, 6, 6, -12F},
        {0.75F, -0.04F, -0.05F, 0.03F, 6, 8, -22F},
        {0.81F, -0.04F, -0.05F, 0.08F, 6, 8, -22F},
        {0.86F, -0.04F, -0.05F, 0.01F, 6, 8, -20F},
        {0.90F, -0.03F, -0.04F, 0.01F, 4, 5, -10F},
        {1.00F, 0, 0, 0, 0, 0, 0},
    };

    /** Style 3 — pump shotgun: tilted hold with three loading jolts, then a pump. */
    private static final float[][] RELOAD_PUMP = {
        {0.00F, 0, 0, 0, 0, 0, 0},
        {0.10F, -0.05F, -0.09F, 0.05F, 20, 0, -26F},
        {0.22F, -0.05F, -0.09F, 0.05F, 20, 0, -26F},
        {0.25F, -0.05F, -0.07F, 0.05F, 23, 0, -27F},
        {0.37F, -0.05F, -0.09F, 0.05F, 20, 0, -26F},
        {0.40F, -0.05F, -0.07F, 0.05F, 23, 0, -27F},
        {0.52F, -0.05F, -0.09F, 0.05F, 20, 0, -26F},
        {0.55F, -0.05F, -0.07F, 0.05F, 23, 0, -27F},
        // Pump and settle.
        {0.66F, -0.03F, -0.05F, 0.03F, 8, 0, 4F},
        {0.75F, -0.03F, -0.05F, 0.07F, 10, 0, 4F},
        {0.81F, -0.03F, -0.04F, -0.01F, 6, 0, 3F},
        {1.00F, 0, 0, 0, 0, 0, 0},
    };

    /** Style 4 — revolver: roll the gun over, tip the cylinder out to dump, reload, close. */
    private static final float[][] RELOAD_REVOLVER = {
        {0.00F, 0, 0, 0, 0, 0, 0},
        {0.12F, -0.10F, -0.06F, 0.04F, 10, 0, 62F},
        // Tip the muzzle up to dump the cylinder.
        {0.20F, -0.10F, -0.02F, 0.04F, 38, 0, 58F},
        {0.30F, -0.10F, -0.10F, 0.04F, 8, 0, 60F},
        {0.58F, -0.10F, -0.10F, 0.04F, 8, 2, 60F},
        // Close the cylinder and return.
        {0.66F, -0.04F, -0.04F, 0.02F, 4, 0, 6F},
        {0.74F, -0.02F, -0.03F, 0.01F, 3, 0, 8F},
        {1.00F, 0, 0, 0, 0, 0, 0},
    };

    private static final float[][] RELOAD_LAUNCHER = {
        {0.00F, 0, 0, 0, 0, 0, 0},
        {0.15F, -0.05F, -0.20F, 0.10F, 25, 0, 14F},
        {0.60F, -0.05F, -0.21F, 0.10F, 24, 2, 15F},
        {0.66F, -0.05F, -0.15F, 0.10F, 18, 0, 12F},
        {0.75F, -0.03F, -0.08F, 0.04F, 8, 0, 6F},
        {1.00F, 0, 0, 0, 0, 0, 0},
    };

    /**
     * Hand position at {@code progress} along hand keys: each key is an offset from one
     * of the anchors (fore-end, magazine, rack point), and positions between keys are
     * blended with smoothstep.
     */
    public static Vector3f handAt(float[][] keys, float progress, Vector3f fore, Vector3f mag, Vector3f rack) {
        int i = 0;
        while (i < keys.length - 2 && progress > keys[i + 1][0]) i++;
        float[] a = keys[i];
        float[] b = keys[i + 1];
        // The 1E-4 floor keeps two keys with the same time from dividing by zero.
        float t = class_3532.method_15363((progress - a[0]) / Math.max(1E-4F, b[0] - a[0]), 0F, 1F);
        t = t * t * (3F - 2F * t);
        Vector3f pa = handPoint(a, fore, mag, rack);
        Vector3f pb = handPoint(b, fore, mag, rack);
        // lerp writes into pa, which handPoint freshly created, so the anchor vectors passed in
        // are not modified.
        return pa.lerp(pb, t);
    }

    private static Vector3f handPoint(float[] k, Vector3f fore, Vector3f mag, Vector3f rack) {
        // Anchor codes are compared as floats; any value other than 1 or 2 uses the fore-end.
        Vector3f base = k[1] == 1F ? mag : k[1] == 2F ? rack : fore;
        return new Vector3f(base).add(k[2], k[3], k[4]);
    }

    /** Rack point for the hand, as an offset from the given point {@code h}. */
    public static float[] rackPoint(String id, float[] h) {
        return switch (reloadStyle(id)) {
            case 0 -> new float[] {h[0], h[1] + 5.5F, h[2] + 1.5F};
            case 2 -> new float[] {h[0] + 1.5F, h[1] + 4.5F, h[2] - 2.5F};
            default -> new float[] {h[0] + 1.5F, h[1] + 4.0F, h[2] - 4.0F};
        };
    }

    // ---- Inspect keyframes: {t, dx, dy, dz, rotX deg, rotY deg, rotZ deg} in the
    // pivot frame; dx, rotY and rotZ are mirrored for the left arm.
    private static final float[][] GUN_INSPECT = {
        {0.00F, 0, 0, 0, 0, 0, 0},
        {0.16F, -0.16F, 0.07F, 0.10F, 8, -62F, -14F},
        {0.42F, -0.18F, 0.08F, 0.10F, 12, -70F, -18F},
        {0.56F, -0.10F, 0.06F, 0.06F, -6, 30F, 32F},
        {0.80F, -0.12F, 0.07F, 0.06F, -10, 36F, 36F},
        {1.00F, 0, 0, 0, 0, 0, 0},
    };

    // Knife: present, then a full roll ending at 360 degrees (same as rest).
    private static final float[][] KNIFE_INSPECT = {
        {0.00F, 0, 0, 0, 0, 0, 0},
        {0.14F, -0.14F, 0.08F, 0.02F, 10, -58F, -20F},
        {0.34F, -0.14F, 0.10F, 0.02F, 10, -62F, -24F},
        {0.58F, -0.12F, 0.12F, 0, 4, -30F, 336F},
        {0.70F, -0.10F, 0.08F, 0, 0, 34F, 388F},
        {0.86F, -0.10F, 0.08F, 0, 0, 38F, 390F},
        {1.00F, 0, 0, 0, 0, 0, 360F},
    };

    // Magazine check: tilt the gun to look at the pulled magazine.
    private static final float[][] GUN_MAG_CHECK = {
        {0.00F, 0, 0, 0, 0, 0, 0},
        {0.16F, -0.08F, 0.02F, 0.06F, 18, 10, -38F},
        {0.24F, -0.08F, 0.04F, 0.06F, 20, 10, -40F},
        {0.50F, -0.09F, 0.03F, 0.06F, 20, 14, -42F},
        {0.64F, -0.08F, 0.01F, 0.06F, 16, 10, -36F},
        {0.68F, -0.08F, 0.05F, 0.06F, 8, 10, -32F},
        {0.80F, -0.04F, 0.02F, 0.03F, 8, 4, -14F},
        {1.00F, 0, 0, 0, 0, 0, 0},
    };

    // Sword: present, then a full flip about X ending at 360 degrees.
    private static final float[][] SWORD_INSPECT = {
        {0.00F, 0, 0, 0, 0, 0, 0},
        {0.15F, -0.12F, 0.08F, 0.02F, 10, -55F, -18F},
        {0.38F, -0.12F, 0.10F, 0.02F, 10, -62F, -22F},
        {0.50F, -0.06F, 0.10F, 0.00F, 10, -20F, 0F},
        {0.72F, -0.06F, 0.10F, 0.00F, 370F, -20F, 0F},
        {0.86F, 0, 0.04F, 0.00F, 360F, 0F, 0F},
        {1.00F, 0, 0, 0, 360F, 0F, 0F},
    };

    private static final float[][] CANNON_INSPECT = {
        {0.00F, 0, 0, 0, 0, 0, 0},
        {0.18F, -0.10F, 0.05F, 0.06F, 6, -35F, -10F},
        {0.45F, -0.12F, 0.06F, 0.06F, 10, -40F, -12F},
        {0.60F, -0.05F, 0.04F, 0.04F, -4, 20F, 18F},
        {0.82F, -0.06F, 0.05F, 0.04F, -6, 24F, 20F},
        {1.00F, 0, 0, 0, 0, 0, 0},
    };

    // Neutral view model: pivots at the plain hand rest position.
    private static final GunViewModels.ViewModel PIVOT = new GunViewModels.ViewModel(
        0, 0, 0, 0, 1.0F, 8, 8, 8, 0.0F);

    private static void applyInspect(class_4587 matrices, GunViewModels.ViewModel view,
            float side, float progress, float[][] keys) {
        // Negative progress means the animation is not running.
        if (progress < 0F) return;
        int i = 0;
        while (i < keys.length - 2 && progress > keys[i + 1][0]) i++;
        float[] a = keys[i];
        float[] b = keys[i + 1];
        // Segment times must strictly increase here; equal times would divide by zero.
        float t = class_3532.method_15363((progress - a[0]) / (b[0] - a[0]), 0F, 1F);
        // Smoothstep per segment so motion eases in and out of every key.
        t = t * t * (3F - 2F * t);
        float dx = class_3532.method_16439(t, a[1], b[1]) * side;
        float dy = class_3532.method_16439(t, a[2], b[2]);
        float dz = class_3532.method_16439(t, a[3], b[3]);
        float rx = class_3532.method_16439(t, a[4], b[4]);
        // Y and Z rotations flip sign with the arm, mirroring the pose for the left hand.
        float ry = class_3532.method_16439(t, a[5], b[5]) * side;
        float rz = class_3532.method_16439(t, a[6], b[6]) * side;
        float px = (HAND_X + view.tx()) * side;
        float py = HAND_Y + view.ty();
        float pz = HAND_Z + view.tz();
        // Translate to the pivot plus the key offset, rotate, then undo only the pivot, so the key
        // offset remains.
        matrices.method_46416(px + dx, py + dy, pz + dz);
        // Rotations go Y, then Z, then X; changing the order changes every key that sets more than
        // one angle.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(ry));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(rz));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(rx));
        matrices.method_46416(-px, -py, -pz);
    }

    private static void applyAim(class_4587 matrices, GunViewModels.ViewModel view, float side,
            float aim) {
        // Bring the sight point of the view model onto the screen centre line and
        // undo the model's yaw, both scaled by the aim progress.
        double yaw = Math.toRadians(view.yawDeg() * side);
        double cos = Math.cos(yaw);
        double sin = Math.sin(yaw);
        // Sight coordinates are in model pixels; dividing by 16 and subtracting 0.5 centres them
        // on the model, so sightX 8 gives qx 0 before scaling.
        double qx = (view.sightX() / 16.0D - 0.5D) * view.scale();
        double qy = (view.sightY() / 16.0D - 0.5D) * view.scale();
        double qz = (view.sightZ() / 16.0D - 0.5D) * view.scale();
        // Rotate the centred sight point by the model's yaw, then add the hand rest and view
        // offset, giving where the sight sits on screen before aiming.
        double x = qx * cos + qz * sin + (view.tx() + HAND_X) * side;
        // Y needs no yaw term because the yaw is a rotation about Y.
        double y = qy + view.ty() + HAND_Y;
        double z = -qx * sin + qz * cos + view.tz() + HAND_Z;
        // Re-rotates the view-space point by the inverse yaw, so once the final Y rotation by -yaw
        // is applied the sight lands on x = 0.
        double alignedX = x * cos - z * sin;
        // X and Y pull the sight onto the centre line; Z uses aimForward rather than the computed
        // z, so the sight's depth is not cancelled.
        matrices.method_46416(
                (float) (-alignedX * aim),
                (float) (-y * aim),
                view.aimForward() * aim);
        // Applied after the translation so the yaw undo acts in the already shifted frame; at aim
        // 0 both are identity.
        matrices.method_22907(class_7833.field_40716.rotation((float) (-yaw * aim)));
    }
}
