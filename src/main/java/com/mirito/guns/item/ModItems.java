/*
 * Registers every item of the mod as static fields, and class initialisation runs the initialisers
 * from top to bottom, so declaration order is a rule here. Each ammo item is declared before the
 * guns that receive it, because a gun built earlier would get null. The attachment and crate maps
 * are filled by static methods called from field initialisers. GUNS and AMMO then gather earlier
 * fields into fixed lists. Calling register() only forces this initialisation to happen.
 */
package com.mirito.guns.item;

import com.mirito.guns.GunMod;
import com.mirito.guns.singularity.SingularityCannonItem;
import com.mirito.guns.sling.SlingItem;
import com.mirito.guns.umbral.UmbralBladeItem;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

/** Registro de todos los items de la mod. */
public final class ModItems {

    private ModItems() {}

    /* --- Munición --- */
    public static final class_1792 NINE_MM_AMMO = register("9mm_ammo",
            new AmmoItem(new class_1792.class_1793().method_7889(64), "tooltip.urquizujguns.guns_9mm"));
    public static final class_1792 AMMO_556 = register("556_ammo",
            new AmmoItem(new class_1792.class_1793().method_7889(64), "tooltip.urquizujguns.guns_556"));
    public static final class_1792 AMMO_762 = register("762_ammo",
            ammo(64, "semi_auto_rifle"));
    public static final class_1792 AMMO_50BMG = register("50bmg_ammo",
            ammo(32, "sniper_rifle"));
    public static final class_1792 ROCKET = register("rocket",
            ammo(16, "bazooka"));
    public static final class_1792 ENERGY_CELL = register("energy_cell",
            ammo(64, "plasma_pistol"));
    public static final class_1792 REVOLVER_AMMO = register("revolver_ammo",
            ammo(48, "revolver"));
    public static final class_1792 SHOTGUN_SHELLS = register("shotgun_shells",
            new AmmoItem(new class_1792.class_1793().method_7889(32), "tooltip.urquizujguns.shotguns"));

    /* --- Armas --- */
    public static final GunItem COMBAT_PISTOL = gun(GunTypes.combatPistol(NINE_MM_AMMO));
    public static final GunItem REVOLVER = gun(GunTypes.revolver(REVOLVER_AMMO));
    public static final GunItem SMG = gun(GunTypes.smg(NINE_MM_AMMO));
    public static final GunItem ASSAULT_RIFLE = gun(GunTypes.assaultRifle(AMMO_556));
    public static final GunItem LMG = gun(GunTypes.lmg(AMMO_556));
    public static final GunItem SEMI_AUTO_RIFLE = gun(GunTypes.semiAutoRifle(AMMO_762));
    public static final GunItem SNIPER_RIFLE = gun(GunTypes.sniperRifle(AMMO_50BMG));
    public static final GunItem PLASMA_PISTOL = gun(GunTypes.plasmaPistol(ENERGY_CELL));
    public static final GunItem BAZOOKA = gun(GunTypes.bazooka(ROCKET));
    public static final GunItem PUMP_SHOTGUN = gun(GunTypes.pumpShotgun(SHOTGUN_SHELLS));
    public static final GunItem AUTO_SHOTGUN = gun(GunTypes.autoShotgun(SHOTGUN_SHELLS));

    /* --- Accesorios (un item por tipo de Attachment enum) --- */
    public static final Map<Attachment, class_1792> ATTACHMENTS =
            registerAttachments();

    /**
     * The EnumMap keeps attachments in enum order, which is the order the main tab shows them.
     * Each attachment is registered under its own id() and stacks to 16, and the caller gets a
     * read-only view.
     */
    private static Map<Attachment, class_1792> registerAttachments() {
        Map<Attachment, class_1792> map =
                new EnumMap<>(Attachment.class);
        for (Attachment attachment : Attachment.values()) {
            map.put(attachment, register(attachment.id(), new AttachmentItem(
                    new class_1792.class_1793().method_7889(16), attachment)));
        }
        return Collections.unmodifiableMap(map);
    }

    /** Cuchillo de combate. */
    public static final CombatKnifeItem COMBAT_KNIFE =
            register("combat_knife", new CombatKnifeItem(new class_1792.class_1793()));

