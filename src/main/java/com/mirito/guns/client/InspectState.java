package com.mirito.guns.client;

import com.mirito.guns.gun.GunData;
import com.mirito.guns.item.CombatKnifeItem;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.KatanaItem;
import com.mirito.guns.umbral.UmbralBladeItem;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Client-side state of the held weapon's inspection animation. One active
 * routine at a time, tied to the held item and hotbar slot. Guns alternate
 * between two variants (standard and mag check) on each new inspection.
 */
public final class InspectState {
    private static final float GUN_DURATION_MS = 2400f;
    private static final float MAG_CHECK_DURATION_MS = 2300f;
    private static final float KNIFE_DURATION_MS = 1900f;
    private static final float KATANA_DURATION_MS = 2800f;
    private static final float UMBRAL_DURATION_MS = 2200f;
    private static final float CANNON_DURATION_MS = 2400f;
    // Progress window of the mag check during which the magazine is out of the gun.
    public static final float MAG_CHECK_OUT_FROM = 0.24f;
    public static final float MAG_CHECK_OUT_TO = 0.66f;

    private static boolean active;
    private static long startNanos;
    private static class_1792 item;
    private static int slot;
    private static int variant; // 0 = standard, 1 = mag check
    private static int nextGunVariant; // alternates between the two gun variants

    private InspectState() {}

    /** Whether the held stack has an inspection animation. */
    public static boolean canInspect(class_1799 stack) {
        return GunItem.isGun(stack) || stack.method_7909() instanceof CombatKnifeItem || isSwordOrCannon(stack);
    }

    /** The katana, umbral blade and cannon. */
    public static boolean isSwordOrCannon(class_1799 stack) {
        return stack.method_7909() instanceof KatanaItem
            || stack.method_7909() instanceof UmbralBladeItem
            || AimState.isCannon(stack);
    }

    /** Starts an inspection of the held weapon, unless one for the same item
     *  is already running or the player is reloading, aiming or using an item. */
    public static void start(class_746 player) {
        class_1799 stack = player.method_6047();
        if (!canInspect(stack) || GunData.isReloading(stack)
            || AimState.isAimingInput() || player.method_6115()) return;
        // A repeat press for the same item keeps the running routine and its clock; a different
        // item replaces it and restarts timing.
        if (active && stack.method_7909() == item) return;
        active = true;
        startNanos = System.nanoTime();
        item = stack.method_7909();
        slot = player.method_31548().field_7545;
        if (GunItem.isGun(stack)) {
            variant = nextGunVariant;
            // Flips 0 and 1 so the next gun inspection uses the other variant. The toggle is
            // shared by all guns, and knife, sword or cannon inspections leave it untouched.
            nextGunVariant = 1 - nextGunVariant;
        } else variant = 0;
    }

    public static void cancel() {
        active = false;
    }

    public static int variant() {
        return variant;
    }

    private static float duration(class_1799 stack) {
        class_1792 it = stack.method_7909();
        if (it instanceof CombatKnifeItem) return KNIFE_DURATION_MS;
        if (it instanceof KatanaItem) return KATANA_DURATION_MS;
        if (it instanceof UmbralBladeItem) return UMBRAL_DURATION_MS;
        if (AimState.isCannon(stack)) return CANNON_DURATION_MS;
        // Anything that reaches here is treated as a gun; the variant picked at start decides
        // between the two gun lengths.
        return variant == 1 ? MAG_CHECK_DURATION_MS : GUN_DURATION_MS;
    }

    /** 0..1 progress, -1 when idle/invalid. Self-expires when the item moves,
     *  the user starts another action, or the routine completes. */
    public static float progress(class_1309 player, class_1799 stack) {
        if (!active) return -1f;
        boolean sameItem = stack.method_7909() == item
            && player instanceof class_746 lp && lp.method_31548().field_7545 == slot;
        if (!sameItem || player.field_6252 || player.method_6115()
            || GunData.isReloading(stack)) {
            active = false;
            return -1f;
        }
        // Elapsed nanoseconds become milliseconds and are divided by the duration. For example,
        // 1.2 s into a 2400 ms gun routine gives 0.5.
        float p = (System.nanoTime() - startNanos) / 1_000_000f / duration(stack);
        // Expiry is lazy: the state clears only when a caller asks for progress.
        if (p >= 1f) {
            active = false;
            return -1f;
        }
        return p;
    }

    /** True only for the slice of the mag check where the magazine is out. */
    public static boolean isMagCheckOut(class_1799 stack) {
        class_310 client = class_310.method_1551();
        if (!active || variant != 1 || client.field_1724 == null
            || client.field_1724.method_6047() != stack) return false;
        // This call can end the routine and return -1, which falls outside the out window.
        float p = progress(client.field_1724, stack);
        return p >= MAG_CHECK_OUT_FROM && p < MAG_CHECK_OUT_TO;
    }

    /** Right-hand strength 0..1 driving the mag check: eases in over the first
     *  0.2 and out over the last 0.2 of progress. */
    public static float magCheckHand(class_1309 player, class_1799 stack) {
        if (!active || variant != 1) return 0f;
        float p = progress(player, stack);
        if (p < 0f) return 0f;
        // At p = 0.1, in = 0.5 and out = 1, so v = 0.5 and the eased value is 0.5. Between 0.2 and
        // 0.8 both terms are 1.
        float in = Math.min(1f, p / 0.2f), out = Math.min(1f, (1f - p) / 0.2f);
        float v = Math.max(0f, Math.min(in, out));
        return v * v * (3f - 2f * v);
    }
}
