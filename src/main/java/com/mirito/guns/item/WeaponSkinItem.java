/*
 * Both overrides first look up the stack's WeaponSkin through WeaponSkins.fromItem and fall back
 * when it is null: the name falls back to the inherited one, and the tooltip gains nothing.
 */
package com.mirito.guns.item;

import com.mirito.guns.skin.WeaponSkin;
import com.mirito.guns.skin.WeaponSkins;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

/** A weapon skin; its name and tooltip show the weapon it belongs to. */
public class WeaponSkinItem extends class_1792 {
    public WeaponSkinItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        WeaponSkin skin = WeaponSkins.fromItem(stack);
        if (skin == null) {
            return super.method_7864(stack);
        }
        // The name fills item.urquizujguns.weapon_skin.named with the weapon item's method_7848
        // text first and the skin's display name second.
        return class_2561.method_43469("item.urquizujguns.weapon_skin.named",
                WeaponSkins.weaponItem(skin.weapon()).method_7848(), skin.displayName());
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip,
                              class_1836 context) {
        WeaponSkin skin = WeaponSkins.fromItem(stack);
        if (skin == null) {
            return;
        }
        // Three lines are added in this order: the rarity's colored name, the weapon the skin is
        // for, and a hint that embeds key.urquizujguns.attachments.
        tooltip.add(skin.rarity().displayName());
        tooltip.add(class_2561.method_43469("tooltip.urquizujguns.skin_for",
                WeaponSkins.weaponItem(skin.weapon()).method_7848()).method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43469("tooltip.urquizujguns.skin_hint",
                class_2561.method_43472("key.urquizujguns.attachments")).method_27692(class_124.field_1063));
    }
}
