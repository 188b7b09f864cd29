/*
 * Keeps a per-player unlimited-ammo flag as the entity tag TAG on the server, with a client-side
 * boolean that sync packets keep in step. register hooks joining, entity copying and respawning,
 * so the tag carries over to new player entities and the client copy is refreshed. command builds
 * the municioninfinita command: its si and no branches call set for the caller or for selected
 * players, and the bare form calls show. has reads the client copy on the client and the tag on
 * the server, so code on either side calls it the same way.
 */
package com.mirito.guns.gun;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mirito.guns.network.ModPackets;

import java.util.Collection;
import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Admin toggle that gives players unlimited ammo.
 *
 * <p>The flag is stored as an entity tag ({@code mirito_infinite_ammo}) on the server player and
 * mirrored to a volatile flag on the client through a sync packet.
 */
public final class InfiniteAmmo {
    /**
     * The presence of this tag on the server player is the flag itself; there is no separate
     * stored value.
     */
    public static final String TAG = "mirito_infinite_ammo";

    /** Client-only copy of the flag, updated by the {@code infinite_ammo} packet. */
    private static volatile boolean clientEnabled;

    private InfiniteAmmo() {
    }

    /** Whether the given player runs with infinite ammo (works on both sides). */
    public static boolean has(class_1657 player) {
        if (player == null) {
            return false;
        }
        // On the client the tag set is not read at all; the answer is whatever the last sync
        // packet wrote.
        if (player.method_37908().method_8608()) {
            return clientEnabled;
        }
        return player.method_5752().contains(TAG);
    }

    /** Client: called from the sync packet handler. */
    public static void setClientEnabled(boolean enabled) {
        clientEnabled = enabled;
    }

    public static void register() {
        // Each join pushes the current tag state, so the client does not stay at clientEnabled's
        // default of false while the tag is set.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> sync(handler.field_14140));

        // Respawn (death or return from the End) creates a new player entity, wiping the tag — keep it.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            if (oldPlayer.method_5752().contains(TAG)) {
                // Runs for every copy, whether or not alive is true, so the tag carries over both
                // after death and otherwise.
                newPlayer.method_5780(TAG);
            }
        });
        // The respawned entity gets its own sync so that the client flag matches the tag copied
        // above.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> sync(newPlayer));
    }

    public static LiteralArgumentBuilder<class_2168> command() {
        // Forms without a player selector act on the caller, fetched through method_9207; show
        // declares CommandSyntaxException for that call.
        return class_2170.method_9247("municioninfinita")
                .executes(ctx -> show(ctx.getSource()))
                .then(class_2170.method_9247("si")
                        .executes(ctx -> set(ctx.getSource(), List.of(ctx.getSource().method_9207()), true))
                        .then(class_2170.method_9244("jugadores", class_2186.method_9308())
                                .executes(ctx -> set(ctx.getSource(), class_2186.method_9312(ctx, "jugadores"), true))))
                .then(class_2170.method_9247("no")
                        .executes(ctx -> set(ctx.getSource(), List.of(ctx.getSource().method_9207()), false))
                        .then(class_2170.method_9244("jugadores", class_2186.method_9308())
                                .executes(ctx -> set(ctx.getSource(), class_2186.method_9312(ctx, "jugadores"), false))));
    }

    private static int show(class_2168 source) throws CommandSyntaxException {
        boolean enabled = has(source.method_9207());
        source.method_9226(() -> class_2561.method_43471(enabled
                        ? "command.urquizujguns.infinite_ammo.on" : "command.urquizujguns.infinite_ammo.off")
                .method_27692(enabled ? class_124.field_1060 : class_124.field_1080), false);
        // The command result is 1 when enabled and 0 otherwise.
        return enabled ? 1 : 0;
    }

    /**
     * Applies the flag to each player and syncs each one, then sends a single feedback message for
     * the whole batch.
     */
    private static int set(class_2168 source, Collection<class_3222> players, boolean enabled) {
        for (class_3222 player : players) {
            if (enabled) {
                player.method_5780(TAG);
                // Start with a full mag immediately.
                if (GunData.magazineSize(player.method_6047()) > 0) {
                    GunData.clearReload(player.method_6047());
                    GunData.setAmmo(player.method_6047(), GunData.magazineSize(player.method_6047()));
                }
            } else {
                // Disabling only removes the tag; ammo already in the magazine is left as it is.
                player.method_5738(TAG);
            }
            sync(player);
        }

        // A single target is named in the message; any other number of targets is reported as a
        // count.
        if (players.size() == 1) {
            String name = players.iterator().next().method_5477().getString();
            source.method_9226(() -> class_2561.method_43469(enabled
                            ? "command.urquizujguns.infinite_ammo.set_on" : "command.urquizujguns.infinite_ammo.set_off", name)
                    .method_27692(enabled ? class_124.field_1060 : class_124.field_1080), true);
        } else {
            int count = players.size();
            source.method_9226(() -> class_2561.method_43469(enabled
                            ? "command.urquizujguns.infinite_ammo.set_on_many" : "command.urquizujguns.infinite_ammo.set_off_many", count)
                    .method_27692(enabled ? class_124.field_1060 : class_124.field_1080), true);
        }
        // Returns the number of players changed, as the command result.
        return players.size();
    }

    private static void sync(class_3222 player) {
        // Players whose field_13987 is null are skipped, since there is nowhere to send the
        // packet.
        if (player == null || player.field_13987 == null) {
            return;
        }
        try {
            // Nothing is sent when the client cannot receive the INFINITE_AMMO channel.
            if (!ServerPlayNetworking.canSend(player, ModPackets.INFINITE_AMMO)) {
                return;
            }
        } catch (RuntimeException ignored) {
            // The canSend probe can fail while the connection is not ready yet.
            return;
        }
        class_2540 buf = PacketByteBufs.create();
        // The payload is a single boolean read from the tag at send time, so the client gets the
        // server's current state rather than a cached one.
        buf.writeBoolean(player.method_5752().contains(TAG));
        ServerPlayNetworking.send(player, ModPackets.INFINITE_AMMO, buf);
    }
}
