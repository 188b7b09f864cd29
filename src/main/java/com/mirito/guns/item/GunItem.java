/*
 * The single item class behind every gun: each instance holds the fixed GunStats of one weapon
 * type, shared by all stacks of that item. Each inventory tick passes the stack to ReloadHandler
 * unless the world's field_9236 flag is set. Display code recolors the name and adds tooltip lines
 * from the stack's WeaponRarity. The tooltip and the ammo bar also use the stats, the displayed
 * ammo from SidedHooks.client() and, when a local player exists, that player's reserve. The
 * mainhand attribute map is built from the Ballistics weight on first request and then reused.
 */
package com.mirito.guns.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.mirito.guns.gun.Attachments;
import com.mirito.guns.gun.Ballistics;
import com.mirito.guns.gun.GunData;
import com.mirito.guns.gun.ReloadHandler;
import com.mirito.guns.util.SidedHooks;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * One gun item class shared by every weapon — each instance carries its own {@link GunStats}.
 */
public class GunItem extends class_1792 {

    /**
     * Colors returned by method_31571: the first while displayed ammo is above zero, the second
     * otherwise.
     */
    private static final int BAR_COLOR_LOADED = 0xE8C35A;
    private static final int BAR_COLOR_EMPTY  = 0xE04848;

    /**
     * Fixed at construction and read by every stack of this item; statsOf hands out this same
     * object.
     */
    private final GunStats stats;

    /** Fixed modifier UUID so the equipment attribute entry stays the same on each call. */
    private static final UUID WEIGHT_ID =
            UUID.fromString("8e3c1f27-5a4b-4d0e-9b61-2c7f0a9d3e15");

    /** Built once, on first need — equipment attribute modifiers are static per gun type. */
    private Multimap<class_1320, class_1322> weightModifiers;