    /** KATANA: melee 2 manos, guardia recargable y corte. */
    public static final KatanaItem KATANA =
            register("katana", new KatanaItem(new class_1792.class_1793()));

    /** Cañón de singularidad (no apilable, resistente al fuego). */
    public static final SingularityCannonItem SINGULARITY_CANNON =
            register("singularity_cannon", new SingularityCannonItem(
                    new class_1792.class_1793().method_7889(1).method_24359()));

    /** Hoja umbral (no apilable, resistente al fuego). */
    public static final UmbralBladeItem UMBRAL_BLADE =
            register("umbral_blade", new UmbralBladeItem(
                    new class_1792.class_1793().method_7889(1).method_24359()));

    /** Honda de armas. */
    public static final SlingItem WEAPON_SLING =
            register("weapon_sling", new SlingItem(
                    new class_1792.class_1793().method_7889(1)));

    /** Objeto individual de skin. */
    public static final class_1792 WEAPON_SKIN = register("weapon_skin",
            new WeaponSkinItem(new class_1792.class_1793().method_7889(1)));

    /* --- Crates de arma (uno por arma) --- */
    public static final Map<String, WeaponCrateItem> CRATES =
            registerCrates();

    /**
     * The LinkedHashMap keeps the list order, so CRATES.values() feeds the main tab in this order.
     * Each crate is registered as the weapon name plus "_crate": "katana" becomes "katana_crate".
     */
    private static Map<String, WeaponCrateItem> registerCrates() {
        Map<String, WeaponCrateItem> map =
                new LinkedHashMap<>();
        for (String weapon : List.of(
                "combat_pistol", "revolver", "smg", "assault_rifle", "lmg", "semi_auto_rifle",
                "sniper_rifle", "pump_shotgun", "auto_shotgun", "plasma_pistol", "bazooka",
                "combat_knife", "katana")) {
            map.put(weapon, register(weapon + "_crate",
                    new WeaponCrateItem(
                            new class_1792.class_1793().method_7889(16), weapon)));
        }
        return Collections.unmodifiableMap(map);
    }

    /** Universal Crate: crate sin arma fija. */
    public static final WeaponCrateItem UNIVERSAL_CRATE =
            register("universal_crate",
                    new WeaponCrateItem(
                            new class_1792.class_1793().method_7889(16), null));

    /** Todas las armas. */
    public static final List<GunItem> GUNS = List.of(
            COMBAT_PISTOL, REVOLVER, SMG, ASSAULT_RIFLE, LMG, SEMI_AUTO_RIFLE,
            SNIPER_RIFLE, PUMP_SHOTGUN, AUTO_SHOTGUN, PLASMA_PISTOL, BAZOOKA);

    /** Todos los tipos de munición. */
    public static final List<class_1792> AMMO = List.of(
            NINE_MM_AMMO, REVOLVER_AMMO, AMMO_556, AMMO_762, AMMO_50BMG,
            SHOTGUN_SHELLS, ENERGY_CELL, ROCKET);

    /**
     * Builds ammo whose tooltip key is the gun's item key. For example, ammo(64,
     * "semi_auto_rifle") stacks to 64 and uses "item.urquizujguns.semi_auto_rifle".
     */
    private static class_1792 ammo(int maxCount, String gunId) {
        return new AmmoItem(new class_1792.class_1793().method_7889(maxCount),
                "item.urquizujguns." + gunId);
    }

    /**
     * Guns never stack, and each is registered under the id taken from its stats.
     */
    private static GunItem gun(GunStats stats) {
        return register(stats.id(), new GunItem(new class_1792.class_1793().method_7889(1), stats));
    }

    /**
     * Registers the item under the mod's namespaced id and returns it typed as T, so fields such
     * as KATANA keep their subclass type.
     */
    private static <T extends class_1792> T register(String name, T item) {
        return class_2378.method_10230(class_7923.field_41178, GunMod.id(name), item);
    }

    /** Fuerza la carga de esta clase (y con ella el registro de sus items). */
    public static void register() {
        // Only logs. The real work is the class initialisation this call forces, which runs once,
        // so later calls just log again.
        GunMod.LOGGER.debug("Registradas {} armas y {} municiones", GUNS.size(), AMMO.size());
    }
}
