/*
 * Defines the workbench's fixed catalogue of fifty recipes, each with a filter category and a list
 * of item or tag inputs with counts, plus the checks that test and drain a player inventory for
 * them. The list is built on the first call to all(), from registry id strings. build() resets the
 * shared counter next, and recipe() hands out its value, so each recipe's index equals its
 * position in the list. get(int) maps a craft button's recipe index back to a recipe, and
 * of(Category) filters the list for the mode buttons. Callers check canCraft before consume, since
 * consume takes whatever it finds without checking totals first.
 */
package com.mirito.guns.workbench;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * The Gun Workbench's fixed recipe list, resolved against the item registry.
 */
public final class WorkbenchRecipes {

    /** Filter categories shown by the workbench's mode buttons. */
    public enum Category {
        /**
         * Each constant carries the registry id of the item used as its icon, kept as a string and
         * resolved only when icon() is called.
         */
        WEAPONS("urquizujguns:combat_pistol"),
        AMMO("urquizujguns:9mm_ammo"),
        ATTACHMENTS("urquizujguns:reflex_sight"),
        CRATES("urquizujguns:universal_crate");

        private final String icon;

        Category(String icon) {
            this.icon = icon;
        }

        /** Representative item for the category. */
        public class_1799 icon() {
            // A new stack is built on every call, so callers can change or keep it without
            // affecting later calls.
            return new class_1799(class_7923.field_41178.method_10223(new class_2960(icon)));
        }

        public class_2561 displayName() {
            // The key is the prefix plus the constant name in lower case, for example
            // "screen.urquizujguns.workbench.category.attachments". Locale.ROOT keeps that
            // lowering the same under every default locale.
            return class_2561.method_43471("screen.urquizujguns.workbench.category." + name().toLowerCase(Locale.ROOT));
        }
    }

    /**
     * One ingredient: a single item, or a whole tag ("any <name>") consumed from the inventory in stack order.
     */
    public record Input(@Nullable class_1792 item, @Nullable class_6862<class_1792> tag, int count) {

        /**
         * An empty stack never matches, even for a tag input. The item check takes precedence over
         * the tag. When both item and tag are null, nothing matches.
         */
        public boolean matches(class_1799 stack) {
            if (stack.method_7960())
                return false;
            return item != null ? stack.method_31574(item) : (tag != null && stack.method_31573(tag));
        }

        /** Representative stack: the item itself, or the first entry of the tag. */
        public class_1799 display() {
            // Tag inputs have no single item, so the first entry that method_40286 yields for the
            // tag stands in for the whole tag.
            if (item != null)
                return new class_1799(item);
            for (var entry : class_7923.field_41178.method_40286(tag))
                return new class_1799(entry.comp_349());
            // Reached only when the tag yields no entries, so the menu shows class_1799.field_8037
            // instead of an item.
            return class_1799.field_8037;
        }

        public class_2561 displayName() {
            class_1799 stack = display();
            return item != null ? stack.method_7964()
                    : class_2561.method_43469("screen.urquizujguns.workbench.any", stack.method_7964());
        }

        /**
         * Sums the counts of every matching stack in the inventory's field_7547 list, however many
         * stacks they are spread across. For example, stacks of 3 and 2 iron ingots give 5.
         */
        public int countIn(class_1661 inv) {
            int total = 0;
            for (int i = 0; i < inv.field_7547.size(); i++) {
                class_1799 stack = inv.field_7547.get(i);
                if (matches(stack))
                    total += stack.method_7947();
            }
            return total;
        }
    }

    /** One crafting recipe. {@code index} is the stable id used in the craft-button ids (×2 + batch flag). */
    public record Recipe(int index, Category category, class_1792 result, int count, List<Input> inputs) {

        /**
         * Returns a fresh stack of count copies of the result, so each craft hands out its own
         * stack.
         */
        public class_1799 output() {
            return new class_1799(result, count);
        }

        /**
         * Each input is checked on its own against its total in the inventory. The recipe passes
         * only when every input reaches its count, and a recipe with no inputs always passes.
         */
        public boolean canCraft(class_1661 inv) {
            for (var input : inputs)
                if (input.countIn(inv) < input.count())
                    return false;
            return true;
        }

