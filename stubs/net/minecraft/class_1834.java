// Stand-in for Minecraft 1.20.1 (item/ToolMaterials): only what the mod uses.
package net.minecraft;

/** Stand-in for item/ToolMaterials. */
public enum class_1834 implements class_1832 {
    field_8923(2, 250, 6.0F, 2.0F, 14), // IRON
    field_8930(3, 1561, 8.0F, 3.0F, 10); // DIAMOND

    private final int miningLevel;
    private final int durability;
    private final float speed;
    private final float damage;
    private final int enchantability;

    class_1834(int miningLevel, int durability, float speed, float damage, int enchantability) {
        this.miningLevel = miningLevel;
        this.durability = durability;
        this.speed = speed;
        this.damage = damage;
        this.enchantability = enchantability;
    }

    public int method_8025() { return durability; }
    public float method_8027() { return speed; }
    public float method_8028() { return damage; }
    public int method_8024() { return miningLevel; }
    public int method_8026() { return enchantability; }
    /**
     * Always empty here; the game repairs these materials with iron ingots or diamonds.
     */
    public class_1856 method_8023() { return class_1856.field_9017; }
}