    /**
     * Exposes the gun's weapon weight as a mainhand-slot movement-speed modifier,
     * added to the base value. No modifier is added when the weight is 0.
     */
    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        // Only the slot matching field_6173 gets the weight entry; every other slot keeps the
        // inherited map.
        if (slot != class_1304.field_6173) return super.method_7844(slot);
        // Filled on the first mainhand request, so Ballistics.spec is looked up once per item
        // instance and that result is kept from then on.
        if (weightModifiers == null) {
            double weight = Ballistics.spec(stats.id()).weight();
            var builder = ImmutableMultimap.<class_1320, class_1322>builder();
            // A zero weight leaves the builder empty, so an empty map is cached and the null check
            // above still prevents rebuilding; a weight of -0.02 becomes one entry of amount -0.02
            // under WEIGHT_ID.
            if (weight != 0) {
                builder.put(class_5134.field_23719, new class_1322(WEIGHT_ID, "Weapon weight",
                        weight, class_1322.class_1323.field_6331));
            }
            weightModifiers = builder.build();
        }
        return weightModifiers;
    }

    public GunItem(class_1792.class_1793 settings, GunStats stats) {
        super(settings);
        this.stats = stats;
    }

    public GunStats stats() { return stats; }

    /** The gun's stats, or null if the stack isn't a gun item. */
    public static @Nullable GunStats statsOf(class_1799 stack) {
        // Pattern match on the stack's item: gun items yield their shared stats, anything else
        // yields null, so callers must check for null.
        return stack.method_7909() instanceof GunItem gun ? gun.stats : null;
    }

    /** Whether the stack is any urquizujguns gun item. */
    public static boolean isGun(class_1799 stack) {
        return stack.method_7909() instanceof GunItem;
    }

    // ── Ticking: countdown the reload timer ──────────────────────────────────

    @Override
    public void method_7888(class_1799 stack, net.minecraft.class_1937 world,
                             net.minecraft.class_1297 entity, int slot, boolean selected) {
        // The reload countdown is skipped whenever the world's field_9236 flag is true; the
        // selected flag is passed on unchanged.
        if (!world.field_9236) {
            ReloadHandler.tickReload(stack, stats, world, entity, selected);
        }
    }

    // ── Display ───────────────────────────────────────────────────────────────

    @Override
    public net.minecraft.class_2561 method_7864(class_1799 stack) {
        // COMMON stacks keep the inherited name as is; any other rarity gets a derived text styled
        // with rarity.color().
        var rarity = WeaponRarity.of(stack);
        var base = super.method_7864(stack);
        return rarity == WeaponRarity.COMMON ? base : base.method_27661()
                .method_27694(s -> s.method_27703(net.minecraft.class_5251.method_27717(rarity.color())));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // LEGENDARY forces true; every other rarity defers to the inherited answer.
        return WeaponRarity.of(stack) == WeaponRarity.LEGENDARY || super.method_7886(stack);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable net.minecraft.class_1937 world,
                              List<net.minecraft.class_2561> tooltip,
                              net.minecraft.class_1836 type) {
        // Lines are appended in a fixed order: rarity (not for COMMON), magazine, reserve, ammo
        // item, reloading, fire mode, damage, controls, skin, attachments, attachment hint,
        // inspect hint.
        var rarity = WeaponRarity.of(stack);
        if (rarity != WeaponRarity.COMMON) {
            tooltip.add(net.minecraft.class_2561.method_43469("tooltip.urquizujguns.rarity",
                    rarity.displayName()).method_27692(net.minecraft.class_124.field_1080));
        }
        // The magazine line turns field_1061 when nothing is loaded and uses field_1080 otherwise.
        int loaded = SidedHooks.client().displayedAmmo(stack);
        tooltip.add(net.minecraft.class_2561.method_43469("tooltip.urquizujguns.magazine",
                loaded, GunData.magazineSize(stack))
                .method_27692(loaded > 0 ? net.minecraft.class_124.field_1080 : net.minecraft.class_124.field_1061));
        // world may be null here, so the reserve is read from the local player; with no such
        // player the reserve line is left out.
        var holder = SidedHooks.client().localPlayer();
        if (holder != null) {
            // An infinite reserve replaces the count line; otherwise the count comes from
            // AmmoHelper.countReserve for stats.ammo().
            if (com.mirito.guns.gun.AmmoHelper.hasInfiniteReserve(holder)) {
                tooltip.add(net.minecraft.class_2561.method_43471("tooltip.urquizujguns.ammo_infinite")
                        .method_27692(net.minecraft.class_124.field_1080));
            } else {
                tooltip.add(net.minecraft.class_2561.method_43469("tooltip.urquizujguns.ammo",
                        com.mirito.guns.gun.AmmoHelper.countReserve(holder, stats.ammo()))
                        .method_27692(net.minecraft.class_124.field_1080));
            }
        }
        tooltip.add(net.minecraft.class_2561.method_43469("tooltip.urquizujguns.uses", stats.ammo().method_7848())
                .method_27692(net.minecraft.class_124.field_1063));
        if (GunData.isReloading(stack)) {
            tooltip.add(net.minecraft.class_2561.method_43471("tooltip.urquizujguns.reloading")
                    .method_27692(net.minecraft.class_124.field_1054));
        }
        tooltip.add(net.minecraft.class_2561.method_43471(stats.isAutomatic()
                        ? "tooltip.urquizujguns.mode.automatic" : "tooltip.urquizujguns.mode.semi")
                .method_27692(net.minecraft.class_124.field_1063));
        // ROCKET guns show only the explosive line, so no damage or range appears; shotguns show
        // pellets, per-pellet hearts and range (pump: 8, "1.5", 28); the rest show hearts and
        // range, with range truncated by the int cast.
        if (stats.projectile() == GunStats.ProjectileType.ROCKET) {
            tooltip.add(net.minecraft.class_2561.method_43471("tooltip.urquizujguns.stats_explosive")
                    .method_27692(net.minecraft.class_124.field_1063));
        } else if (stats.isShotgun()) {
            tooltip.add(net.minecraft.class_2561.method_43469("tooltip.urquizujguns.stats_pellets",
                    stats.pellets(), formatHearts(stats.damage()), (int) stats.range())
                    .method_27692(net.minecraft.class_124.field_1063));
        } else {
            tooltip.add(net.minecraft.class_2561.method_43469("tooltip.urquizujguns.stats",
                    formatHearts(stats.damage()), (int) stats.range())
                    .method_27692(net.minecraft.class_124.field_1063));
        }

        tooltip.add(net.minecraft.class_2561.method_43469("tooltip.urquizujguns.controls",
                net.minecraft.class_2561.method_43472("key.urquizujguns.reload"))
                .method_27692(net.minecraft.class_124.field_1063));

        // Applied skin and fitted attachments.
        var skin = com.mirito.guns.skin.WeaponSkins.getSkin(stack);
        if (skin != null) {
            tooltip.add(net.minecraft.class_2561.method_43469("tooltip.urquizujguns.skin", skin.displayName())
                    .method_27692(net.minecraft.class_124.field_1080));
        }
        for (var attachment : Attachments.all(stack)) {
            tooltip.add(net.minecraft.class_2561.method_43469("tooltip.urquizujguns.attached",
                    attachment.item().method_7848()).method_27692(net.minecraft.class_124.field_1075));
        }
        // Shown only for gun types that accept at least one attachment; a type built without
        // attachments() skips it.
        if (!stats.attachments().isEmpty()) {
            tooltip.add(net.minecraft.class_2561.method_43469("tooltip.urquizujguns.attachment_hint",
                    net.minecraft.class_2561.method_43472("key.urquizujguns.attachments"))
                    .method_27692(net.minecraft.class_124.field_1063));
        }
        tooltip.add(net.minecraft.class_2561.method_43469("tooltip.urquizujguns.inspect",
                net.minecraft.class_2561.method_43472("key.urquizujguns.inspect"))
                .method_27692(net.minecraft.class_124.field_1063));
    }

    /**
     * Converts damage to hearts at two points per heart and drops the decimal only when it is
     * zero: 7 gives 3.5 and "3.5", 8 gives 4.0 and "4".
     */
    private static String formatHearts(float damage) {
        float hearts = damage / 2f;
        return hearts == Math.floor(hearts) ? String.valueOf((int) hearts) : String.valueOf(hearts);
    }

    /**
     * Always true, so the bar is drawn for every gun stack, even an empty one.
     */
    @Override
    public boolean method_31567(class_1799 stack) { return true; }

    @Override
    public int method_31569(class_1799 stack) {
        int loaded = SidedHooks.client().displayedAmmo(stack);
        // Scales displayed ammo to 0..13: 7 of 12 gives 13*7/12 = 7.58, rounded to 8. The divisor
        // is held at 1 or more so a zero magazine size cannot give infinity or NaN, and the outer
        // call caps the result when loaded exceeds the magazine size.
        return net.minecraft.class_3532.method_15340(
                Math.round(13f * loaded / Math.max(1, GunData.magazineSize(stack))), 0, 13);
    }

    @Override
    public int method_31571(class_1799 stack) {
        return SidedHooks.client().displayedAmmo(stack) > 0 ? BAR_COLOR_LOADED : BAR_COLOR_EMPTY;
    }

    /**
     * Suppresses the re-equip animation when only the stack's NBT changes.
     */
    @Override
    public boolean allowNbtUpdateAnimation(net.minecraft.class_1657 player, net.minecraft.class_1268 hand,
                                           class_1799 oldStack, class_1799 newStack) {
        return false;
    }

    @Override
    public boolean method_7885(net.minecraft.class_2680 state, net.minecraft.class_1937 world,
                               net.minecraft.class_2338 pos, net.minecraft.class_1657 miner) {
        // Depends only on miner.method_7337(): true exactly when that call returns false. State,
        // world and position are ignored.
        return !miner.method_7337();
    }
}
