// Stand-in for Minecraft 1.20.1 (server/world/ServerWorld): only what the mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.server.MinecraftServer;

/** Stand-in for server/world/ServerWorld. */
public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    /** Particles sent with spawnParticles: the effect and its count. */
    public final List<SpawnedParticles> spawnedParticles = new ArrayList<>();

    public record SpawnedParticles(class_2394 effect, double x, double y, double z, int count) {
    }

    public class_3218(MinecraftServer server, class_5321<class_1937> key, Map<String, class_2487> savedData) {
        super(key, false, server.registryManager());
        this.server = server;
        this.persistentStateManager = new class_26(savedData == null ? new HashMap<>() : savedData);
    }

    @Override
    public MinecraftServer method_8503() { return server; }

    @Override
    public class_1928 method_8450() { return server.method_3767(); }

    public class_26 method_17983() { return persistentStateManager; } // getPersistentStateManager

    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : allEntities()) if (e instanceof class_3222 p) players.add(p);
        return players;
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { // spawnParticles
        spawnedParticles.add(new SpawnedParticles(particle, x, y, z, count));
        return count;
    }

    /** Loads a chunk holding the given structure starts: the CHUNK_LOAD event runs. */
    public void loadChunk(class_1923 pos, Map<class_3195, class_3449> structureStarts) {
        loadedChunks.add(pos.method_8324());
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, new class_2791(pos, structureStarts));
    }

    /** Chunk unload: saves every entity but players to NBT and removes it. */
    public List<class_2487> unloadEntities() {
        List<class_2487> saved = new ArrayList<>();
        for (class_1297 e : allEntities()) {
            if (e instanceof class_1657) continue;
            saved.add(e.method_5647(new class_2487()));
            e.method_5650(class_1297.class_5529.field_27000);
        }
        return saved;
    }

    /** Chunk load: makes each saved entity anew from its "id" and reads its NBT. */
    public void loadEntities(List<class_2487> saved) {
        for (class_2487 nbt : saved) {
            class_1297 e = class_7923.field_41177.method_10223(new class_2960(nbt.method_10558("id"))).method_5883(this);
            e.method_5651(nbt);
            method_8649(e);
        }
    }

    public void tick() {
        time++;
        tickEntities();
    }
}
