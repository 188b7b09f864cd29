package com.mirito.guns.skin;

import net.minecraft.class_2561;
import net.minecraft.class_5251;

/**
 * Una skin cosmética. {@code weapon} es la id del arma base, {@code id} el
 * estilo dentro de esa arma, e {@code index} el orden 1..15 dentro del arma.
 */
public record WeaponSkin(String weapon, String id, SkinRarity rarity, int index) {

    /** Clave de traducción del nombre de la skin. */
    public String translationKey() {
        // The weapon is part of the key because style ids repeat across weapons, so
        // skin.urquizujguns.lmg.arena and skin.urquizujguns.combat_knife.arena stay distinct.
        return "skin.urquizujguns." + weapon + "." + id;
    }

    /** Nombre localizado, con el color de la rareza. */
    public class_2561 displayName() {
        return class_2561.method_43471(translationKey())
                .method_27694(s -> s.method_27703(class_5251.method_27717(rarity.color())));
    }
}
