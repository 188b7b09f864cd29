package com.mirito.guns.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.mirito.guns.sound.ModSounds;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_5151;
import net.minecraft.class_5251;

import org.jetbrains.annotations.Nullable;

/**
 * Katana: melee de 2 manos con GUARDA RECARGABLE.
 *
 * <p>Tiene X "cargas" de parada que regeneran pasivamente en el tiempo (solo se
 * regeneran cuando NO estás bloqueando, para no premiar anular todo). Mientras
 * mantienes click derecho bloqueas ataques: cada golpe al frente consume 1 carga
 * y emite chispas; si se agotan, "GUARD BREAK" (sonido + partículas + cooldown
 * largo del ítem para no poder volver a bloquear de inmediato).
 * Atacas con click izquierdo. MOVIMIENTO rápido (+SPEED_BONUS).
 *
 * <p>El poder escala con la RAREZA del ítem ({@link WeaponRarity}): más cargas
 * máximas y más daño de corte.
 */
public class KatanaItem extends class_1829 implements class_5151 {

    /** Cargas base; +1 por cada nivel de rareza. */
    public static final int BASE_DEFLECTS = 4;
    /** Ticks para regenerar 1 carga. */
    public static final int RECHARGE_TICKS = 40;
    /** Cooldown del ítem al romperse la guardia (no se puede volver a bloquear). */
    public static final int GUARD_BREAK_COOLDOWN = 80;
    /** Cono de bloqueo (ángulo desde el frente). */
    public static final double GUARD_ANGLE_COS = Math.cos(Math.toRadians(70.0));
    /** +12% de velocidad mientras está equipada en la mano principal. */
    public static final double SPEED_BONUS = 0.12;
    /**
     * Fixed id, so every construction builds the speed modifier under the same identity. Changing
     * it gives the modifier a new identity.
     */
    private static final java.util.UUID SPEED_ID =
            java.util.UUID.fromString("5b1f8a52-3c0e-4f6b-9a77-1d3e6c2b7a90");

    /** Estado de la guardia por entidad en servidor: [cargas, cuenta de recarga]. */
    private static final java.util.Map<java.util.UUID, int[]> GUARD = new java.util.HashMap<>();

    /**
     * Built once in the constructor and returned as-is for every main-hand query.
     */
    private final Multimap<class_1320, class_1322> mainHandModifiers;

