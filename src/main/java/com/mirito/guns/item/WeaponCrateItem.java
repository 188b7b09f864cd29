/*
 * An item for crates: on the server it asks CrateHandler.openSkinCrate to open a crate for the
 * stored weapon, or for any weapon when that is null, and uses up one crate only when that call
 * succeeds. Its tooltip gives the number of skins on offer, one line per SkinRarity with its
 * chance, and a closing hint line.
 */
package com.mirito.guns.item;

import com.mirito.guns.skin.CrateHandler;
import com.mirito.guns.skin.SkinRarity;
import com.mirito.guns.skin.WeaponSkins;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/** Opening a crate rolls a skin from the included weapon (or any, for the universal crate). */
public class WeaponCrateItem extends class_1792 {
    /** Included weapon, or null for the universal crate. */
    @Nullable
    private final String weapon;

    public WeaponCrateItem(class_1792.class_1793 settings, @Nullable String weapon) {
        super(settings);
        this.weapon = weapon;
    }

    @Nullable
    public String weapon() {
        return weapon;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Opening runs only when world.field_9236 is false and the user is a class_3222; in every
        // other case the held stack comes back through method_29237 unchanged.
        if (!world.field_9236 && user instanceof class_3222 player) {
            // A false result returns the stack through method_22431 before the shrink, so a failed
            // opening never costs a crate.
            if (!CrateHandler.openSkinCrate(player, weapon)) {
                return class_1271.method_22431(stack);
            }
            // Players whose method_31549().field_7477 flag is set keep the crate.
            if (!player.method_31549().field_7477) {
                stack.method_7934(1);
            }
        }
        return class_1271.method_29237(stack, world.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip,
                              class_1836 context) {
        if (weapon != null) {
            tooltip.add(class_2561.method_43469("tooltip.urquizujguns.crate",
                    WeaponSkins.forWeapon(weapon).size(),
                    WeaponSkins.weaponItem(weapon).method_7848())
                    .method_27692(class_124.field_1080));
        } else {
            tooltip.add(class_2561.method_43469("tooltip.urquizujguns.crate.universal",
                    WeaponSkins.all().size())
                    .method_27692(class_124.field_1080));
        }
        for (SkinRarity rarity : SkinRarity.values()) {
            // chance() is scaled by 100 and printed with no decimals, so 0.25 becomes "25 %".
            // Locale.ROOT keeps the number format the same whatever the game language is.
            String pct = String.format(Locale.ROOT, "%.0f %%", rarity.chance() * 100);
            tooltip.add(class_2561.method_43470("  ").method_10852(rarity.displayName())
                    .method_10852(class_2561.method_43470(" " + pct).method_27692(class_124.field_1063)));
        }
        tooltip.add(class_2561.method_43471("tooltip.urquizujguns.crate_hint")
                .method_27692(class_124.field_1063));
    }
}
