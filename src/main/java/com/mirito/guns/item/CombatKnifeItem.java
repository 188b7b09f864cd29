package com.mirito.guns.item;

import com.mirito.guns.skin.WeaponSkin;
import com.mirito.guns.skin.WeaponSkins;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5251;

import org.jetbrains.annotations.Nullable;

/**
 * Close-range combat knife: fast, no overheat. Stabbing an enemy from behind ("backstab")
 * deals a large bonus. Rarity scales the flat bonus damage on every hit.
 */
public class CombatKnifeItem extends class_1829 {
    /** Extra damage dealt when attacking a target from behind. */
    public static final float BACKSTAB_BONUS = 8.0F;

    public CombatKnifeItem(class_1792.class_1793 settings) {
        // Fast base attack: high attack speed modifier (like a dagger class).
        super(class_1834.field_8923, 3, -1.6F, settings);
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // The normal hit resolves first, so the bonus applies only to a target that survives it.
        boolean result = super.method_7873(stack, target, attacker);
        class_1937 level = attacker.method_37908();
        float bonus = WeaponRarity.of(stack).knifeBonus();
        // A backstab counts only when the target survived the base hit.
        boolean backstab = target.method_5805() && isBehind(attacker, target);
        // This runs on the server only. With no rarity bonus and no backstab, no second hit is
        // made.
        if (!level.field_9236 && target.method_5805() && (backstab || bonus > 0)) {
            // Rarity bonus always lands; a backstab adds a large burst on top.
            class_1282 source = attacker instanceof class_1657 player
                    ? attacker.method_48923().method_48802(player)
                    : attacker.method_48923().method_48812(attacker);
            // Without clearing, the second damage call in the same tick would be absorbed by the
            // invulnerability from the first.
            target.field_6008 = 0; // bypass i-frames so the combo reads clearly
            // Example: a rarity bonus of 2 on a backstab deals 2 + 8 = 10 extra damage.
            target.method_5643(source, bonus + (backstab ? BACKSTAB_BONUS : 0F));
        }
        // A backstab plays a critical-hit sound and particle burst, even when the rarity bonus is zero.
        if (!level.field_9236 && backstab) {
            level.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_15016, class_3419.field_15248, 1.0F, 0.7F);
            // Particles can only be spawned through the server level.
            if (level instanceof class_3218 serverLevel) {
                serverLevel.method_14199(class_2398.field_11205, target.method_23317(), target.method_23323(0.6),
                        target.method_23321(), 12, 0.25, 0.25, 0.25, 0.2);
            }
        }
        return result;
    }

    /** True when the attacker is standing behind the target's facing direction. */
    private static boolean isBehind(class_1309 attacker, class_1309 target) {
        // The test is horizontal only: the target's facing and the offset both ignore Y.
        class_243 facing = class_243.method_1030(0.0F, target.field_6283);
        class_243 toAttacker = new class_243(
                attacker.method_23317() - target.method_23317(), 0.0, attacker.method_23321() - target.method_23321());
        // An attacker on the same spot has no direction, so it never counts as behind. A dot
        // product of -1 means directly behind.
        if (toAttacker.method_1027() < 1.0E-4) return false;
        // Dot < -0.5 => attacker is within a 120deg cone directly behind the target.
        return facing.method_1026(toAttacker.method_1029()) < -0.5;
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        WeaponRarity rarity = WeaponRarity.of(stack);
        class_2561 base = super.method_7864(stack);
        // A common knife keeps the default name style.
        if (rarity == WeaponRarity.COMMON) return base;
        return base.method_27661().method_27694(style -> style.method_27703(class_5251.method_27717(rarity.color())));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Legendary knives always show the glint.
        return WeaponRarity.of(stack) == WeaponRarity.LEGENDARY || super.method_7886(stack);
    }

    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        WeaponRarity rarity = WeaponRarity.of(stack);
        if (rarity != WeaponRarity.COMMON) {
            tooltip.add(class_2561.method_43469("tooltip.urquizujguns.rarity", rarity.displayName())
                    .method_27692(class_124.field_1080));
        }
        tooltip.add(class_2561.method_43471("tooltip.urquizujguns.knife.backstab")
                .method_27692(class_124.field_1080));
        WeaponSkin skin = WeaponSkins.getSkin(stack);
        if (skin != null) {
            tooltip.add(class_2561.method_43469("tooltip.urquizujguns.skin", skin.displayName())
                    .method_27692(class_124.field_1080));
        }
        tooltip.add(class_2561.method_43469("tooltip.urquizujguns.skin_hint",
                        class_2561.method_43472("key.urquizujguns.attachments"))
                .method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43469("tooltip.urquizujguns.inspect",
                        class_2561.method_43472("key.urquizujguns.inspect"))
                .method_27692(class_124.field_1063));
    }
}
