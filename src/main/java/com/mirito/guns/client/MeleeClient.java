package com.mirito.guns.client;

import com.mirito.guns.combat.MeleeCombat;
import com.mirito.guns.item.KatanaItem;
import com.mirito.guns.network.ModPackets;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1268;
import net.minecraft.class_239;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_746;

/**
 * Client-side handling of melee weapons when better_combat is absent. Katanas drive their
 * {@link KatanaClient} swing; other melee weapons cycle a three-step combo.
 *
 * <p>The client sends the combo step and the crosshair entity at the moment the strike lands
 * ({@link ModPackets#MELEE_HIT}). The client never damages anything itself.
 */
public final class MeleeClient {
    /** Ticks until the pending attack lands; negative = none pending. */
    private static int pendingTicks = -1;
    /**
     * Combo step carried by the pending hit and written into the MELEE_HIT packet.
     */
    private static int pendingStep = 0;
    /** Ticks left to attempt an automatic attack after the key was pressed mid-cooldown. */
    private static int queuedTicks = 0;
    /** Ticks since the last attack we made — drives the post-attack slowdown. */
    private static int sinceAttack = 100;
    /**
     * start() advances before use: (2 + 1) % 3 = 0, so a fresh or stale combo opens on step 0.
     */
    private static int combo = 2; // first swing lands on step 0
    private static long lastAttackNanos = 0L;
    /** Movement speed factor kept right after an attack. */
    private static final float ATTACK_MOVE_FACTOR = 0.75f;
    /**
     * For 6 ticks after each attack, moveFactor() returns 0.75. sinceAttack stops counting at 100.
     */
    private static final int ATTACK_SLOW_TICKS = 6;

    private MeleeClient() {}

    /**
     * True when this class should take the attack input. Better_combat, a missing player, world or
     * interaction manager, a spectator, or a non-melee stack all leave it false.
     */
    public static boolean handles(class_310 mc) {
        class_746 player = mc.field_1724;
        if (KatanaClient.BETTER_COMBAT || player == null || mc.field_1761 == null
                || mc.field_1687 == null || player.method_7325()) return false;
        if (MeleeCombat.specOf(player.method_6047()) == null) return false;
        // Aiming at a block with collision keeps the normal mining behaviour.
        if (mc.field_1765 instanceof class_3965 bhr && bhr.method_17783() == class_239.class_240.field_1332) {
            // True only when the targeted block's shape is empty, so swings pass through blocks
            // without collision.
            return mc.field_1687.method_8320(bhr.method_17777())
                    .method_26220(mc.field_1687, bhr.method_17777()).method_1110();
        }
        return true;
    }

    public static void onAttackKey(class_310 mc, boolean held) {
        class_746 player = mc.field_1724;
        // Input is ignored while a strike is still pending or the player is busy.
        if (player == null || pendingTicks >= 0 || player.method_6115()) return;
        // Below a full cooldown, a fresh press is buffered for 5 ticks; tick() fires it once the
        // cooldown fills.
        if (player.method_7261(0.0f) < 1.0f) {
            // Released-and-repressed buffers the input; holding does not auto-swing.
            if (!held) queuedTicks = 5;
            return;
        }
        start(player);
    }

    private static void start(class_746 player) {
        MeleeCombat.Spec spec = MeleeCombat.specOf(player.method_6047());
        if (spec == null) return;
        int hand = 0; // swing hand: 1 = off hand
        int step;
        if (player.method_6047().method_7909() instanceof KatanaItem) {
            hand = KatanaClient.onSwing(player);
            step = KatanaClient.slashStepOf(hand);
        } else {
            long now = System.nanoTime();
            // A gap of more than 1.2 s since the previous swing restarts the combo at step 0.
            if (now - lastAttackNanos > 1_200_000_000L) combo = 2; // stale combo resets
            lastAttackNanos = now;
            combo = (combo + 1) % 3;
            step = combo;
        }
        // Hand 1 swings the off hand; anything else swings the main hand.
        player.method_6104(hand == 1 ? class_1268.field_5810 : class_1268.field_5808);
        player.method_7350();
        // The hit is sent when the countdown drops below zero, so even impactTicks 0 waits one
        // tick end.
        pendingTicks = spec.impactTicks();
        pendingStep = step;
        queuedTicks = 0;
        sinceAttack = 0;
    }

    /**
     * Speed factor applied right after an attack.
     */
    public static float moveFactor() {
        return sinceAttack < ATTACK_SLOW_TICKS ? ATTACK_MOVE_FACTOR : 1.0f;
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            class_746 player = mc.field_1724;
            // Without a player, pending and queued attacks are dropped so nothing fires into the
            // next world.
            if (player == null) { pendingTicks = -1; queuedTicks = 0; return; }
            if (sinceAttack < 100) sinceAttack++;
            if (pendingTicks >= 0) {
                // Abort if the weapon left the hand or the player is busy with something else.
                if (MeleeCombat.specOf(player.method_6047()) == null || player.method_6115()) {
                    pendingTicks = -1;
                } else if (--pendingTicks < 0) {
                    class_2540 buf = PacketByteBufs.create();
                    buf.writeByte(pendingStep);
                    // The target is read at impact, not at swing time. Entity id, or -1 when the
                    // crosshair is not on an entity.
                    buf.method_10804(mc.field_1765 instanceof class_3966 ehr
                            ? ehr.method_17782().method_5628() : -1);
                    ClientPlayNetworking.send(ModPackets.MELEE_HIT, buf);
                }
            }
            // Half-swing buffer: the queued attack fires the moment the cooldown is full.
            if (queuedTicks > 0 && --queuedTicks >= 0
                    && pendingTicks < 0 && handles(mc)
                    && !player.method_6115() && player.method_7261(0.0f) >= 1.0f) {
                // handles() is checked again here, so switching weapons or looking at a solid
                // block drops the buffered swing.
                start(player);
            }
        });
    }
}
