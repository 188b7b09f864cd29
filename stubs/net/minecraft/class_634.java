// Stand-in for Minecraft 1.20.1 (client/network/ClientPlayNetworkHandler): the client's connection.
package net.minecraft;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;

/** Stand-in for client/network/ClientPlayNetworkHandler. */
public class class_634 implements PacketSender {
    private final class_310 client;

    public class_634(class_310 client) {
        this.client = client;
    }

    @Override
    public void sendPacket(class_2960 channel, class_2540 buf) {
        ClientPlayNetworking.send(channel, buf);
    }

    public class_310 client() { return client; }
}
