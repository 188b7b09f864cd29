// Stand-in for Fabric API's ServerPlayNetworking: packets go to the client stand-in in this JVM.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    public static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** True when the player's client is connected and registered that channel. */
    public static boolean canSend(class_3222 player, class_2960 channel) {
        class_310 client = player.connectedClient();
        return client != null && ClientPlayNetworking.RECEIVERS.containsKey(channel);
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        class_310 client = player.connectedClient();
        if (client != null) ClientPlayNetworking.receive(client, channel, buf);
    }

    /** Called by the client stand-in: runs the receiver on the client's server player. */
    public static void receive(class_310 client, class_2960 channel, class_2540 buf) {
        class_3222 player = client.serverPlayer();
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (player == null || handler == null) return;
        class_3244 networkHandler = player.field_13987;
        // Fabric API runs receivers on the network thread, while this stub runs each one at once
        // on the thread that sent the packet.
        handler.receive(player.field_13995, player, networkHandler, buf.copyForReading(),
                (c, b) -> send(player, c, b));
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf,
                PacketSender responseSender);
    }
}