        /** Consumes the inputs from the inventory, draining matching stacks in inventory order. */
        public void consume(class_1661 inv) {
            // Inputs are drained one after another in list order. Within each input, the scan
            // stops as soon as the required count has been taken.
            for (var input : inputs) {
                int remaining = input.count();
                for (int i = 0; i < inv.field_7547.size() && remaining > 0; i++) {
                    class_1799 stack = inv.field_7547.get(i);
                    if (input.matches(stack)) {
                        // Takes at most what the stack holds. For example, needing 4 ingots from
                        // stacks of 3 and 5 takes 3 from the first stack and 1 from the second.
                        int take = Math.min(remaining, stack.method_7947());
                        stack.method_7934(take);
                        remaining -= take;
                    }
                }
            }
            // Called once after all inputs are drained, rather than once per stack that was
            // touched.
            inv.method_5431();
        }
    }

    /**
     * Null until the first call to all(), which then fills it with build(). The same list is then
     * returned from that point on.
     */
    private static List<Recipe> all;
    /**
     * Counter shared by recipe() during build() and read nowhere else. Its value while building
     * becomes each recipe's index.
     */
    private static int next;

    private WorkbenchRecipes() {}

    public static List<Recipe> all() {
        // Building on first use means the registry lookups in build() run at that point rather
        // than when the class loads.
        if (all == null)
            all = build();
        return all;
    }

    /**
     * Returns a new list on every call, holding the category's recipes in index order. For
     * example, AMMO gives indices 13 to 20.
     */
    public static List<Recipe> of(Category category) {
        List<Recipe> out = new ArrayList<>();
        for (var recipe : all())
            if (recipe.category() == category)
                out.add(recipe);
        return out;
    }

    @Nullable
    public static Recipe get(int index) {
        var all = all();
        // Out-of-range indices, negative or at least the list size, give null instead of throwing,
        // so a bad button id is simply rejected.
        return index >= 0 && index < all.size() ? all.get(index) : null;
    }

    // ---- build DSL ----

    private static Input item(String id, int count) {
        // Resolves the id through the item registry when the recipe list is built.
        return new Input(class_7923.field_41178.method_10223(new class_2960(id)), null, count);
    }

    private static Input tag(String id, int count) {
        // Builds a tag key for the registry field_41197 from the id. Which items belong to the tag
        // is looked up only later, by matches and display.
        return new Input(null, class_6862.method_40092(class_7924.field_41197, new class_2960(id)), count);
    }

    private static Recipe recipe(Category category, String result, int count, Input... inputs) {
        // next++ hands out the current counter value and then advances it. Java evaluates the
        // List.of arguments in build() left to right, so the first recipe gets 0, the second 1,
        // and so on.
        return new Recipe(next++, category, class_7923.field_41178.method_10223(new class_2960(result)), count, List.of(inputs));
    }

