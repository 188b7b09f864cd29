/*
 * Holds four weapon tiers, each with a key, an RGB color and five floats that are exposed through
 * accessors. of() reads a tier's key from a stack's compound under KEY, set() writes or removes
 * it, and roll() draws a tier from a weight array.
 */
package com.mirito.guns.item;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_5251;
import net.minecraft.class_5819;

/** Quality tier of a weapon; stored as an NBT tag on the stack. */
public enum WeaponRarity {
    /**
     * COMMON holds 1.0 in the first four floats and 0 in knifeBonus. Each higher tier raises
     * damage and magazine and lowers reload and spread.
     */
    COMMON("common", 0xD8DCE3, 1.0f, 1.00f, 1.00f, 1.00f, 0.0f),
    RARE("rare", 0x4B69FF, 1.1f, 1.15f, 0.92f, 0.85f, 1.0f),
    EPIC("epic", 0xA94BFF, 1.2f, 1.30f, 0.85f, 0.70f, 2.0f),
    LEGENDARY("legendary", 0xFFB400, 1.35f, 1.50f, 0.75f, 0.55f, 3.5f);

    public static final String KEY = "Rarity";

    private final String key;
    private final int color;
    private final float damage;
    private final float magazine;
    private final float reload;
    private final float spread;
    private final float knifeBonus;

    WeaponRarity(String key, int color, float damage, float magazine, float reload, float spread,
                 float knifeBonus) {
        this.key = key;
        this.color = color;
        this.damage = damage;
        this.magazine = magazine;
        this.reload = reload;
        this.spread = spread;
        this.knifeBonus = knifeBonus;
    }

    public String key() {
        return key;
    }

    public int color() {
        return color;
    }

    public float damage() {
        return damage;
    }

    public float magazine() {
        return magazine;
    }

    public float reload() {
        return reload;
    }

    public float spread() {
        return spread;
    }

    public float knifeBonus() {
        return knifeBonus;
    }

    public class_2561 displayName() {
        return class_2561.method_43471("rarity.urquizujguns.weapon." + key)
                .method_27694(s -> s.method_27703(class_5251.method_27717(color)));
    }

    /**
     * A stack with no compound, no tag, or a key that matches no tier reads as COMMON. That is why
     * set(stack, COMMON) can remove the tag and still read back as COMMON.
     */
    public static WeaponRarity of(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545(KEY)) {
            return COMMON;
        }
        String key = nbt.method_10558(KEY);
        for (WeaponRarity rarity : values()) {
            if (rarity.key.equals(key)) {
                return rarity;
            }
        }
        return COMMON;
    }

    /** Common stacks never carry the tag. */
    public static void set(class_1799 stack, WeaponRarity rarity) {
        if (rarity == COMMON) {
            class_2487 nbt = stack.method_7969();
            if (nbt != null) {
                nbt.method_10551(KEY);
            }
        } else {
            stack.method_7948().method_10582(KEY, rarity.key);
        }
    }

    /** Weighted pick; weights are indexed by declaration order (common, rare, epic, legendary). */
    public static WeaponRarity roll(class_5819 random, int[] weights) {
        // Example with NORMAL {70, 22, 7, 1}: the total is 100. For r = 75, 75 - 70 = 5 and then 5
        // - 22 = -17 < 0, so the result is RARE. A zero weight never takes r below zero, so a tier
        // with weight 0 is never returned by the loop.
        int total = 0;
        for (int w : weights) {
            total += w;
        }
        // Math.max keeps the bound at least 1 when every weight is zero or the array is empty. In
        // that case no step makes r negative and the COMMON fallback is returned.
        int r = random.method_43048(Math.max(1, total));
        for (int i = 0; i < weights.length && i < values().length; i++) {
            r -= weights[i];
            if (r < 0) {
                return values()[i];
            }
        }
        return COMMON;
    }
}
