package com.mirito.guns.gun;

import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.GunStats;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3532;

/** Reads and writes the runtime state stored in a gun stack's NBT. */
public final class GunData {
    private static final String AMMO = "Ammo";
    private static final String LAST_TRIGGER = "LastTrigger";
    private static final String LAST_SHOT = "LastShot";
    private static final String RELOAD_START = "ReloadStart";
    private static final String RELOAD_END = "ReloadEnd";
    private static final String RELOAD_EMPTY = "ReloadEmpty";
    private static final String RELOAD_SHELLS = "ReloadShells";
    private static final String RELOAD_LOADED = "ReloadLoaded";
    private static final String FIRE_MODE = "FireMode";
    private static final String HEAT = "Heat";
    private static final String OVERHEAT_UNTIL = "OverheatUntil";

    private GunData() {
    }

    public static class_1799 createLoaded(GunItem gun) {
        class_1799 stack = new class_1799(gun);
        // The base size is clamped to this stack's effective magazine size.
        setAmmo(stack, gun.stats().magazineSize());
        return stack;
    }

    /** The magazine size actually loaded, including rarity and extended-mag effects. */
    public static int magazineSize(class_1799 stack) {
        GunStats stats = GunItem.statsOf(stack);
        // Stacks without gun stats report 0, so getAmmo and setAmmo clamp them to 0.
        return stats == null ? 0 : Attachments.magazineSize(stack, stats);
    }

    public static int getAmmo(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        // Clamped on read as well, so a magazine that shrinks reports the smaller count even
        // though the tag keeps the old number until the next setAmmo.
        return tag == null ? 0 : class_3532.method_15340(tag.method_10550(AMMO), 0, magazineSize(stack));
    }

    public static void setAmmo(class_1799 stack, int ammo) {
        stack.method_7948().method_10569(AMMO, class_3532.method_15340(ammo, 0, magazineSize(stack)));
    }

    /** True when enough time has passed since the last trigger pull for this weapon's cadence. */
    public static boolean isTriggerReady(class_1799 stack, long gameTime, int cooldownTicks) {
        class_2487 tag = stack.method_7969();
        if (tag == null || !tag.method_10545(LAST_TRIGGER)) {
            return true;
        }
        long last = tag.method_10537(LAST_TRIGGER);
        // Treat time moving backwards (e.g. loaded into a fresh world) as ready so a
        // leftover timestamp can never freeze the gun.
        return last > gameTime || gameTime - last >= cooldownTicks;
    }

    public static void setLastTrigger(class_1799 stack, long gameTime) {
        stack.method_7948().method_10544(LAST_TRIGGER, gameTime);
    }

    /** The game tick of the most recent shot, or -1 if this stack has never fired. */
    public static long getLastShot(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        // -1 means this stack has never fired.
        return tag == null || !tag.method_10545(LAST_SHOT) ? -1 : tag.method_10537(LAST_SHOT);
    }

    public static void setLastShot(class_1799 stack, long gameTime) {
        stack.method_7948().method_10544(LAST_SHOT, gameTime);
    }

    public static boolean isReloading(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        // Only the end key marks a reload; clearReload removes it.
        return tag != null && tag.method_10545(RELOAD_END);
    }

    public static long getReloadStart(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        // A missing key reads as 0.
        return tag == null ? 0 : tag.method_10537(RELOAD_START);
    }

    public static long getReloadEnd(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        return tag == null ? 0 : tag.method_10537(RELOAD_END);
    }

    /**
     * Only the timing is stored; the empty flag and shell counts are set separately by
     * setReloadInfo.
     */
    public static void startReload(class_1799 stack, long start, long end) {
        class_2487 tag = stack.method_7948();
        tag.method_10544(RELOAD_START, start);
        tag.method_10544(RELOAD_END, end);
    }

    public static void clearReload(class_1799 stack) {
        // All five reload keys are removed together; a stack with no tag is left alone.
        class_2487 tag = stack.method_7969();
        if (tag != null) {
            tag.method_10551(RELOAD_START);
            tag.method_10551(RELOAD_END);
            tag.method_10551(RELOAD_EMPTY);
            tag.method_10551(RELOAD_SHELLS);
            tag.method_10551(RELOAD_LOADED);
        }
    }

    /** Stores whether the reload started empty and how many shells it loads, and resets the loaded count. */
    public static void setReloadInfo(class_1799 stack, boolean empty, int shells) {
        class_2487 tag = stack.method_7948();
        tag.method_10556(RELOAD_EMPTY, empty);
        tag.method_10569(RELOAD_SHELLS, shells);
        tag.method_10569(RELOAD_LOADED, 0);
    }

    /** Also true when no reload info is stored. */
    public static boolean isEmptyReload(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        // A missing flag counts as an empty reload.
        return tag == null || !tag.method_10545(RELOAD_EMPTY) || tag.method_10577(RELOAD_EMPTY);
    }

    public static int getReloadShells(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        return tag == null ? 0 : tag.method_10550(RELOAD_SHELLS);
    }

    public static int getReloadLoaded(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        return tag == null ? 0 : tag.method_10550(RELOAD_LOADED);
    }

    public static void setReloadLoaded(class_1799 stack, int loaded) {
        stack.method_7948().method_10569(RELOAD_LOADED, loaded);
    }

    /** Stored heat (0 = cool). */
    public static float getStoredHeat(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        return tag == null ? 0F : tag.method_10583(HEAT);
    }

    public static void setStoredHeat(class_1799 stack, float heat) {
        stack.method_7948().method_10548(HEAT, heat);
    }

    /** Game tick until which the gun is locked by an overheat (0 = not locked). */
    public static long getOverheatUntil(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        return tag == null ? 0 : tag.method_10537(OVERHEAT_UNTIL);
    }

    public static void setOverheatUntil(class_1799 stack, long until) {
        stack.method_7948().method_10544(OVERHEAT_UNTIL, until);
    }

    /** Index of the firing mode this stack is currently set to. */
    public static int getFireModeIndex(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        return tag == null ? 0 : tag.method_10550(FIRE_MODE);
    }

    public static void setFireModeIndex(class_1799 stack, int index) {
        stack.method_7948().method_10569(FIRE_MODE, index);
    }

    /** Reload completion in [0, 1]. */
    public static float reloadProgress(class_1799 stack, double gameTime) {
        if (!isReloading(stack)) {
            return 0F;
        }
        long start = getReloadStart(stack);
        long end = getReloadEnd(stack);
        // An end at or before the start counts as finished, which also avoids dividing by zero.
        if (end <= start) {
            return 1F;
        }
        // E.g. start 100, end 140 and time 120 give 0.5; times outside the window are clamped to 0
        // or 1.
        return (float) class_3532.method_15350((gameTime - start) / (end - start), 0, 1);
    }
}