    private static List<Recipe> build() {
        // The counter must be reset before the recipes are created, or indices would no longer
        // equal list positions and get(int) would return the wrong recipe.
        next = 0;
        // Recipes are listed in blocks by category: weapons take indices 0 to 12, ammo 13 to 20,
        // attachments 21 to 35 and crates 36 to 49. For example, the revolver is index 1, so its
        // craft buttons are ids 2 and 3.
        return List.of(
                // ---- Weapons ----
                recipe(Category.WEAPONS, "urquizujguns:combat_pistol", 1, item("minecraft:iron_ingot", 4), item("minecraft:iron_block", 1),
                        item("minecraft:redstone", 1), item("minecraft:tripwire_hook", 1)),
                recipe(Category.WEAPONS, "urquizujguns:revolver", 1, item("minecraft:iron_ingot", 4), item("minecraft:gold_ingot", 2),
                        item("minecraft:redstone", 1), item("minecraft:tripwire_hook", 1)),
                recipe(Category.WEAPONS, "urquizujguns:smg", 1, item("minecraft:iron_ingot", 5), item("minecraft:redstone", 2),
                        item("minecraft:tripwire_hook", 1), item("minecraft:piston", 1)),
                recipe(Category.WEAPONS, "urquizujguns:assault_rifle", 1, item("minecraft:iron_ingot", 5), item("minecraft:iron_block", 1),
                        item("minecraft:redstone", 1), item("minecraft:tripwire_hook", 1), item("minecraft:piston", 1)),
                recipe(Category.WEAPONS, "urquizujguns:lmg", 1, item("minecraft:iron_ingot", 8), item("minecraft:iron_block", 2),
                        item("minecraft:redstone_block", 1), item("minecraft:tripwire_hook", 1), item("minecraft:piston", 2)),
                recipe(Category.WEAPONS, "urquizujguns:semi_auto_rifle", 1, item("minecraft:iron_ingot", 3),
                        item("minecraft:dark_oak_planks", 3), item("minecraft:redstone", 1), item("minecraft:tripwire_hook", 1)),
                recipe(Category.WEAPONS, "urquizujguns:sniper_rifle", 1, item("minecraft:iron_ingot", 2), item("minecraft:diamond", 1),
                        item("minecraft:iron_block", 1), item("minecraft:redstone", 1), item("minecraft:tripwire_hook", 1),
                        item("minecraft:obsidian", 1)),
                recipe(Category.WEAPONS, "urquizujguns:plasma_pistol", 1, item("minecraft:iron_ingot", 3), item("minecraft:glowstone_dust", 1),
                        item("minecraft:iron_block", 1), item("minecraft:redstone_block", 1), item("minecraft:tripwire_hook", 1)),
                recipe(Category.WEAPONS, "urquizujguns:bazooka", 1, item("minecraft:iron_ingot", 6), item("minecraft:tnt", 1),
                        item("minecraft:redstone_block", 1), item("minecraft:tripwire_hook", 1)),
                recipe(Category.WEAPONS, "urquizujguns:pump_shotgun", 1, item("minecraft:iron_ingot", 4), item("minecraft:dark_oak_planks", 2),
                        item("minecraft:redstone", 1), item("minecraft:tripwire_hook", 1), item("minecraft:piston", 1)),
                recipe(Category.WEAPONS, "urquizujguns:auto_shotgun", 1, item("minecraft:iron_ingot", 6), item("minecraft:iron_block", 1),
                        item("minecraft:redstone_block", 1), item("minecraft:tripwire_hook", 1), item("minecraft:piston", 1)),
                recipe(Category.WEAPONS, "urquizujguns:combat_knife", 1, item("minecraft:iron_ingot", 1), item("minecraft:leather", 1)),
                recipe(Category.WEAPONS, "urquizujguns:katana", 1, item("minecraft:diamond", 2), item("minecraft:iron_ingot", 3),
                        item("minecraft:black_wool", 1), item("minecraft:gold_nugget", 4)),

                // ---- Ammunition ----
                recipe(Category.AMMO, "urquizujguns:9mm_ammo", 8, item("minecraft:copper_ingot", 1), item("minecraft:gunpowder", 1),
                        item("minecraft:iron_nugget", 1)),
                recipe(Category.AMMO, "urquizujguns:revolver_ammo", 6, item("minecraft:copper_ingot", 2), item("minecraft:gunpowder", 1),
                        item("minecraft:iron_nugget", 2)),
                recipe(Category.AMMO, "urquizujguns:556_ammo", 16, item("minecraft:copper_ingot", 1), item("minecraft:gunpowder", 2),
                        item("minecraft:iron_nugget", 1)),
                recipe(Category.AMMO, "urquizujguns:762_ammo", 8, item("minecraft:copper_ingot", 2), item("minecraft:gunpowder", 1),
                        item("minecraft:iron_nugget", 1)),
                recipe(Category.AMMO, "urquizujguns:50bmg_ammo", 4, item("minecraft:copper_ingot", 2), item("minecraft:gunpowder", 2),
                        item("minecraft:iron_ingot", 1)),
                recipe(Category.AMMO, "urquizujguns:energy_cell", 10, item("minecraft:glowstone_dust", 1), item("minecraft:redstone", 1),
                        item("minecraft:copper_ingot", 1)),
                recipe(Category.AMMO, "urquizujguns:shotgun_shells", 8, item("minecraft:paper", 1), item("minecraft:gunpowder", 1),
                        item("minecraft:iron_nugget", 2)),
                recipe(Category.AMMO, "urquizujguns:rocket", 2, item("minecraft:iron_ingot", 5), item("minecraft:tnt", 1),
                        item("minecraft:gunpowder", 1)),

                // ---- Attachments ----
                recipe(Category.ATTACHMENTS, "urquizujguns:reflex_sight", 1, item("minecraft:glass_pane", 1), item("minecraft:iron_ingot", 2),
                        item("minecraft:redstone", 1)),
                recipe(Category.ATTACHMENTS, "urquizujguns:holo_sight", 1, item("minecraft:glass_pane", 1), item("minecraft:iron_ingot", 4),
                        item("minecraft:redstone", 1)),
                recipe(Category.ATTACHMENTS, "urquizujguns:scope", 1, item("minecraft:iron_nugget", 4), item("minecraft:iron_ingot", 4),
                        item("minecraft:spyglass", 1)),
                recipe(Category.ATTACHMENTS, "urquizujguns:suppressor", 1, item("minecraft:iron_ingot", 4), tag("minecraft:wool", 1)),
                recipe(Category.ATTACHMENTS, "urquizujguns:compensator", 1, item("minecraft:iron_nugget", 4), item("minecraft:iron_ingot", 1)),
                recipe(Category.ATTACHMENTS, "urquizujguns:extended_mag", 1, item("minecraft:iron_ingot", 2), item("minecraft:redstone", 1)),
                recipe(Category.ATTACHMENTS, "urquizujguns:fast_mag", 1, item("minecraft:iron_ingot", 2), item("minecraft:leather", 1),
                        item("minecraft:redstone", 1)),
                recipe(Category.ATTACHMENTS, "urquizujguns:vertical_grip", 1, item("minecraft:iron_ingot", 2), item("minecraft:black_wool", 1)),
                recipe(Category.ATTACHMENTS, "urquizujguns:angled_grip", 1, item("minecraft:iron_ingot", 2), item("minecraft:leather", 1)),
                recipe(Category.ATTACHMENTS, "urquizujguns:laser", 1, item("minecraft:iron_ingot", 2), item("minecraft:redstone", 2),
                        item("minecraft:glass_pane", 1)),
                recipe(Category.ATTACHMENTS, "urquizujguns:ap_rounds", 1, item("minecraft:iron_ingot", 4), item("minecraft:diamond", 1),
                        item("minecraft:gunpowder", 2)),
                recipe(Category.ATTACHMENTS, "urquizujguns:hollow_point", 1, item("minecraft:copper_ingot", 4), item("minecraft:gunpowder", 2)),
                recipe(Category.ATTACHMENTS, "urquizujguns:incendiary_rounds", 1, item("minecraft:blaze_powder", 2),
                        item("minecraft:gunpowder", 2), item("minecraft:copper_ingot", 2)),
                recipe(Category.ATTACHMENTS, "urquizujguns:explosive_rounds", 1, item("minecraft:tnt", 1), item("minecraft:gunpowder", 3),
                        item("minecraft:copper_ingot", 2)),
                recipe(Category.ATTACHMENTS, "urquizujguns:slug", 1, item("minecraft:iron_ingot", 3), item("minecraft:paper", 1),
                        item("minecraft:gunpowder", 2)),

                // ---- Crates ----
                recipe(Category.CRATES, "urquizujguns:combat_pistol_crate", 1, item("minecraft:gold_block", 1), item("minecraft:diamond", 3),
                        item("minecraft:emerald", 2), item("minecraft:iron_block", 2), item("minecraft:chest", 1), item("urquizujguns:9mm_ammo", 16)),
                recipe(Category.CRATES, "urquizujguns:revolver_crate", 1, item("minecraft:gold_block", 1), item("minecraft:diamond", 3),
                        item("minecraft:emerald", 2), item("minecraft:iron_block", 2), item("minecraft:chest", 1),
                        item("urquizujguns:revolver_ammo", 16)),
                recipe(Category.CRATES, "urquizujguns:smg_crate", 1, item("minecraft:gold_block", 1), item("minecraft:diamond", 3),
                        item("minecraft:emerald", 2), item("minecraft:iron_block", 2), item("minecraft:chest", 1), item("urquizujguns:9mm_ammo", 16)),
                recipe(Category.CRATES, "urquizujguns:assault_rifle_crate", 1, item("minecraft:gold_block", 1), item("minecraft:diamond", 3),
                        item("minecraft:emerald", 2), item("minecraft:iron_block", 2), item("minecraft:chest", 1), item("urquizujguns:556_ammo", 16)),
                recipe(Category.CRATES, "urquizujguns:lmg_crate", 1, item("minecraft:gold_block", 1), item("minecraft:diamond", 3),
                        item("minecraft:emerald", 2), item("minecraft:iron_block", 2), item("minecraft:chest", 1), item("urquizujguns:556_ammo", 16)),
                recipe(Category.CRATES, "urquizujguns:semi_auto_rifle_crate", 1, item("minecraft:gold_block", 1), item("minecraft:diamond", 3),
                        item("minecraft:emerald", 2), item("minecraft:iron_block", 2), item("minecraft:chest", 1), item("urquizujguns:762_ammo", 16)),
                recipe(Category.CRATES, "urquizujguns:sniper_rifle_crate", 1, item("minecraft:gold_block", 1), item("minecraft:diamond", 3),
                        item("minecraft:emerald", 2), item("minecraft:iron_block", 2), item("minecraft:chest", 1),
                        item("urquizujguns:50bmg_ammo", 16)),
                recipe(Category.CRATES, "urquizujguns:plasma_pistol_crate", 1, item("minecraft:gold_block", 1), item("minecraft:diamond", 3),
                        item("minecraft:emerald", 2), item("minecraft:iron_block", 2), item("minecraft:chest", 1),
                        item("urquizujguns:energy_cell", 16)),
                recipe(Category.CRATES, "urquizujguns:bazooka_crate", 1, item("minecraft:gold_block", 1), item("minecraft:diamond", 3),
                        item("minecraft:emerald", 2), item("minecraft:iron_block", 2), item("minecraft:chest", 1), item("urquizujguns:rocket", 2)),
                recipe(Category.CRATES, "urquizujguns:pump_shotgun_crate", 1, item("minecraft:gold_block", 1), item("minecraft:diamond", 3),
                        item("minecraft:emerald", 2), item("minecraft:iron_block", 2), item("minecraft:chest", 1),
                        item("urquizujguns:shotgun_shells", 16)),
                recipe(Category.CRATES, "urquizujguns:auto_shotgun_crate", 1, item("minecraft:gold_block", 1), item("minecraft:diamond", 3),
                        item("minecraft:emerald", 2), item("minecraft:iron_block", 2), item("minecraft:chest", 1),
                        item("urquizujguns:shotgun_shells", 16)),
                recipe(Category.CRATES, "urquizujguns:combat_knife_crate", 1, item("minecraft:gold_block", 1), item("minecraft:diamond", 3),
                        item("minecraft:emerald", 2), item("minecraft:iron_block", 2), item("minecraft:chest", 1), item("minecraft:flint", 16)),
                recipe(Category.CRATES, "urquizujguns:katana_crate", 1, item("minecraft:gold_block", 1), item("minecraft:diamond", 3),
                        item("minecraft:emerald", 2), item("minecraft:iron_block", 2), item("minecraft:chest", 1), item("minecraft:black_wool", 8)),
                recipe(Category.CRATES, "urquizujguns:universal_crate", 1, item("minecraft:gold_block", 3), item("minecraft:diamond", 8),
                        item("minecraft:emerald_block", 1), item("minecraft:netherite_scrap", 1), item("minecraft:ender_eye", 2),
                        item("minecraft:chest", 1)));
    }
}
