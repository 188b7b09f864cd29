/*
 * Two hooks add the mod's items. A loot-table modifier appends pools to the vanilla chest tables
 * listed in CHESTS. A death listener drops extra items from four boss types and from monsters
 * killed by a player. WeaponLoot supplies the rarity weights and weapon stacks for both paths, and
 * GunConfig supplies the mob-kill chances.
 */
package com.mirito.guns.loot;

import com.mirito.guns.block.ModBlocks;
import com.mirito.guns.config.GunConfig;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.item.WeaponRarity;
import com.mirito.guns.skin.WeaponSkins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_141;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1550;
import net.minecraft.class_1569;
import net.minecraft.class_159;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_219;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_39;
import net.minecraft.class_44;
import net.minecraft.class_55;
import net.minecraft.class_5662;
import net.minecraft.class_5819;
import net.minecraft.class_7260;
import net.minecraft.class_77;

/** Adds guns, ammo, Arsenal chests, skins and crates to vanilla chest loot and mob drops. */
public final class LootEvents {
    /**
     * One row per chest table: weapon, ammo and arsenal are the chances passed to each pool's
     * condition, where an arsenal of 0 adds no pool. rarity is the tier weights in declaration
     * order.
     */
    private record ChestLoot(float weapon, int[] rarity, float ammo, float arsenal) {
    }

    private static final Map<class_2960, ChestLoot> CHESTS = new HashMap<>();

    static {
        // Weapon chance, rarity weights, ammo chance and Arsenal chest chance per vanilla chest table.
        CHESTS.put(class_39.field_434, new ChestLoot(0.35f, WeaponLoot.NORMAL, 0.60f, 0.00f));
        CHESTS.put(class_39.field_356, new ChestLoot(0.15f, WeaponLoot.NORMAL, 0.40f, 0.05f));
        CHESTS.put(class_39.field_472, new ChestLoot(0.10f, WeaponLoot.NORMAL, 0.35f, 0.03f));
        CHESTS.put(class_39.field_885, new ChestLoot(0.20f, WeaponLoot.NORMAL, 0.40f, 0.00f));
        CHESTS.put(class_39.field_803, new ChestLoot(0.20f, WeaponLoot.NORMAL, 0.40f, 0.00f));
        CHESTS.put(class_39.field_842, new ChestLoot(0.15f, WeaponLoot.NORMAL, 0.40f, 0.05f));
        CHESTS.put(class_39.field_16593, new ChestLoot(0.30f, WeaponLoot.NORMAL, 0.60f, 0.00f));
        CHESTS.put(class_39.field_880, new ChestLoot(0.10f, WeaponLoot.NORMAL, 0.40f, 0.00f));
        CHESTS.put(class_39.field_484, new ChestLoot(0.25f, WeaponLoot.NORMAL, 0.50f, 0.00f));
        CHESTS.put(class_39.field_615, new ChestLoot(0.12f, WeaponLoot.NORMAL, 0.30f, 0.03f));
        CHESTS.put(class_39.field_24050, new ChestLoot(0.08f, WeaponLoot.NORMAL, 0.30f, 0.00f));
        CHESTS.put(class_39.field_38438, new ChestLoot(0.25f, WeaponLoot.GOOD, 0.50f, 0.08f));
        CHESTS.put(class_39.field_24046, new ChestLoot(0.35f, WeaponLoot.GOOD, 0.50f, 0.10f));
        CHESTS.put(class_39.field_24047, new ChestLoot(0.12f, WeaponLoot.NORMAL, 0.30f, 0.02f));
        CHESTS.put(class_39.field_274, new ChestLoot(0.30f, WeaponLoot.GOOD, 0.40f, 0.08f));
    }

    private LootEvents() {
    }

    public static void register() {
        LootTableEvents.MODIFY.register((resourceManager, lootManager, id, tableBuilder, source) -> {
            ChestLoot loot = CHESTS.get(id);
            // Tables missing from CHESTS, and tables whose source is not built in, are left
            // unchanged.
            if (loot == null || !source.isBuiltin()) {
                return;
            }
            // Each pool is built with a roll count of 1 and the row's chance as its condition, so
            // a table gains at most one weapon, one ammo stack and one Arsenal chest.
            tableBuilder.method_336(weaponPool(loot.weapon(), loot.rarity()));
            tableBuilder.method_336(ammoPool(loot.ammo()));
            if (loot.arsenal() > 0) {
                tableBuilder.method_336(class_55.method_347()
                        .method_352(class_44.method_32448(1))
                        .method_356(class_219.method_932(loot.arsenal()))
                        .method_351(class_77.method_411(ModBlocks.ARSENAL_CHEST)));
            }
        });
        ServerLivingEntityEvents.AFTER_DEATH.register(LootEvents::onDeath);
    }