    public KatanaItem(class_1792.class_1793 settings) {
        super(class_1834.field_8930, 3, -2.2F, settings);
        ImmutableMultimap.Builder<class_1320, class_1322> builder =
                ImmutableMultimap.builder();
        // Must call super rather than this class's method_7844. The override would return
        // mainHandModifiers, which is still null at this point.
        builder.putAll(super.method_7844(class_1304.field_6173));
        builder.put(class_5134.field_23719,
                new class_1322(SPEED_ID, "Katana speed",
                        SPEED_BONUS, class_1322.class_1323.field_6331));
        this.mainHandModifiers = builder.build();
    }

    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        // Only the main-hand slot gets the extra speed. Every other slot keeps the parent's
        // modifiers.
        return slot == class_1304.field_6173 ? this.mainHandModifiers
                : super.method_7844(slot);
    }

    /** Cargas máximas según la rareza del ítem. */
    public static int maxCharges(class_1799 stack) {
        // Depends on WeaponRarity declaration order: ordinal 0 gives 4 charges, ordinal 2 gives 6.
        // Reordering the enum changes every katana's maximum.
        return BASE_DEFLECTS + WeaponRarity.of(stack).ordinal();
    }

    private static int[] guard(class_1297 entity, class_1799 stack) {
        // The state is per entity, not per stack, so all katanas one entity uses share one meter.
        // A new entry starts full, with the recharge counter at 0.
        int[] g = GUARD.computeIfAbsent(entity.method_5667(), k -> new int[]{maxCharges(stack), 0});
        // The cap comes from the stack passed in. A lower-rarity katana shrinks the shared meter,
        // and nothing here raises it back.
        g[0] = Math.min(g[0], maxCharges(stack)); // por si bajó de rareza con el tiempo
        return g;
    }

    /* Habilidad especial: USE mantenido = bloqueo. */
    @Override
    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8949; }

    @Override
    public int method_7881(class_1799 stack) { return 72000; }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Inicia el "bloqueo": mientras se mantiene el uso, la hoja desvía ataques
        // frontales consumiendo cargas (ver tryDeflect).
        user.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    /**
     * Recarga pasiva (solo servidor): suma cargas con el tiempo mientras NO
     * estás bloqueando. Si está equipada, NO permite tener un segundo objeto
     * en la otra mano (se mueve al inventario).
     */
    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot,
                              boolean selected) {
        super.method_7888(stack, world, entity, slot, selected);
        // Guard state is only touched where field_9236 is false. tryDeflect checks the same flag,
        // so both paths work on one copy of the meter.
        if (world.field_9236 || !(entity instanceof class_1309 living)) return;
        // Dos manos: si hay otro item en la off-hand, se saca de ahí.
        if (living instanceof class_1657 player && enforceTwoHands(player, stack, selected)) return;
        // Recarga pasiva de la guardia SOLO si estás sosteniéndola en la mano
        // principal; guardada en el inventario no se recarga. The game also passes selected to the
        // off-hand and armor slots at the selected index, so only the main-hand stack counts.
        if (!selected || living.method_6047() != stack) return;
        int[] g = guard(living, stack);
        // Counts as guarding while using any katana, so blocking with one katana also stops
        // recharge for the shared meter.
        boolean guarding = living.method_6115() && living.method_6030().method_7909() instanceof KatanaItem;
        // No se recarga mientras bloqueas ni si el medidor ya está lleno.
        if (guarding || g[0] >= maxCharges(stack)) return;
        g[1]++;
        // One charge per RECHARGE_TICKS ticks: going from 0 to 4 charges takes 160 ticks. The
        // counter is not cleared when the meter fills.
        if (g[1] >= RECHARGE_TICKS) { g[0]++; g[1] = 0; }
    }

    /**
     * Obliga a usar la katana a dos manos: si está seleccionada en la mano
     * principal y en la off-hand hay otro objeto que no sea katana, ese objeto
     * se mueve al inventario (o al suelo si no cabe). Devuelve true si se tuvo
     * que hacer algo (para saltar el resto del tick).
     */
    private static boolean enforceTwoHands(class_1657 player, class_1799 mainStack, boolean selected) {
        // Spectators keep whatever is in their off-hand.
        if (player.method_7325()) return false; // espectador: no se toca nada
        class_1799 offHand = player.method_6079();
        // Identity check: only the stack actually in the main hand enforces the rule. A katana
        // elsewhere in the inventory does nothing.
        if (!selected || player.method_6047() != mainStack || offHand.method_7960()) return false;
        // Permitido: dos katanas en ambas manos. Cualquier otra cosa en la
        // off-hand se copia, se vacía la off-hand y se devuelve al jugador.
        if (offHand.method_7909() instanceof KatanaItem) return false;
        // Copy before clearing the slot. Reversed, the item handed back would be the emptied
        // stack.
        class_1799 intrusa = offHand.method_7972();
        player.method_31548().field_7544.set(0, class_1799.field_8037);
        player.method_31548().method_7398(intrusa);              // inventario o al suelo
        player.method_7353(class_2561.method_43471(
                "message.urquizujguns.katana.two_hands").method_27692(class_124.field_1065), true);
        return true;
    }

    /* ── Estilo: dos/tres katanas juntas dan bonus de velocidad y daño ──────
     * Con katana en la mano principal, otra en la off-hand y una tercera en el
     * casco se suman bonificaciones. Se aplica recalculando un modificador propio
     * cada tick con cuántas katanas tienes equipadas. */

    private static final java.util.UUID STYLE_SPEED_ID =
            java.util.UUID.fromString("0c6a3e57-8d1b-4f0e-b2a4-6f9d1e3c7b21");
    private static final java.util.UUID STYLE_DAMAGE_ID =
            java.util.UUID.fromString("9e2f4b18-5a7c-4d3e-8b6f-2c1a0d9e4f57");
    /** Bonus de velocidad con 2 katanas (dual wield). */
    public static final double DUAL_SPEED = 0.15;
    /** Bonus de velocidad con 3 katanas (triple wield). */
    public static final double TRIPLE_SPEED = 0.35;
    /** Bonus de daño con 3 katanas. */
    public static final double TRIPLE_DAMAGE = 0.3;

    /** Nº de katanas equipadas (principal + off-hand + casco). 0 si la actual no lo es. */
    public static int katanaCount(class_1309 entity) {
        // The helmet katana only counts when the off-hand also holds one. Main hand plus helmet
        // alone gives 1, not 2.
        if (!(entity.method_6047().method_7909() instanceof KatanaItem)) return 0;
        int n = 1;
        if (entity.method_6079().method_7909() instanceof KatanaItem) {
            n++;
            if (entity.method_6118(class_1304.field_6169).method_7909() instanceof KatanaItem) n++;
        }
        return n;
    }

    /** Registra el tick que aplica/quita los bonus de estilo (solo servidor). */
    public static void registerStyle() {
        // Runs at the end of every server tick for every connected player, so the bonuses follow
        // equipment changes within a tick.
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 p
                    : server.method_3760().method_14571()) {
                updateStyle(p);
            }
        });
    }

    private static void updateStyle(class_1657 player) {
        int n = katanaCount(player);
        // Bonus con 2 o 3 katanas (dual/triple wield).
        double speed = n >= 3 ? TRIPLE_SPEED : (n == 2 ? DUAL_SPEED : 0.0);
        double damage = n >= 3 ? TRIPLE_DAMAGE : 0.0;
        setModifier(player.method_5996(class_5134.field_23723),
                STYLE_SPEED_ID, "Katana style speed", speed);
        setModifier(player.method_5996(class_5134.field_23721),
                STYLE_DAMAGE_ID, "Katana style damage", damage);
    }

    /** Pone, actualiza o quita el modificador del combo en el atributo dado. */
    private static void setModifier(@org.jetbrains.annotations.Nullable class_1324 attr,
                                    java.util.UUID id, String name, double amount) {
        if (attr == null) return;
        class_1322 current = attr.method_6199(id);
        // Unchanged amounts return early, so the attribute is not rewritten every tick. Exact
        // comparison works because amounts only come from the constants.
        if (current != null && current.method_6186() == amount) return; // sin cambios
        // The old modifier is removed before adding, so the attribute never holds two modifiers
        // with this id. An amount of 0 only removes.
        if (current != null) attr.method_6200(id);
        if (amount != 0.0) {
            attr.method_26835(new class_1322(id, name, amount,
                    class_1322.class_1323.field_6331));
        }
    }

    /** Se puede equipar en la cabeza (la tercera katana del estilo). */
    @Override
    public class_1304 method_7685() {
        // Same slot katanaCount checks for the third katana.
        return class_1304.field_6169;
    }

    /**
     * Intenta bloquear un ataque que llega desde la posición {@code from}. Si hay
     * carga, la consume y devuelve true (el ataque no daña). Si no, false.
     */
    public static boolean tryDeflect(class_1297 target, class_243 from) {
        // Only blocks while the target is using a katana, and only where field_9236 is false.
        if (!(target instanceof class_1309 living) || !living.method_6115()) return false;
        class_1799 stack = living.method_6030();
        if (!(stack.method_7909() instanceof KatanaItem) || living.method_37908().field_9236) return false;

        int[] g = guard(living, stack);
        // With no charges left the attack is not blocked at all.
        if (g[0] <= 0) return false;

        // Solo la guardia frontal desvía.
        class_243 toShooter = from.method_1020(living.method_33571());
        // A source almost at the eye position gives too short an offset to yield a direction, so
        // it is not blocked.
        if (toShooter.method_1027() < 1.0e-4) return false;
        class_243 facing = living.method_5828(1.0f);
        // cos 70° ≈ 0.342. Sources more than 70° off the look direction, outside a 140° cone, go
        // through.
        if (facing.method_1026(toShooter.method_1029()) < GUARD_ANGLE_COS) return false;

        // left is the count after this block. The recharge counter restarts, so partial progress
        // is lost.
        int left = --g[0];
        g[1] = 0;
        class_1937 world = living.method_37908();
        // Sparks sit 0.7 ahead along the look direction and 0.3 below the eye.
        class_243 spark = living.method_33571().method_1019(facing.method_1021(0.7)).method_1031(0.0, -0.3, 0.0);
        if (world instanceof class_3218 sw) {
            sw.method_14199(class_2398.field_29644, spark.field_1352, spark.field_1351, spark.field_1350, 14, 0.15, 0.15, 0.15, 0.4);
            sw.method_14199(class_2398.field_11205, spark.field_1352, spark.field_1351, spark.field_1350, 8, 0.1, 0.1, 0.1, 0.3);
        }
        if (left > 0) {
            world.method_43128(null, spark.field_1352, spark.field_1351, spark.field_1350, ModSounds.KATANA_DEFLECT,
                    class_3419.field_15248, 1.0f, 0.9f + world.field_9229.method_43057() * 0.3f);
        } else {
            // GUARD BREAK: rompió la guardia. Fuerza el cierre y mete un cooldown
            // largo al ÍTEM para que no puedas volver a bloquear de inmediato.
            world.method_43128(null, spark.field_1352, spark.field_1351, spark.field_1350, ModSounds.KATANA_GUARD_BREAK,
                    class_3419.field_15248, 1.0f, 1.0f);
            living.method_6075();
            // After a break the meter is left at 1, not 0, so the first block after the cooldown
            // succeeds once. The message still reports 0.
            g[0] = 1; // queda con una sola carga
            if (living instanceof class_1657 player) {
                // The cooldown is put on the item, not the stack, so every katana the player
                // carries is locked for 80 ticks.
                player.method_7357().method_7906(stack.method_7909(), GUARD_BREAK_COOLDOWN);
            }
        }
        if (living instanceof class_1657 player) {
            player.method_7353(class_2561.method_43469("message.urquizujguns.katana.charges",
                    left, maxCharges(stack))
                    .method_27692(left > 0 ? class_124.field_1075 : class_124.field_1061), true);
        }
        // A guard-break block still returns true, so the hit that broke the guard is also stopped.
        return true;
    }

    /**
     * Al golpear: suma el daño extra por rareza y deja chispas de corte.
     */
    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        boolean result = super.method_7873(stack, target, attacker);
        class_1937 world = attacker.method_37908();
        if (world instanceof class_3218 sw) {
            class_243 c = target.method_5829().method_1005();
            sw.method_14199(class_2398.field_11227, c.field_1352, c.field_1351, c.field_1350, 1, 0, 0, 0, 0);
            sw.method_14199(class_2398.field_11205, c.field_1352, c.field_1351, c.field_1350, 10, 0.25, 0.3, 0.25, 0.35);
            world.method_43128(null, c.field_1352, c.field_1351, c.field_1350, ModSounds.KATANA_SLASH,
                    class_3419.field_15248, 1.0f, 0.9f + world.field_9229.method_43057() * 0.25f);
        }
        float bonus = WeaponRarity.of(stack).knifeBonus();
        // The extra hit only happens where field_9236 is false, on a living target, when this
        // rarity gives a bonus.
        if (!attacker.method_37908().field_9236 && target.method_5805() && bonus > 0) {
            // Uses the player-specific damage source when the attacker is a player.
            class_1282 source = attacker instanceof class_1657 player
                    ? attacker.method_48923().method_48802(player)
                    : attacker.method_48923().method_48812(attacker);
            target.field_6008 = 0; // evita el i-frame para que el plus cuente
            target.method_5643(source, bonus);
        }
        return result;
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        WeaponRarity rarity = WeaponRarity.of(stack);
        class_2561 name = super.method_7864(stack);
        // COMMON keeps the default name. Any other rarity recolours a copy with the rarity colour.
        if (rarity == WeaponRarity.COMMON) return name;
        return name.method_27661().method_27694(style -> style.method_27703(class_5251.method_27717(rarity.color())));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // LEGENDARY always returns true. Other rarities defer to the parent.
        return WeaponRarity.of(stack) == WeaponRarity.LEGENDARY || super.method_7886(stack);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world,
                              List<class_2561> tooltip, class_1836 context) {
        WeaponRarity rarity = WeaponRarity.of(stack);
        // The rarity line is only shown for non-COMMON katanas.
        if (rarity != WeaponRarity.COMMON) {
            tooltip.add(class_2561.method_43469("tooltip.urquizujguns.rarity", rarity.displayName())
                    .method_27692(class_124.field_1080));
        }
        tooltip.add(class_2561.method_43469("tooltip.urquizujguns.katana.guard",
                maxCharges(stack)).method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.urquizujguns.katana.speed")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.urquizujguns.katana.style")
                .method_27692(class_124.field_1062));
        com.mirito.guns.skin.WeaponSkin skin =
                com.mirito.guns.skin.WeaponSkins.getSkin(stack);
        if (skin != null) {
            tooltip.add(class_2561.method_43469("tooltip.urquizujguns.skin", skin.displayName())
                    .method_27692(class_124.field_1080));
        }
        // Cómo personalizar.
        tooltip.add(class_2561.method_43469("tooltip.urquizujguns.skin_hint",
                class_2561.method_43472("key.urquizujguns.attachments")).method_27692(class_124.field_1063));
    }
}
