/*
 * Reads and writes the parts stored under the "Attachments" compound of a stack's NBT, and turns
 * the installed parts into gameplay multipliers. Every effect query goes through get, which
 * discards stored ids whose slot does not match or which the gun's whitelist does not allow. This
 * means set can write anything, and only permitted parts ever take effect. Magazine size and
 * reload time stack their attachment factor on top of the rarity multiplier. Recoil combines the
 * muzzle and under-barrel factors.
 */
package com.mirito.guns.gun;

import com.mirito.guns.config.GunConfig;
import com.mirito.guns.item.Attachment;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.GunStats;
import com.mirito.guns.item.WeaponRarity;
import com.mirito.guns.sound.ModSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3414;

import org.jetbrains.annotations.Nullable;

/**
 * Attachments installed on a gun. Each slot holds at most 1 part; everything
 * on a stack is derived from its NBT plus the whitelist on the gun's
 * {@link GunStats}.
 */
public final class Attachments {
    private static final String KEY = "Attachments";

    // --- Configuration: effect strengths. ---
    public static final float EXTENDED_MAG_CAPACITY = 1.50F;
    public static final float EXTENDED_MAG_RELOAD = 1.20F;
    public static final float FAST_MAG_RELOAD = 0.60F;
    public static final float SUPPRESSOR_VOLUME = 0.35F;
    public static final float COMPENSATOR_CAMERA_RECOIL = 0.55F;
    public static final float COMPENSATOR_WEAPON_RECOIL = 0.70F;
    public static final float REFLEX_FOV = 0.80F;
    public static final float HOLO_FOV = 0.75F;
    public static final float SCOPE_FOV = 0.30F;
    public static final float VERTICAL_GRIP_RECOIL = 0.75F;
    public static final float ANGLED_GRIP_RECOIL = 0.88F;
    public static final float ANGLED_GRIP_AIM_TIME = 0.70F;
    public static final float LASER_HIP_SPREAD = 0.60F;

    private Attachments() {
    }

    /** The attachment installed in the slot, or null. Only whitelisted parts count. */
    @Nullable
    public static Attachment get(class_1799 stack, Attachment.Slot slot) {
        // The compound is read without being created, so a stack with no attachments returns null
        // here.
        class_2487 tag = stack.method_7941(KEY);
        if (tag == null) {
            return null;
        }
        Attachment attachment = Attachment.byId(tag.method_10558(slot.key()));
        GunStats stats = GunItem.statsOf(stack);
        // A stored id counts only if its part belongs to this slot and the gun's stats whitelist
        // it. Other ids stay in the NBT but are ignored.
        if (attachment != null && attachment.slot() == slot
                && stats != null && stats.attachments().contains(attachment)) {
            return attachment;
        }
        return null;
    }

    public static void set(class_1799 stack, Attachment.Slot slot, @Nullable Attachment attachment) {
        // Creates the compound if it is missing. No whitelist check is done here, because get
        // filters on read.
        class_2487 inner = stack.method_7911(KEY);
        if (attachment == null) {
            inner.method_10551(slot.key());
        } else {
            inner.method_10582(slot.key(), attachment.id());
        }
    }

    public static boolean has(class_1799 stack, Attachment attachment) {
        // An identity comparison works because get returns the shared attachment constants.
        return get(stack, attachment.slot()) == attachment;
    }

    public static List<Attachment> all(class_1799 stack) {
        // The list follows the order of the Slot enum, with empty slots skipped.
        List<Attachment> result = new ArrayList<>(3);
        for (Attachment.Slot slot : Attachment.Slot.values()) {
            Attachment attachment = get(stack, slot);
            if (attachment != null) {
                result.add(attachment);
            }
        }
        return result;
    }

    // --- Effects ---

    public static int magazineSize(class_1799 stack, GunStats stats) {
        // The rarity-scaled size is never below 1. An extended mag adds at least one round. For
        // example, a base of 30 gives max(31, 45) = 45, and a base of 1 gives max(2, 2) = 2.
        int base = Math.max(1, Math.round(stats.magazineSize() * WeaponRarity.of(stack).magazine()));
        return has(stack, Attachment.EXTENDED_MAG) ? Math.max(base + 1, Math.round(base * EXTENDED_MAG_CAPACITY)) : base;
    }