    private static class_55.class_56 weaponPool(float chance, int[] rarityWeights) {
        class_55.class_56 pool = class_55.method_347()
                .method_352(class_44.method_32448(1))
                .method_356(class_219.method_932(chance));
        // Adds one entry per weapon and tier with positive weight, using the tier's weight. With
        // NORMAL and W weapons the pool has 4W entries of total weight 100W. Every weapon is then
        // equally likely, and a legendary comes in 1 of 100 yielding rolls.
        for (String weapon : WeaponLoot.weapons()) {
            for (WeaponRarity rarity : WeaponRarity.values()) {
                int weight = rarityWeights[rarity.ordinal()];
                if (weight <= 0) {
                    continue;
                }
                class_1799 stack = WeaponLoot.create(weapon, rarity);
                // The entry only names the item, so the prebuilt stack's compound is copied, or
                // replaced by an empty one, and applied through class_159.method_677.
                class_2487 nbt = stack.method_7969() == null ? new class_2487() : stack.method_7969().method_10553();
                pool.method_351(class_77.method_411(stack.method_7909())
                        .method_437(weight)
                        .method_438(class_159.method_677(nbt)));
            }
        }
        return pool;
    }

    private static class_55.class_56 ammoPool(float chance) {
        class_55.class_56 pool = class_55.method_347()
                .method_352(class_44.method_32448(1))
                .method_356(class_219.method_932(chance));
        // The weights add up to 18, so a yielding roll gives 9mm ammo 3 times in 18 and a rocket
        // once in 18. min and max bound the count.
        addAmmo(pool, ModItems.NINE_MM_AMMO, 4, 16, 3);
        addAmmo(pool, ModItems.AMMO_556, 4, 16, 3);
        addAmmo(pool, ModItems.AMMO_762, 3, 10, 2);
        addAmmo(pool, ModItems.AMMO_50BMG, 2, 6, 2);
        addAmmo(pool, ModItems.SHOTGUN_SHELLS, 3, 10, 3);
        addAmmo(pool, ModItems.REVOLVER_AMMO, 3, 10, 2);
        addAmmo(pool, ModItems.ENERGY_CELL, 4, 12, 2);
        addAmmo(pool, ModItems.ROCKET, 1, 2, 1);
        return pool;
    }

    private static void addAmmo(class_55.class_56 pool, class_1792 item, int min, int max, int weight) {
        pool.method_351(class_77.method_411(item)
                .method_437(weight)
                .method_438(class_141.method_621(class_5662.method_32462(min, max))));
    }

    private static void onDeath(class_1309 entity, class_1282 source) {
        if (entity.method_37908().field_9236) {
            return;
        }
        class_5819 random = entity.method_6051();
        // These four types draw from the BOSS weights. class_1528 and class_1510 always drop an
        // Arsenal chest; the other two drop one when method_43057 is below 0.5. The return keeps
        // them out of the monster drops below.
        if (entity instanceof class_1528 || entity instanceof class_1510
                || entity instanceof class_7260 || entity instanceof class_1550) {
            entity.method_5775(WeaponLoot.roll(random, WeaponLoot.BOSS));
            if (entity instanceof class_1528 || entity instanceof class_1510
                    || random.method_43057() < 0.5f) {
                entity.method_5775(new class_1799(ModBlocks.ARSENAL_CHEST));
            }
            return;
        }
        // From here on, the source's method_5529 must be a class_3222 and the victim a class_1569.
        if (!(source.method_5529() instanceof class_3222) || !(entity instanceof class_1569)) {
            return;
        }
        // Only class_1642 gets the weapon and ammo rolls, each drawn against its own GunConfig
        // chance. The ammo type is picked evenly among six items.
        if (entity instanceof class_1642) {
            if (random.method_43057() < GunConfig.ZOMBIE_WEAPON_DROP_CHANCE) {
                entity.method_5775(WeaponLoot.roll(random, WeaponLoot.NORMAL));
            }
            if (random.method_43057() < GunConfig.ZOMBIE_AMMO_DROP_CHANCE) {
                class_1792[] ammo = {ModItems.NINE_MM_AMMO, ModItems.AMMO_556, ModItems.AMMO_762,
                        ModItems.ENERGY_CELL, ModItems.SHOTGUN_SHELLS, ModItems.REVOLVER_AMMO};
                entity.method_5775(new class_1799(ammo[random.method_43048(ammo.length)], 2 + random.method_43048(7)));
            }
        }
        // Vanishingly rare skin drops (~0.4 % of monster kills by a player), independent of the gun.
        if (random.method_43057() < GunConfig.MOB_SKIN_DROP_CHANCE) {
            // The crate float is drawn only when the skin roll misses, so a kill gives at most one
            // of the two. The crate's real chance is therefore (1 - skin chance) times its own
            // chance.
            entity.method_5775(WeaponSkins.createItem(WeaponSkins.rollAnyWeapon(random)));
        } else if (random.method_43057() < GunConfig.MOB_CRATE_DROP_CHANCE) {
            // Otherwise a ~1.5 % chance for a weapon crate.
            List<class_1792> crates = new ArrayList<>(ModItems.CRATES.values());
            // The universal crate joins every per-weapon crate in a fresh list, and all of them
            // are picked with equal odds.
            crates.add(ModItems.UNIVERSAL_CRATE);
            entity.method_5775(new class_1799(crates.get(random.method_43048(crates.size()))));
        }
    }
}
