/*
 * Ties an ammo item to one gun by storing that gun's translation key at construction and naming it
 * in the item's tooltip.
 */
package com.mirito.guns.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

/** A magazine/ammo box that reloads one specific gun. */
public class AmmoItem extends class_1792 {
    private final String gunTranslationKey;

    public AmmoItem(class_1792.class_1793 settings, String gunTranslationKey) {
        super(settings);
        this.gunTranslationKey = gunTranslationKey;
    }

    /**
     * Adds one grey tooltip line, passing the stored key as a translatable argument so the gun
     * name resolves in the client's language.
     */
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43469("tooltip.urquizujguns.ammo_for",
                        class_2561.method_43471(gunTranslationKey))
                .method_27692(class_124.field_1080));
    }
}
