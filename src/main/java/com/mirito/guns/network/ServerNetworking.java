/*
 * Links the custom packet channels to the game logic on the server side. Each receiver reads its
 * payload fields from the buffer right away and then queues the matching handler with
 * server.execute, so the game state changes only on the server thread. The two send methods go the
 * other way: they check that the client listens on the channel, write the fields in a fixed order
 * and send. That order must match what the client reads.
 */
package com.mirito.guns.network;

import com.mirito.guns.combat.MeleeCombat;
import com.mirito.guns.gun.AttachmentHandler;
import com.mirito.guns.gun.GunMechanics;
import com.mirito.guns.gun.ReloadHandler;
import com.mirito.guns.gun.ShootingHandler;
import com.mirito.guns.singularity.SingularityFireHandler;
import com.mirito.guns.skin.CrateHandler;
import com.mirito.guns.sling.SlingHandler;
import com.mirito.guns.umbral.UmbralBladeHandler;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class ServerNetworking {
    private ServerNetworking() {}

    /**
     * Registra los receptores de paquetes del servidor.
     * Todos re-agendan la lógica en el hilo del servidor (execute);
     * la red no debe tocar el estado del juego directamente.
     */
    public static void registerReceivers() {
        // The payload is yaw, then pitch, then the ADS flag. All three are read here, before
        // execute, because the buffer is only valid during this callback.
        ServerPlayNetworking.registerGlobalReceiver(ModPackets.FIRE, (server, player, handler, buf, responseSender) -> {
            float yaw = buf.readFloat();
            float pitch = buf.readFloat();
            boolean adsRequested = buf.readBoolean();
            server.execute(() -> ShootingHandler.handleFireRequest(player, yaw, pitch, adsRequested));
        });

        // Packets without a payload only schedule the handler for the player who sent them.
        ServerPlayNetworking.registerGlobalReceiver(ModPackets.OPEN_ATTACHMENTS, (server, player, handler, buf, responseSender) ->
                server.execute(() -> AttachmentHandler.open(player)));

        ServerPlayNetworking.registerGlobalReceiver(ModPackets.SINGULARITY_CHARGE, (server, player, handler, buf, responseSender) ->
                server.execute(() -> SingularityFireHandler.startCharge(player)));

        ServerPlayNetworking.registerGlobalReceiver(ModPackets.SINGULARITY_FIRE, (server, player, handler, buf, responseSender) ->
                server.execute(() -> SingularityFireHandler.fire(player)));

        ServerPlayNetworking.registerGlobalReceiver(ModPackets.UMBRAL_SUMMON, (server, player, handler, buf, responseSender) ->
                server.execute(() -> UmbralBladeHandler.summon(player)));

        // UMBRAL_STRIKE and UMBRAL_STRIKE_ALL carry the same two floats, yaw and pitch. The client
        // must write them in that order.
        ServerPlayNetworking.registerGlobalReceiver(ModPackets.UMBRAL_STRIKE, (server, player, handler, buf, responseSender) -> {
            float yaw = buf.readFloat();
            float pitch = buf.readFloat();
            server.execute(() -> UmbralBladeHandler.strike(player, yaw, pitch));
        });

        ServerPlayNetworking.registerGlobalReceiver(ModPackets.UMBRAL_STRIKE_ALL, (server, player, handler, buf, responseSender) -> {
            float yaw = buf.readFloat();
            float pitch = buf.readFloat();
            server.execute(() -> UmbralBladeHandler.strikeAll(player, yaw, pitch));
        });

        ServerPlayNetworking.registerGlobalReceiver(ModPackets.UMBRAL_RECALL, (server, player, handler, buf, responseSender) ->
                server.execute(() -> UmbralBladeHandler.recall(player)));

        ServerPlayNetworking.registerGlobalReceiver(ModPackets.SLING_TOGGLE, (server, player, handler, buf, responseSender) ->
                server.execute(() -> SlingHandler.toggle(player)));

        ServerPlayNetworking.registerGlobalReceiver(ModPackets.MELEE_HIT, (server, player, handler, buf, responseSender) -> {
            // The step arrives as a signed byte. A value of 200 from the client would be read here
            // as -56.
            int step = buf.readByte();
            int targetId = buf.method_10816();
            server.execute(() -> MeleeCombat.handleHit(player, step, targetId));
        });

        ServerPlayNetworking.registerGlobalReceiver(ModPackets.FIRE_SELECT, (server, player, handler, buf, responseSender) ->
                server.execute(() -> GunMechanics.cycleFireMode(player)));

        // RELOAD carries no data, so nothing is read from the buffer.
        ServerPlayNetworking.registerGlobalReceiver(ModPackets.RELOAD, (server, player, handler, buf, responseSender) -> {
            server.execute(() -> ReloadHandler.tryStartReload(player));
        });
    }

    /** Confirma un acierto al cliente; sin mod en el cliente, se descarta en silencio. */
    public static void sendHitConfirm(class_3222 player, boolean kill, boolean headshot) {
        // If the client has not registered this channel, the confirmation is skipped without
        // error.
        if (!ServerPlayNetworking.canSend(player, ModPackets.HIT_CONFIRM)) return;
        class_2540 buf = PacketByteBufs.create();
        buf.writeBoolean(kill);
        buf.writeBoolean(headshot);
        ServerPlayNetworking.send(player, ModPackets.HIT_CONFIRM, buf);
    }

    /**
     * Anima la ruleta en el cliente con el resultado ya decidido en el servidor.
     * Devuelve false si el cliente no puede recibir el paquete.
     */
    public static boolean sendRoulette(class_3222 player, int mode, class_2561 title,
                                       List<CrateHandler.Entry> reel, int winIndex) {
        // The false result tells the caller that no animation was sent.
        if (!ServerPlayNetworking.canSend(player, ModPackets.ROULETTE)) return false;
        class_2540 buf = PacketByteBufs.create();
        // Only the low 8 bits of the mode are written.
        buf.writeByte(mode);
        buf.method_10805(title);
        // The entry count goes first, so the client knows how many weapon/value string pairs
        // follow.
        buf.method_10804(reel.size());
        for (CrateHandler.Entry entry : reel) {
            buf.method_10814(entry.weapon());
            buf.method_10814(entry.value());
        }
        // The winning index is written as given and is not checked against the reel size here.
        buf.method_10804(winIndex);
        ServerPlayNetworking.send(player, ModPackets.ROULETTE, buf);
        return true;
    }
}
