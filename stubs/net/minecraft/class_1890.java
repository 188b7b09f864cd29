// Stand-in for Minecraft 1.20.1 (enchantment/EnchantmentHelper): only what the mod uses.
package net.minecraft;

/** Stand-in for enchantment/EnchantmentHelper: the stand-in has no enchantments. */
public class class_1890 {
    public static float method_8218(class_1799 stack, class_1310 group) { return 0.0F; } // getAttackDamage
}
