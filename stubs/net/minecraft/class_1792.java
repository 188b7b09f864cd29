// Stand-in for Minecraft 1.20.1 (item/Item): only what the mod uses.
package net.minecraft;

import java.util.List;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

/** Stand-in for item/Item. */
public class class_1792 implements class_1935, net.fabricmc.fabric.api.item.v1.FabricItem {
    private final int maxCount;
    private final class_1814 rarity;
    private final boolean fireproof;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.rarity = settings.rarity;
        this.fireproof = settings.fireproof;
    }

    @Override
    public class_1792 method_8389() { return this; } // asItem

    public class_1799 method_7854() { return new class_1799(this); } // getDefaultStack

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { // use
        return class_1271.method_22430(user.method_5998(hand));
    }

    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; } // useOnBlock

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) { } // inventoryTick

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) { } // appendTooltip

    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; } // getUseAction

    public int method_7881(class_1799 stack) { return 0; } // getMaxUseTime

    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) { } // onStoppedUsing

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { return false; } // postHit

    public boolean method_7885(class_2680 state, class_1937 world, class_2338 pos, class_1657 miner) { return true; } // canMine

    public boolean method_7886(class_1799 stack) { return false; } // hasGlint

    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) { return ImmutableMultimap.of(); } // getAttributeModifiers

    /**
     * Here the bar stays hidden, with a fixed full width and colour; the game shows it for damaged
     * stacks and works out both from the damage.
     */
    public boolean method_31567(class_1799 stack) { return false; } // isItemBarVisible
    public int method_31569(class_1799 stack) { return 13; } // getItemBarStep
    public int method_31571(class_1799 stack) { return 0xFF00FF; } // getItemBarColor

    public int method_7882() { return maxCount; } // getMaxCount
    public class_1814 rarity() { return rarity; }
    public boolean method_24358() { return fireproof; } // isFireproof

    public String method_7876() { // getTranslationKey
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832();
    }

    public String method_7866(class_1799 stack) { return method_7876(); } // getTranslationKey

    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); } // getName

    public class_2561 method_7864(class_1799 stack) { return class_2561.method_43471(method_7866(stack)); } // getName

    @Override
    public String toString() {
        return class_7923.field_41178.method_10221(this).method_12832();
    }

    /** Stand-in for item/Item$Settings. */
    public static class class_1793 {
        int maxCount = 64;
        class_1814 rarity = class_1814.field_8906;
        boolean fireproof;

        public class_1793 method_7889(int count) { maxCount = count; return this; } // maxCount
        /**
         * The damage value is dropped here, so stacks have no durability; the game keeps it as the
         * item's max damage and also sets the max count to one.
         */
        public class_1793 method_7895(int damage) { maxCount = 1; return this; } // maxDamage
        public class_1793 method_7894(class_1814 r) { rarity = r; return this; } // rarity
        public class_1793 method_24359() { fireproof = true; return this; } // fireproof
    }
}
