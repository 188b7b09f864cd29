package com.mirito.guns.client;

import com.mirito.guns.gun.InfiniteAmmo;
import com.mirito.guns.network.ModPackets;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2561;

/** Registers client-side receivers for server-to-client gun packets and sends the client's gun requests. */
public final class ClientNetworking {

    private ClientNetworking() {}

    public static void registerReceivers() {
        ClientPlayNetworking.registerGlobalReceiver(ModPackets.HIT_CONFIRM, (client, handler, buf, responseSender) -> {
            // Fields are read in the order the server writes them, before handing off to the
            // client thread.
            boolean kill = buf.readBoolean();
            boolean headshot = buf.readBoolean();
            // Screen and HUD state is only touched on the client thread.
            client.execute(() -> GunHud.onHitConfirmed(kill, headshot));
        });
        // Server toggles infinite ammo for this client.
        ClientPlayNetworking.registerGlobalReceiver(ModPackets.INFINITE_AMMO, (client, handler, buf, responseSender) -> {
            boolean active = buf.readBoolean();
            client.execute(() -> InfiniteAmmo.setClientEnabled(active));
        });
        // Infinite ammo doesn't carry over past a disconnect.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> InfiniteAmmo.setClientEnabled(false));
        // Read the whole packet here, then build and open the roulette on the client thread.
        ClientPlayNetworking.registerGlobalReceiver(ModPackets.ROULETTE, (client, handler, buf, responseSender) -> {
            // Mode 1 builds weapon cards; any other value builds skin cards.
            int mode = buf.readByte();
            class_2561 title = buf.method_10808();
            // At most 128 entries are read, each as two strings of up to 64 characters.
            int size = Math.min(buf.method_10816(), 128);
            List<String[]> raw = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                raw.add(new String[] { buf.method_10800(64), buf.method_10800(64) });
            }
            // The winning index follows the entries, so it has to be read after the loop.
            int winIndex = buf.method_10816();
            client.execute(() -> {
                List<CrateScreen.Card> cards = new ArrayList<>(raw.size());
                for (String[] entry : raw) {
                    CrateScreen.Card card = mode == 1
                            ? CrateScreen.Card.weapon(entry[0], entry[1])
                            : CrateScreen.Card.skin(entry[0], entry[1]);
                    // Any card that fails to resolve cancels the whole roulette (checked below).
                    if (card != null) cards.add(card);
                }
                // Opens nothing if any card failed to resolve or the winning index doesn't point
                // at a card.
                if (cards.size() != raw.size() || winIndex < 0 || winIndex >= cards.size()) return;
                client.method_1507(new CrateScreen(title, cards, winIndex, mode == 1));
            });
        });
    }

    /** Returns false when the fire packet can't be sent; the caller then skips its local prediction
     *  (sound, recoil, ammo debit). */
    public static boolean sendFire(float yaw, float pitch, boolean aiming) {
        // canSend is false when the server hasn't registered the channel. Nothing is sent then.
        if (!ClientPlayNetworking.canSend(ModPackets.FIRE)) return false;
        class_2540 buf = PacketByteBufs.create();
        // Field order is yaw, pitch, aiming, and it has to match the server's read order.
        buf.writeFloat(yaw);
        buf.writeFloat(pitch);
        // Aim state rides along so the server can apply the same aim modifiers the client shows.
        buf.writeBoolean(aiming);
        ClientPlayNetworking.send(ModPackets.FIRE, buf);
        return true;
    }

    /** Sends the attachment-panel request. */
    public static void sendOpenAttachments() {
        // If the channel isn't available, the request is dropped without telling the player.
        if (ClientPlayNetworking.canSend(ModPackets.OPEN_ATTACHMENTS)) {
            ClientPlayNetworking.send(ModPackets.OPEN_ATTACHMENTS, PacketByteBufs.empty());
        }
    }

    public static void sendReload() {
        if (ClientPlayNetworking.canSend(ModPackets.RELOAD)) {
            ClientPlayNetworking.send(ModPackets.RELOAD, PacketByteBufs.empty());
        }
    }
}
