package com.mirito.guns.client;

import com.mirito.guns.GunMod;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.skin.WeaponSkin;
import com.mirito.guns.skin.WeaponSkins;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_5272;
import net.minecraft.class_638;

import org.jetbrains.annotations.Nullable;

/**
 * Registers the {@code flash}, {@code mag_out} and {@code skin} model predicates for guns, the
 * {@code skin} predicate for the melee weapons, and the {@code rarity} predicate of the weapon-skin
 * item.
 */
public final class GunModelPredicates {
    private GunModelPredicates() {
    }

    public static void register() {
        for (GunItem gun : ModItems.GUNS) {
            // Without an entity the flash value is always 0, so a stack rendered without a holder
            // never shows the flash.
            class_5272.method_27879(gun, GunMod.id("flash"),
                    (stack, world, entity, seed) -> entity != null
                            && GunAnimations.isMuzzleFlashVisible(entity, stack)
                            ? 1.0F : 0.0F);

            class_5272.method_27879(gun, GunMod.id("mag_out"),
                    (stack, world, entity, seed) -> GunAnimations.isMagazineOut(stack) ? 1.0F : 0.0F);

            // Guns, the combat knife and the katana all share the same skin predicate id and value
            // scheme.
            class_5272.method_27879(gun, GunMod.id("skin"),
                    (stack, world, entity, seed) -> skin(stack, world, entity, seed));
        }
        class_5272.method_27879(ModItems.COMBAT_KNIFE, GunMod.id("skin"),
                (stack, world, entity, seed) -> skin(stack, world, entity, seed));
        class_5272.method_27879(ModItems.KATANA, GunMod.id("skin"),
                (stack, world, entity, seed) -> skin(stack, world, entity, seed));
        // Weapon-skin item: the rarity tier selects the model (0 without a skin).
        class_5272.method_27879(ModItems.WEAPON_SKIN, GunMod.id("rarity"),
                (stack, world, entity, seed) -> {
                    WeaponSkin skin = WeaponSkins.fromItem(stack);
                    // Tiers map to 0.01, 0.26, 0.51, 0.76 and so on. The 0.01 offset keeps each
                    // value just above its 0.25 step and keeps the first tier apart from the 0
                    // used for no skin.
                    return skin == null ? 0.0F : skin.rarity().ordinal() * 0.25F + 0.01F;
                });
    }

    /** Skin predicate value: (index + 0.1) / 100, or 0 without a skin. */
    private static float skin(class_1799 stack, @Nullable class_638 world,
                              @Nullable class_1309 entity, int seed) {
        WeaponSkin skin = WeaponSkins.getSkin(stack);
        // Index 0 gives 0.001 and index 5 gives 0.051. The +0.1 keeps index 0 distinct from no
        // skin and puts each value just above index / 100.
        return skin == null ? 0.0F : (skin.index() + 0.1F) / 100.0F;
    }
}
