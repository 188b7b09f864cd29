package com.mirito.guns.loot;

import com.mirito.guns.gun.GunData;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.WeaponRarity;
import com.mirito.guns.skin.WeaponSkins;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_5819;

/** Builds loot weapons: a random weapon with a rolled rarity and, for guns, a full magazine. */
public final class WeaponLoot {
    /** Rarity weights for common, rare, epic and legendary. */
    public static final int[] NORMAL = {70, 22, 7, 1};
    /**
     * Each table sums to 100, so the weights read directly as percents. Legendary is 1 % in
     * NORMAL, 6 % in GOOD and 15 % in BOSS.
     */
    public static final int[] GOOD = {40, 35, 19, 6};
    /** Bosses drop from rare and up. */
    public static final int[] BOSS = {0, 45, 40, 15};

    private WeaponLoot() {
    }

    /** Every weapon known to the skin registry. */
    public static List<String> weapons() {
        // This returns a fresh list on every call. If the registry is empty, randomWeapon cannot
        // pick anything and fails.
        return new ArrayList<>(WeaponSkins.weapons());
    }

    public static String randomWeapon(class_5819 random) {
        List<String> list = weapons();
        return list.get(random.method_43048(list.size()));
    }

    public static class_1799 create(String weapon, WeaponRarity rarity) {
        class_1799 stack = new class_1799(WeaponSkins.weaponItem(weapon));
        // The ammo is written after the rarity tag, so magazineSize reads the stack with its
        // rarity in place. Loot guns therefore start full.
        WeaponRarity.set(stack, rarity);
        if (GunItem.isGun(stack)) {
            GunData.setAmmo(stack, GunData.magazineSize(stack));
        }
        return stack;
    }

    public static class_1799 roll(class_5819 random, int[] weights) {
        // The weapon is drawn uniformly and independently of the rolled rarity.
        return create(randomWeapon(random), WeaponRarity.roll(random, weights));
    }
}
