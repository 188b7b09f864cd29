package com.mirito.guns.skin;

import com.mirito.guns.GunMod;
import com.mirito.guns.item.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Read-only registry of {@link WeaponSkin}s plus helpers for reading/writing
 * the skin NBT on an item stack. The skin definitions live in
 * {@link SkinCatalog}.
 */
public final class WeaponSkins {
    /**
     * NBT key holding the skin id. It is used both on weapon stacks and on weapon-skin items.
     */
    public static final String SKIN_KEY = "Skin";
    /** NBT key on a weapon-skin item storing the weapon that skin belongs to. */
    public static final String WEAPON_KEY = "Weapon";

    /** Skins grouped by weapon id. */
    private static final Map<String, List<WeaponSkin>> BY_WEAPON = new LinkedHashMap<>();

    static {
        // Grouping keeps catalog order: weapons appear in first-seen order (LinkedHashMap), and
        // skins stay in catalog order within each weapon.
        for (WeaponSkin s : SkinCatalog.ALL) {
            BY_WEAPON.computeIfAbsent(s.weapon(), k -> new ArrayList<>()).add(s);
        }
        // The lists are sealed only after grouping, so forWeapon callers cannot add or remove
        // skins.
        BY_WEAPON.replaceAll((k, v) -> Collections.unmodifiableList(v));
    }

    private WeaponSkins() {
    }

    /** Set of weapon ids that have at least one skin. */
    public static Set<String> weapons() {
        return BY_WEAPON.keySet();
    }

    /** Skins available for a given weapon id. */
    public static List<WeaponSkin> forWeapon(String weapon) {
        // An unknown weapon id gives an empty immutable list, never null.
        return BY_WEAPON.getOrDefault(weapon, List.of());
    }

    /** Every skin in the catalog. */
    public static List<WeaponSkin> all() {
        return SkinCatalog.ALL;
    }

    /** Looks up a skin by (weapon, id); {@code null} if no such skin exists. */
    @Nullable
    public static WeaponSkin get(String weapon, String id) {
        for (WeaponSkin s : forWeapon(weapon)) {
            if (s.id().equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** The weapon id an item is a skin-able weapon under, or {@code null} if
     * the item isn't one we track skins for. */
    @Nullable
    public static String weaponId(class_1799 stack) {
        if (stack.method_7960()) {
            return null;
        }
        class_2960 key = class_7923.field_41178.method_10221(stack.method_7909());
        // Only items in the "urquizujguns" namespace whose path has at least one skin qualify.
        // That path is the weapon id.
        if (!GunMod.MOD_ID.equals(key.method_12836()) || !BY_WEAPON.containsKey(key.method_12832())) {
            return null;
        }
        return key.method_12832();
    }

    /** The item registered under that weapon id, or the air sentinel. */
    public static class_1792 weaponItem(String weapon) {
        return class_7923.field_41178.method_10223(GunMod.id(weapon));
    }

    /** The skin applied to a weapon stack, or {@code null} if none is set or
     * the stored skin id is unknown to the catalog. */
    @Nullable
    public static WeaponSkin getSkin(class_1799 weapon) {
        String weaponId = weaponId(weapon);
        class_2487 nbt = weapon.method_7969();
        // A weapon with a stored skin id the catalog doesn't list still yields null through get.
        if (weaponId != null && nbt != null && nbt.method_10545(SKIN_KEY)) {
            return get(weaponId, nbt.method_10558(SKIN_KEY));
        }
        return null;
    }

    /** Sets (or clears, when {@code skin} is null) the skin on a weapon stack's
     * NBT. */
    public static void setSkin(class_1799 weapon, @Nullable WeaponSkin skin) {
        if (skin == null) {
            class_2487 nbt = weapon.method_7969();
            if (nbt != null) {
                nbt.method_10551(SKIN_KEY);
            }
        } else {
            // method_7948 creates the tag when the stack has none, so a first skin can always be
            // written. Clearing a stack without a tag does nothing.
            weapon.method_7948().method_10582(SKIN_KEY, skin.id());
        }
    }

    /** Builds a weapon-skin item stack carrying the given skin. */
    public static class_1799 createItem(WeaponSkin skin) {
        class_1799 stack = new class_1799(ModItems.WEAPON_SKIN);
        class_2487 nbt = stack.method_7948();
        nbt.method_10582(WEAPON_KEY, skin.weapon());
        nbt.method_10582(SKIN_KEY, skin.id());
        return stack;
    }

    /** The skin a weapon-skin item stack carries, or {@code null} if this
     * isn't a weapon-skin stack or the stored (weapon, skin) pair is unknown to
     * the catalog. */
    @Nullable
    public static WeaponSkin fromItem(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        if (!stack.method_31574(ModItems.WEAPON_SKIN) || nbt == null) {
            return null;
        }
        // The weapon id is read from the skin item's own NBT, not from any held weapon.
        return get(nbt.method_10558(WEAPON_KEY), nbt.method_10558(SKIN_KEY));
    }

    /** Rolls a rarity by the configured chances, falling back to
     * {@link SkinRarity#BASIC}. */
    public static SkinRarity rollRarity(class_5819 random) {
        // Chances are summed in enum declaration order. For example, with chances 0.05 and 0.15, r
        // = 0.10 lands on the second rarity. Any remaining probability (sum below 1) falls through
        // to BASIC.
        float r = random.method_43057();
        float acc = 0f;
        for (SkinRarity rarity : SkinRarity.values()) {
            acc += rarity.chance();
            if (r < acc) {
                return rarity;
            }
        }
        return SkinRarity.BASIC;
    }

    /** Rolls a rarity, then a skin of that rarity for the given weapon —
     * uniformly among that rarity's skins, or all the weapon's skins if none
     * of that rarity exist. */
    public static WeaponSkin roll(String weapon, class_5819 random) {
        SkinRarity rarity = rollRarity(random);
        List<WeaponSkin> pool = new ArrayList<>();
        for (WeaponSkin s : forWeapon(weapon)) {
            if (s.rarity() == rarity) {
                pool.add(s);
            }
        }
        if (pool.isEmpty()) {
            pool.addAll(forWeapon(weapon));
        }
        // The weapon must have at least one skin; an empty pool has no valid index to pick.
        return pool.get(random.method_43048(pool.size()));
    }

    /** Picks a uniformly random weapon that has at least one skin, then {@link
     * #roll rolls} its skin. */
    public static WeaponSkin rollAnyWeapon(class_5819 random) {
        // The keys are copied to a list so they can be indexed. At least one weapon must have
        // skins.
        List<String> weapons = new ArrayList<>(BY_WEAPON.keySet());
        return roll(weapons.get(random.method_43048(weapons.size())), random);
    }
}
