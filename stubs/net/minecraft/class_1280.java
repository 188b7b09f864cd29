// Stand-in for Minecraft 1.20.1 (entity/DamageUtil): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/DamageUtil: the game's armor formula. */
public class class_1280 {
    public static float method_5496(float damage, float armor, float armorToughness) { // getDamageLeft
        float f = 2.0F + armorToughness / 4.0F;
        float g = class_3532.method_15363(armor - damage / f, armor * 0.2F, 20.0F);
        return damage * (1.0F - g / 25.0F);
    }
}
