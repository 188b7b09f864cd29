/*
 * Checks the mod's additions to loot. Listed built-in chest tables gain weapon, ammo and Arsenal
 * chest pools, and other sources or ids gain nothing. Mob kills produce weapon, ammo and skin
 * drops that depend on who killed the mob and on a pinned random roll. generate rolls one table
 * many times with a seeded random. kill spawns a mob with a fixed random, kills it, and collects
 * and removes every item entity left in the world.
 */
package com.mirito.guns.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.FixedRandom;
import com.mirito.guns.block.ModBlocks;
import com.mirito.guns.gun.GunData;
import com.mirito.guns.item.AmmoItem;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.item.WeaponRarity;
import com.mirito.guns.skin.WeaponSkins;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.loot.v2.LootTableSource;
import net.minecraft.StandInGame;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1528;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_39;
import net.minecraft.class_52;
import net.minecraft.class_5819;
import net.minecraft.class_7260;

import org.junit.jupiter.api.Test;

class LootTest {
    private static List<class_1799> generate(class_2960 id, LootTableSource source, int times) {
        class_52 table = class_52.load(id, class_52.method_324(), source);
        // Seed 7 makes the rolls give the same items on every run, so the anyMatch checks below do
        // not depend on chance.
        class_5819 random = class_5819.method_43049(7);
        List<class_1799> out = new ArrayList<>();
        // All rolls share one random, so each roll continues the sequence instead of repeating the
        // first result.
        for (int i = 0; i < times; i++) out.addAll(table.generate(random));
        return out;
    }

    @Test
    void builtInChestTablesGetWeaponAmmoAndArsenalPools() {
        List<class_1799> loot = generate(class_39.field_356, LootTableSource.VANILLA, 400);
        assertTrue(loot.stream().anyMatch(s -> s.method_31574(ModBlocks.ARSENAL_CHEST.method_8389())));
        assertTrue(loot.stream().anyMatch(s -> s.method_7909() instanceof AmmoItem && s.method_7947() >= 2));
        List<class_1799> guns = loot.stream().filter(GunItem::isGun).toList();
        // Every gun rolled must have a full, non-empty magazine, and at least one must be above
        // COMMON.
        assertTrue(guns.stream().allMatch(s -> GunData.getAmmo(s) == GunData.magazineSize(s) && GunData.getAmmo(s) > 0));
        assertTrue(guns.stream().anyMatch(s -> WeaponRarity.of(s) != WeaponRarity.COMMON));
        // No Arsenal pool where its chance is 0; nothing for data-pack or unlisted tables.
        assertTrue(generate(class_39.field_434, LootTableSource.VANILLA, 400).stream()
                .noneMatch(s -> s.method_31574(ModBlocks.ARSENAL_CHEST.method_8389())));
        assertTrue(generate(class_39.field_356, LootTableSource.DATA_PACK, 50).isEmpty());
        assertTrue(generate(new class_2960("chests/other"), LootTableSource.VANILLA, 50).isEmpty());
    }

    private static <T extends class_1309> List<class_1799> kill(class_1937 world, class_1299<T> type, float roll, class_1297 killer) {
        // field_6051 and field_6119 get their own classes, and any other type falls through to a
        // class_7260 of field_38095; each overrides method_6051 to return FixedRandom(roll, 0), so
        // the drops follow the given roll.
        class_1309 mob = type == class_1299.field_6051
                ? new class_1642(class_1299.field_6051, world) { @Override public class_5819 method_6051() { return new FixedRandom(roll, 0); } }
                : type == class_1299.field_6119
                ? new class_1528(class_1299.field_6119, world) { @Override public class_5819 method_6051() { return new FixedRandom(roll, 0); } }
                : new class_7260(class_1299.field_38095, world) { @Override public class_5819 method_6051() { return new FixedRandom(roll, 0); } };
        mob.method_5808(30, 0, 30, 0, 0);
        world.method_8649(mob);
        // A player killer gives the damage source built by method_48802 from that player, and
        // anything else, null included, uses method_48830; a kill without a player then drops
        // nothing, as the null case below shows.
        mob.method_5643(killer instanceof net.minecraft.class_1657 p ? world.method_48963().method_48802(p) : world.method_48963().method_48830(), 1000);
        List<class_1799> drops = new ArrayList<>();
        // Only live item entities are taken, and each is removed once read, so the next kill in
        // the same world starts with no drops lying around.
        for (class_1297 e : world.allEntities()) if (e instanceof class_1542 item && !e.method_31481()) { drops.add(item.method_6983()); e.method_31472(); }
        return drops;
    }

    @Test
    void mobsKilledByAPlayerAndBossesDropLoot() {
        StandInGame game = StandInGame.start();
        class_1937 world = game.world();
        List<class_1799> zombie = kill(world, class_1299.field_6051, 0f, game.player());
        // Roll 0 with a player killer gives three drops in order: a gun or skinned weapon, two
        // NINE_MM_AMMO, and a skin.
        assertEquals(3, zombie.size());
        assertTrue(GunItem.isGun(zombie.get(0)) || WeaponSkins.weaponId(zombie.get(0)) != null);
        assertEquals(ModItems.NINE_MM_AMMO, zombie.get(1).method_7909());
        assertEquals(2, zombie.get(1).method_7947());
        assertTrue(WeaponSkins.fromItem(zombie.get(2)) != null);
        // Without a player killer, or with roll 0.99, the field_6051 kill drops nothing.
        assertTrue(kill(world, class_1299.field_6051, 0f, null).isEmpty());
        assertTrue(kill(world, class_1299.field_6051, 0.99f, game.player()).isEmpty());

        // Bosses drop a rare-or-better weapon whoever kills them; the Wither always adds a chest.
        List<class_1799> wither = kill(world, class_1299.field_6119, 0.99f, null);
        // Roll 0.99 with no killer still gives the field_6119 kill two items: a RARE weapon, then
        // the Arsenal chest.
        assertEquals(2, wither.size());
        assertEquals(WeaponRarity.RARE, WeaponRarity.of(wither.get(0)));
        assertTrue(wither.get(1).method_31574(ModBlocks.ARSENAL_CHEST.method_8389()));
        // For field_38095 the roll decides a second drop: 0.99 gives one item and 0.4 gives two.
        assertEquals(1, kill(world, class_1299.field_38095, 0.99f, null).size());
        assertEquals(2, kill(world, class_1299.field_38095, 0.4f, null).size());
    }
}
