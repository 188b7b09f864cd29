// Stand-in for Minecraft 1.20.1 (world/World): block states by position, entities by id, block
// raycasts, explosions, game rules and time. Sounds, particles and game events are kept in lists
// a test can read.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

/** Stand-in for world/World. */
public abstract class class_1937 implements class_1936, AutoCloseable {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_5321.method_29180(new class_2960("dimension")), new class_2960("overworld")); // OVERWORLD
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_5321.method_29180(new class_2960("dimension")), new class_2960("the_nether")); // NETHER
    public static final int BOTTOM_Y = -64;

    public final boolean field_9236; // isClient
    public final class_5819 field_9229 = class_5819.method_43047(); // random
    private final class_5321<class_1937> registryKey;
    private final class_5455 registryManager;
    private final class_8109 damageSources;
    private final class_2784 border = new class_2784();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    protected final Set<Long> loadedChunks = new HashSet<>();
    protected long time;

    /** What the world played, spawned and emitted, for tests to read. */
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<class_2394> particles = new ArrayList<>();
    public final List<class_5712> gameEvents = new ArrayList<>();
    public final List<class_1927> explosions = new ArrayList<>();

    public record PlayedSound(class_1657 except, class_1297 entity, double x, double y, double z, class_3414 sound,
            class_3419 category, float volume, float pitch) {
    }

    protected class_1937(class_5321<class_1937> key, boolean isClient, class_5455 registryManager) {
        this.registryKey = key;
        this.field_9236 = isClient;
        this.registryManager = registryManager;
        this.damageSources = new class_8109(registryManager);
    }

    public class_5321<class_1937> method_27983() { return registryKey; } // getRegistryKey
    public class_5455 method_30349() { return registryManager; }
    public class_8109 method_48963() { return damageSources; } // getDamageSources
    public abstract class_1928 method_8450(); // getGameRules
    public long method_8510() { return time; } // getTime
    public void setTime(long t) { time = t; }
    public class_2784 method_8621() { return border; }
    public boolean method_8608() { return field_9236; }
    public class_5819 method_8409() { return field_9229; }

    // Blocks

    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }
    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }
    /**
     * Always null here; the game returns the block entity at the position.
     */
    public class_2586 method_8321(class_2338 pos) { return null; }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); } // setBlockState

    /** Sets the state; unless flag 16 is given, the six neighbours get a shape update, as in the game. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(pos.method_10069(0, 0, 0), state);
        if ((flags & 16) == 0) {
            for (class_2350 d : class_2350.values()) {
                class_2338 n = pos.method_10093(d);
                class_2680 ns = method_8320(n);
                if (ns.method_26215()) continue;
                class_2680 updated = ns.method_26191(d.method_10153(), state, this, n, pos);
                // Only shape updates happen here; the game also sends neighbour updates under flag
                // 1, runs placement hooks and caps update depth.
                if (updated != ns) method_8652(n, updated, flags & ~1);
            }
        }
        return true;
    }

    /**
     * Always writes air and ignores move; the game writes the remaining fluid's state, so water
     * stays.
     */
    public boolean method_8650(class_2338 pos, boolean move) { return method_8652(pos, class_2246.field_10124.method_9564(), 3); } // removeBlock

    /**
     * Unlike the game it also leaves air over fluids and records no break sound, particles or game
     * event.
     */
    public boolean method_22352(class_2338 pos, boolean drop) { // breakBlock
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        if (drop) class_2248.method_9511(state, this, pos, null, null, class_1799.field_8037);
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /**
     * Ignores the heightmap type: any non-air block counts, so a column with just a flower at y 70
     * gives 71.
     */
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        int top = BOTTOM_Y;
        for (Map.Entry<class_2338, class_2680> e : blocks.entrySet()) {
            class_2338 p = e.getKey();
            if (p.method_10263() == x && p.method_10260() == z && !e.getValue().method_26215()) top = Math.max(top, p.method_10264() + 1);
        }
        return top;
    }

    public boolean method_8393(int chunkX, int chunkZ) { return loadedChunks.contains(class_1923.method_8331(chunkX, chunkZ)); }

    /**
     * Checks the border only; the game's server world also refuses spawn-protected positions.
     */
    public boolean method_8505(class_1657 player, class_2338 pos) { return border.method_11952(pos); } // canPlayerModifyAt

    /** True when a solid block's collision box overlaps the box. */
    public boolean collides(class_238 box) {
        for (int x = class_3532.method_15357(box.field_1323); x < Math.ceil(box.field_1320); x++) {
            for (int y = class_3532.method_15357(box.field_1322); y < Math.ceil(box.field_1325); y++) {
                for (int z = class_3532.method_15357(box.field_1321); z < Math.ceil(box.field_1324); z++) {
                    class_2338 p = new class_2338(x, y, z);
                    class_265 shape = method_8320(p).method_26220(this, p);
                    if (!shape.method_1110() && shape.method_1107().method_989(x, y, z).method_994(box)) return true;
                }
            }
        }
        return false;
    }

    /** Walks the blocks along the segment and returns the first shape it enters. */
    public class_3965 method_17742(class_3959 ctx) {
        class_243 start = ctx.method_17750();
        class_243 end = ctx.method_17747();
        class_243 dir = end.method_1020(start);
        double length = dir.method_1033();
        // Samples the segment, a length of 2 giving 18 points, instead of the game's exact
        // traversal, so a ray grazing a corner between samples can miss.
        int steps = (int) Math.ceil(length * 8) + 1;
        class_2338 last = null;
        for (int i = 0; i <= steps; i++) {
            class_2338 p = class_2338.method_49638(start.method_1019(dir.method_1021((double) i / steps)));
            if (p.equals(last)) continue;
            last = p;
            class_3965 hit = hitBlock(ctx, p, start, end);
            if (hit != null) return hit;
        }
        // The miss side is fixed; the game uses the direction from the end back to the start.
        class_2350 back = class_2350.method_10150(0);
        return class_3965.method_17778(end, back, class_2338.method_49638(end));
    }

    private class_3965 hitBlock(class_3959 ctx, class_2338 p, class_243 start, class_243 end) {
        class_2680 state = method_8320(p);
        class_265 shape;
        // Any fluid makes the whole block a hit and hides its own shape; the game tests both
        // shapes and keeps the nearer.
        if (ctx.fluidHandling() == class_3959.class_242.field_1347 && !state.method_26227().method_15769()) shape = class_265.FULL;
        else if (state.method_26215()) return null;
        else shape = ctx.shapeType() == class_3959.class_3960.field_17558 ? state.method_26220(this, p) : state.method_26218(this, p);
        if (shape.method_1110()) return null;
        class_238 box = shape.method_1107().method_989(p.method_10263(), p.method_10264(), p.method_10260());
        return box.method_992(start, end).map(at -> new class_3965(at, face(box, at), p, false)).orElse(null);
    }

    private static class_2350 face(class_238 b, class_243 at) {
        double[] dist = {Math.abs(at.field_1351 - b.field_1322), Math.abs(at.field_1351 - b.field_1325), Math.abs(at.field_1350 - b.field_1321),
                Math.abs(at.field_1350 - b.field_1324), Math.abs(at.field_1352 - b.field_1323), Math.abs(at.field_1352 - b.field_1320)};
        int best = 0;
        for (int i = 1; i < 6; i++) if (dist[i] < dist[best]) best = i;
        return class_2350.values()[best];
    }

    // Entities

    public boolean method_8649(class_1297 entity) {
        entity.method_51502(this);
        entities.put(entity.method_5628(), entity);
        return true;
    }

    void removeEntity(class_1297 entity) {
        entities.remove(entity.method_5628(), entity);
    }

    public Iterable<class_1297> allEntities() { return new ArrayList<>(entities.values()); }

    public class_1297 method_8469(int id) { return entities.get(id); }

    @SuppressWarnings("unchecked")
    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities.values()) if (e instanceof class_1657 p) players.add(p);
        return players;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1657 p : method_18456()) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (e != except && !e.method_31481() && e.method_5829().method_994(box) && predicate.test(e)) out.add(e);
        }
        return out;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    /** Ticks every entity that is still in the world. */
    public void tickEntities() {
        for (class_1297 e : new ArrayList<>(entities.values())) {
            if (!e.method_31481() && entities.containsKey(e.method_5628())) e.method_5773();
        }
    }

    // Effects

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { // playSound
        sounds.add(new PlayedSound(except, null, x, y, z, sound, category, volume, pitch));
    }

    public void method_43129(class_1657 except, class_1297 entity, class_3414 sound, class_3419 category, float volume, float pitch) { // playSoundFromEntity
        sounds.add(new PlayedSound(except, entity, entity.method_23317(), entity.method_23318(), entity.method_23321(), sound, category, volume, pitch));
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) { particles.add(particle); }

    public void method_43275(class_1297 entity, class_5712 event, class_243 pos) { gameEvents.add(event); }

    /**
     * Only the TNT source breaks blocks here, whereas the game's block and mob explosions can too,
     * under game rules.
     */
    public class_1927 method_8437(class_1297 entity, double x, double y, double z, float power, class_7867 sourceType) { // createExplosion
        class_1927 explosion = new class_1927(this, entity, x, y, z, power, sourceType == class_7867.field_40891);
        explosions.add(explosion);
        if (!field_9236) {
            explosion.method_8348();
            explosion.method_8350();
        }
        return explosion;
    }

    @Override
    public void close() {
    }

    /** Stand-in for world/World$ExplosionSourceType. */
    public enum class_7867 {
        field_40888, // NONE
        field_40889, // BLOCK
        field_40890, // MOB
        field_40891 // TNT
    }
}
