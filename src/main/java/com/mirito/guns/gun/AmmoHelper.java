package com.mirito.guns.gun;

import com.mirito.guns.config.GunConfig;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

/** Reserve ammo: the ammo items a player carries, or an infinite reserve. */
public final class AmmoHelper {
    private AmmoHelper() {
    }

    /**
     * Infinite with the infinite-ammo flag, or in Creative unless
     * {@link GunConfig#CREATIVE_NEEDS_AMMO}.
     */
    public static boolean hasInfiniteReserve(class_1657 player) {
        return InfiniteAmmo.has(player) || (player.method_7337() && !GunConfig.CREATIVE_NEEDS_AMMO);
    }

    /** Ammo items of the given kind anywhere in the player's inventory. */
    public static int countReserve(class_1657 player, class_1792 ammo) {
        class_1661 inventory = player.method_31548();
        int total = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31574(ammo)) {
                total += stack.method_7947();
            }
        }
        return total;
    }

    /** Takes up to {@code max} ammo items from the inventory and returns how many it took. */
    public static int consume(class_1657 player, class_1792 ammo, int max) {
        class_1661 inventory = player.method_31548();
        int taken = 0;
        for (int i = 0; i < inventory.method_5439() && taken < max; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31574(ammo)) {
                int take = Math.min(max - taken, stack.method_7947());
                stack.method_7934(take);
                taken += take;
            }
        }
        if (taken > 0) {
            inventory.method_5431();
        }
        return taken;
    }
}
