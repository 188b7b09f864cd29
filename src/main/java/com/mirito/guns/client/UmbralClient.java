package com.mirito.guns.client;

import com.mirito.guns.entity.ModEntities;
import com.mirito.guns.network.ModPackets;
import com.mirito.guns.umbral.UmbralBladeEntity;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_746;

/**
 * Client side of the Umbral Blade: the renderer, the strike-all key, tracking whether the
 * player's own blade is out, and the summon, strike and recall packets.
 */
public final class UmbralClient {

    /**
     * Rebuilt every client tick. It lags the world by up to one tick.
     */
    private static boolean bladeOut;

    private UmbralClient() {}

    public static void register() {
        EntityRendererRegistry.register(ModEntities.UMBRAL_BLADE, UmbralBladeRenderer::new);
        ClientTickEvents.END_CLIENT_TICK.register(UmbralClient::tick);
    }

    private static void tick(class_310 client) {
        // Reset first, so it stays false without a world or once the blade is gone.
        bladeOut = false;
        if (client.field_1724 == null || client.field_1687 == null) {
            // Drain anyway so presses do not queue up without a world.
            while (ModKeyBindings.UMBRAL_ALL.method_1436()) {}
            return;
        }
        // Sends one packet per buffered press, with the same two floats in the same order as
        // sendStrike.
        while (ModKeyBindings.UMBRAL_ALL.method_1436()) {
            class_2540 buf = PacketByteBufs.create();
            buf.writeFloat(client.field_1724.method_36454());
            buf.writeFloat(client.field_1724.method_36455());
            ClientPlayNetworking.send(ModPackets.UMBRAL_STRIKE_ALL, buf);
        }
        int id = client.field_1724.method_5628();
        // Matched by entity id. The first blade owned by the player ends the scan.
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity instanceof UmbralBladeEntity blade && blade.ownerId() == id) {
                bladeOut = true;
                return;
            }
        }
    }

    /** Whether the modifier is held: its key binding or Control. */
    public static boolean modifierDown(class_310 client) {
        return client.field_1690.field_1867.method_1434() || class_437.method_25441();
    }

    /**
     * Whether the player's swings drive the blade: it is out, the player is not a spectator and
     * the main hand is empty.
     */
    public static boolean controlsBlade(class_746 player) {
        // A null player counts as not controlling.
        return bladeOut && player != null && !player.method_7325()
                && player.method_6047().method_7960();
    }

    public static void sendSummon() {
        ClientPlayNetworking.send(ModPackets.UMBRAL_SUMMON, PacketByteBufs.empty());
    }

    public static void sendStrike(class_746 player) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeFloat(player.method_36454());
        buf.writeFloat(player.method_36455());
        ClientPlayNetworking.send(ModPackets.UMBRAL_STRIKE, buf);
        player.method_6104(class_1268.field_5808);
    }

    public static void sendRecall(class_746 player) {
        ClientPlayNetworking.send(ModPackets.UMBRAL_RECALL, PacketByteBufs.empty());
        player.method_6104(class_1268.field_5808);
    }
}
