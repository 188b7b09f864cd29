// Stand-in for Minecraft 1.20.1 (server/MinecraftServer): the overworld (other worlds made on
// demand), the players, game rules, the command dispatcher, the task queue and the tick loop with
// Fabric's tick events.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_310;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;

/** Stand-in for server/MinecraftServer. */
public class MinecraftServer {
    private final class_5455 registryManager = class_5455.create();
    private final class_1928 gameRules = new class_1928();
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    private final Map<String, class_2487> savedData = new HashMap<>();
    private final class_3218 overworld;
    private final Map<class_5321<class_1937>, class_3218> otherWorlds = new HashMap<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Set<UUID> operators = new HashSet<>();
    /** Saved data of the players who left, by name: read back when they join again. */
    private final Map<String, class_2487> playerData = new HashMap<>();
    private int ticks;

    public MinecraftServer() {
        overworld = new class_3218(this, class_1937.field_25179, savedData);
        CommandRegistrationCallback.EVENT.invoker().register(commandManager.method_9235(), null, null);
    }

    public class_5455 registryManager() { return registryManager; }
    public class_3324 method_3760() { return playerManager; } // getPlayerManager
    public class_1928 method_3767() { return gameRules; } // getGameRules
    public int method_3780() { return ticks; } // getTicks
    public class_3218 method_30002() { return overworld; } // getOverworld
    public class_3218 method_3847(class_5321<class_1937> key) { // getWorld
        return key == class_1937.field_25179 ? overworld : otherWorlds.computeIfAbsent(key, k -> new class_3218(this, k, null));
    }
    public class_2170 method_3734() { return commandManager; } // getCommandManager
    public Map<String, class_2487> savedData() { return savedData; }

    /** Runs the task on the server thread: queued until the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void setOperator(class_3222 player, boolean op) {
        if (op) operators.add(player.method_5667());
        else operators.remove(player.method_5667());
    }

    public int permissionLevel(class_3222 player) {
        return operators.contains(player.method_5667()) ? 4 : 0;
    }

    /** A console source, with every permission. */
    public class_2168 method_3739() { // getCommandSource
        return new class_2168(this, overworld, null, 4, "Server");
    }

    /** Adds a player to the overworld (with the data saved when it left), played by the client when one is given; then JOIN runs. */
    public class_3222 addPlayer(String name, class_310 client) {
        class_3222 player = new class_3222(this, overworld, name);
        player.method_5808(0.5, 0, 0.5, 0, 0);
        if (playerData.containsKey(name)) player.method_5651(playerData.get(name));
        overworld.method_8649(player);
        if (client != null) {
            player.connect(client);
            client.onJoin(player);
        }
        playerManager.method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, (c, b) -> { }, this);
        return player;
    }

    /** The player leaves: DISCONNECT runs, then the player is removed. */
    public void removePlayer(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        playerData.put(player.name(), player.method_5647(new class_2487()));
        playerManager.method_14571().remove(player);
        player.method_5650(net.minecraft.class_1297.class_5529.field_27000);
        player.connect(null);
    }

    /** Respawn: a new player copies the old one, as after death (alive false) or leaving the End. */
    public class_3222 respawnPlayer(class_3222 old, boolean alive) {
        class_3222 player = new class_3222(this, overworld, old.name());
        player.method_5826(old.method_5667());
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(old, player, alive);
        old.method_5650(net.minecraft.class_1297.class_5529.field_26999);
        playerManager.method_14571().set(playerManager.method_14571().indexOf(old), player);
        player.method_5808(0.5, 0, 0.5, 0, 0);
        overworld.method_8649(player);
        player.connect(old.connectedClient());
        if (old.connectedClient() != null) old.connectedClient().respawned(player);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, alive);
        return player;
    }

    /** One server tick: queued tasks, the world and its entities, then the tick events. */
    public void tick() {
        ticks++;
        List<Runnable> now = new ArrayList<>(tasks);
        tasks.clear();
        now.forEach(Runnable::run);
        overworld.tick();
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(overworld);
        for (class_3218 world : otherWorlds.values()) {
            world.tick();
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        for (class_3222 p : playerManager.method_14571()) {
            if (p.connectedClient() != null) p.connectedClient().syncFromServer();
        }
    }

    /** Saves the worlds' persistent states. */
    public void save() {
        overworld.method_17983().method_125();
    }
}
