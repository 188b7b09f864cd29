package com.mirito.guns.skin;

import net.minecraft.class_2561;
import net.minecraft.class_5251;

/**
 * Rarezas de las skins, de la más común a la más rara. La chance es la
 * probabilidad de cada rareza (70% / 22% / 7% / 1%).
 */
public enum SkinRarity {
    /**
     * The chances add up to 0.70 + 0.22 + 0.07 + 0.01 = 1.00, though the float sum may not be
     * exactly 1. The key feeds rarity.urquizujguns.<key>.
     */
    BASIC("basic", 0xB0B7C3, 0.70f),
    RARE("rare", 0x4B69FF, 0.22f),
    ULTRA("ultra", 0xA94BFF, 0.07f),
    LEGENDARY("legendary", 0xFFB400, 0.01f);

    private final String key;
    private final int color;
    private final float chance;

    SkinRarity(String key, int color, float chance) {
        this.key = key;
        this.color = color;
        this.chance = chance;
    }

    public String key() {
        return key;
    }

    public int color() {
        return color;
    }

    public float chance() {
        return chance;
    }

    /** Nombre localizado de la rareza, ya con su color. */
    public class_2561 displayName() {
        return class_2561.method_43471("rarity.urquizujguns." + key)
                .method_27694(s -> s.method_27703(class_5251.method_27717(color)));
    }
}
