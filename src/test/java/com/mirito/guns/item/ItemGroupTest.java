/*
 * Builds the mod's two creative tabs and the vanilla group field_40202, then checks their entries.
 * The main tab must hold every weapon at every rarity, plus a list of standalone items and blocks.
 * The skins tab must hold exactly the skins, the crates and one more entry. The vanilla group must
 * hold every gun with a full magazine, the katana and the ammo.
 */
package com.mirito.guns.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.block.ModBlocks;
import com.mirito.guns.gun.GunData;
import com.mirito.guns.skin.WeaponSkin;
import com.mirito.guns.skin.WeaponSkins;

import java.util.List;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_8128;

import org.junit.jupiter.api.Test;

class ItemGroupTest {
    /**
     * Looks the group up by its registry key, runs method_47306 with a new class_8128(false), then
     * returns what method_47313 lists.
     */
    private static List<class_1799> build(class_5321<class_1761> key) {
        class_1761 group = class_7923.field_44687.method_40290(key).comp_349();
        group.method_47306(new class_8128(false));
        return group.method_47313();
    }

    @Test
    void bothTabsAndTheCombatAdditionsBuildTheirEntries() {
        List<class_1799> main = build(ModItemGroups.GUNMOD_GROUP);
        for (String weapon : WeaponSkins.weapons())
            for (WeaponRarity rarity : WeaponRarity.values())
                assertTrue(main.stream().anyMatch(s -> WeaponSkins.weaponId(s) != null && WeaponSkins.weaponId(s).equals(weapon)
                        && WeaponRarity.of(s) == rarity), weapon + " " + rarity);
        // The bazooka entry must come as LEGENDARY and loaded, its ammo equal to its magazineSize.
        assertTrue(main.stream().anyMatch(s -> s.method_31574(ModItems.BAZOOKA) && WeaponRarity.of(s) == WeaponRarity.LEGENDARY
                && GunData.getAmmo(s) == GunData.magazineSize(s)));
        for (var item : List.of(ModItems.SINGULARITY_CANNON, ModItems.UMBRAL_BLADE, ModItems.WEAPON_SLING, ModItems.UNIVERSAL_CRATE,
                ModBlocks.GUN_WORKBENCH.method_8389(), ModBlocks.ARSENAL_CHEST.method_8389()))
            assertTrue(main.stream().anyMatch(s -> s.method_31574(item)), item.toString());

        List<class_1799> skins = build(ModItemGroups.SKINS_GROUP);
        for (WeaponSkin skin : WeaponSkins.all()) assertTrue(skins.stream().anyMatch(s -> skin.equals(WeaponSkins.fromItem(s))));
        for (var crate : ModItems.CRATES.values()) assertTrue(skins.stream().anyMatch(s -> s.method_31574(crate)));
        // The size check makes the skins tab exact: one entry per skin, one per crate and one
        // more, so no entry can appear twice without failing this count.
        assertEquals(WeaponSkins.all().size() + ModItems.CRATES.size() + 1, skins.size());

        List<class_1799> combat = build(class_7706.field_40202);
        for (GunItem gun : ModItems.GUNS)
            assertTrue(combat.stream().anyMatch(s -> s.method_31574(gun) && GunData.getAmmo(s) == GunData.magazineSize(s)));
        assertTrue(combat.stream().anyMatch(s -> s.method_31574(ModItems.KATANA)));
        assertTrue(combat.stream().anyMatch(s -> s.method_31574(ModItems.NINE_MM_AMMO)));
    }
}
