/*
 * Builds two creative tabs and adds entries to an existing vanilla one, all inside register(),
 * which must run after the ModItems and ModBlocks fields exist because every entry lambda reads
 * them. The two registry keys are made when the class loads, and register() binds a built tab to
 * each key. Entries appear in the order the lambdas add them, so reordering the calls reorders the
 * tabs. The main tab lists every weapon once per rarity through addWithRarities. The skins tab
 * lists, for each skinned weapon, its crate followed by its skins.
 */
package com.mirito.guns.item;

import com.mirito.guns.GunMod;
import com.mirito.guns.block.ModBlocks;
import com.mirito.guns.gun.GunData;
import com.mirito.guns.loot.WeaponLoot;
import com.mirito.guns.skin.WeaponSkin;
import com.mirito.guns.skin.WeaponSkins;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1761;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** Grupos de items de la mod. */
public final class ModItemGroups {

    private ModItemGroups() {}

    /** Pestaña principal (armas, municiones, accesorios y el universal crate). */
    public static final class_5321<class_1761> GUNMOD_GROUP = class_5321.method_29179(
            class_7924.field_44688, GunMod.id("urquizujguns"));

    /** Pestaña de skins: universal crate, el crate de cada arma y sus skins. */
    public static final class_5321<class_1761> SKINS_GROUP = class_5321.method_29179(
            class_7924.field_44688, GunMod.id("skins"));

    /** Añade un arma a la pestaña con TODAS sus rarezas. */
    private static void addWithRarities(class_1761.class_7704 entries, String weapon) {
        // Walks the rarity constants in declaration order, so a weapon shows up once for every
        // WeaponRarity constant, lowest ordinal first.
        for (WeaponRarity rarity : WeaponRarity.values()) {
            entries.method_45420(WeaponLoot.create(weapon, rarity));
        }
    }

    public static void register() {
        class_2378.method_39197(class_7923.field_44687, GUNMOD_GROUP, FabricItemGroup.builder()
                .method_47320(() -> GunData.createLoaded(ModItems.COMBAT_PISTOL))
                .method_47321(class_2561.method_43471("itemGroup.urquizujguns"))
                .method_47317((context, entries) -> {
                    // Las armas con TODAS sus rarezas.
                    for (GunItem gun : ModItems.GUNS) {
                        // The weapon name is the path of the gun's registry id without the
                        // namespace: a gun registered as "combat_pistol" is passed as
                        // "combat_pistol".
                        addWithRarities(entries, class_7923.field_41178.method_10221(gun).method_12832());
                    }
                    // The knife and katana are not in ModItems.GUNS, so their rarity variants are
                    // added by name.
                    addWithRarities(entries, "combat_knife");
                    addWithRarities(entries, "katana");
                    entries.method_45421(ModItems.SINGULARITY_CANNON);
                    entries.method_45421(ModItems.UMBRAL_BLADE);
                    for (var ammo : ModItems.AMMO) {
                        entries.method_45421(ammo);
                    }
                    for (var attachment : ModItems.ATTACHMENTS.values()) {
                        entries.method_45421(attachment);
                    }
                    entries.method_45421(ModItems.WEAPON_SLING);
                    entries.method_45421(ModBlocks.GUN_WORKBENCH);
                    entries.method_45421(ModBlocks.ARSENAL_CHEST);
                    for (var crate : ModItems.CRATES.values()) {
                        entries.method_45421(crate);
                    }
                    entries.method_45421(ModItems.UNIVERSAL_CRATE);
                })
                .method_47324());

        // The skins tab icon is the skin at position 13 of the combat pistol list, so that list
        // must hold at least fourteen skins or the get call throws when the icon is built.
        class_2378.method_39197(class_7923.field_44687, SKINS_GROUP, FabricItemGroup.builder()
                .method_47320(() -> WeaponSkins.createItem(WeaponSkins.forWeapon("combat_pistol").get(13)))
                .method_47321(class_2561.method_43471("itemGroup.urquizujguns.skins"))
                .method_47317((context, entries) -> {
                    entries.method_45421(ModItems.UNIVERSAL_CRATE);
                    // Por arma: crate propio + todas sus skins.
                    for (String weapon : WeaponSkins.weapons()) {
                        // The crate is looked up by the weapon name from WeaponSkins.weapons(), so
                        // every such name must be a key of ModItems.CRATES, whose keys are a fixed
                        // list of thirteen weapons.
                        entries.method_45421(ModItems.CRATES.get(weapon));
                        for (WeaponSkin skin : WeaponSkins.forWeapon(weapon)) {
                            entries.method_45420(WeaponSkins.createItem(skin));
                        }
                    }
                })
                .method_47324());

        // En creativo, el tab de combate muestra las armas ya cargadas
        // + cuchillo + katana + munición.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
            // Unlike the main tab, this vanilla tab gets one loaded stack per gun with no rarity
            // variants.
            for (GunItem gun : ModItems.GUNS) {
                entries.method_45420(GunData.createLoaded(gun));
            }
            entries.method_45421(ModItems.COMBAT_KNIFE);
            entries.method_45421(ModItems.KATANA);
            for (var ammo : ModItems.AMMO) {
                entries.method_45421(ammo);
            }
        });
    }
}
