// Stand-in for Minecraft 1.20.1 (item/SwordItem): only what the mod uses.
package net.minecraft;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

/** Stand-in for item/SwordItem: attack damage and speed modifiers in the main hand. */
public class class_1829 extends class_1831 {
    protected static final UUID field_8006 = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF"); // ATTACK_DAMAGE_MODIFIER_ID
    protected static final UUID field_8001 = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3"); // ATTACK_SPEED_MODIFIER_ID
    private final float attackDamage;
    private final Multimap<class_1320, class_1322> modifiers;

    /**
     * Only the main-hand modifiers are modelled here; the game's sword also cuts cobwebs fast and
     * loses durability when hitting or mining.
     */
    public class_1829(class_1832 material, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(material, settings);
        this.attackDamage = attackDamage + material.method_8028();
        this.modifiers = ImmutableMultimap.of(
                class_5134.field_23721, new class_1322(field_8006, "Weapon modifier", this.attackDamage, class_1322.class_1323.field_6328),
                class_5134.field_23723, new class_1322(field_8001, "Weapon modifier", attackSpeed, class_1322.class_1323.field_6328));
    }

    public float method_8020() { return attackDamage; } // getAttackDamage

    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) { // getAttributeModifiers
        return slot == class_1304.field_6173 ? modifiers : super.method_7844(slot);
    }
}