    public static int reloadTicks(class_1799 stack, GunStats stats) {
        float ticks = stats.reloadTicks() * WeaponRarity.of(stack).reload();
        // An extended mag takes precedence over a fast mag if both are reported. For example, 40
        // ticks at rarity 1.0 become 48 with an extended mag, or 24 with a fast mag.
        if (has(stack, Attachment.EXTENDED_MAG)) {
            ticks *= EXTENDED_MAG_RELOAD;
        } else if (has(stack, Attachment.FAST_MAG)) {
            ticks *= FAST_MAG_RELOAD;
        }
        // Rounds to the nearest tick, and is never below 1.
        return Math.max(1, Math.round(ticks));
    }

    public static boolean isSuppressed(class_1799 stack) {
        return has(stack, Attachment.SUPPRESSOR);
    }

    public static class_3414 shootSound(class_1799 stack, GunStats stats) {
        return isSuppressed(stack) ? ModSounds.SUPPRESSED_SHOOT : stats.shootSound();
    }

    public static float shootVolume(class_1799 stack, GunStats stats) {
        return isSuppressed(stack) ? stats.shootVolume() * SUPPRESSOR_VOLUME : stats.shootVolume();
    }

    public static float cameraRecoilScale(class_1799 stack) {
        // Camera recoil takes the full grip factor. For example, a compensator with a vertical
        // grip gives 0.55 × 0.75 = 0.4125.
        float scale = has(stack, Attachment.COMPENSATOR) ? COMPENSATOR_CAMERA_RECOIL : 1F;
        return scale * gripRecoil(stack);
    }

    /** Muzzle climb: compensator and grips tame the rise. */
    public static float weaponRecoilScale(class_1799 stack) {
        float scale = has(stack, Attachment.COMPENSATOR) ? COMPENSATOR_WEAPON_RECOIL : 1F;
        // Only 60% of the grip's reduction applies to muzzle climb. A vertical grip gives 1 − 0.25
        // × 0.6 = 0.85, or 0.70 × 0.85 = 0.595 with a compensator.
        return scale * (1F + (gripRecoil(stack) - 1F) * 0.6F);
    }

    private static float gripRecoil(class_1799 stack) {
        Attachment under = get(stack, Attachment.Slot.UNDER);
        return under == Attachment.VERTICAL_GRIP ? VERTICAL_GRIP_RECOIL
                : under == Attachment.ANGLED_GRIP ? ANGLED_GRIP_RECOIL : 1F;
    }

    public static float aimTimeScale(class_1799 stack) {
        return has(stack, Attachment.ANGLED_GRIP) ? ANGLED_GRIP_AIM_TIME : 1F;
    }

    public static float hipSpreadScale(class_1799 stack) {
        return has(stack, Attachment.LASER) ? LASER_HIP_SPREAD : 1F;
    }

    public static boolean hasLaser(class_1799 stack) {
        return has(stack, Attachment.LASER);
    }

    @Nullable
    public static Attachment ammo(class_1799 stack) {
        return get(stack, Attachment.Slot.AMMO);
    }

    public static float aimFovMultiplier(class_1799 stack) {
        Attachment sight = get(stack, Attachment.Slot.SIGHT);
        // With no recognised sight, the configured default aim FOV multiplier is used.
        if (sight == Attachment.SCOPE) {
            return SCOPE_FOV;
        }
        if (sight == Attachment.HOLO_SIGHT) {
            return HOLO_FOV;
        }
        return sight == Attachment.REFLEX_SIGHT ? REFLEX_FOV : GunConfig.AIM_FOV_MULTIPLIER;
    }

    /** Id of the installed sight, or "" when none is installed. */
    public static String sightId(class_1799 stack) {
        Attachment sight = get(stack, Attachment.Slot.SIGHT);
        // Returns an empty string, never null, when no sight is installed.
        return sight == null ? "" : sight.id();
    }
}
