/*
 * Two server callbacks share QUEUE. On chunk load, the packed position of an overworld chunk that
 * holds a targeted start is added. At the end of each tick the queue is drained, each chunk is
 * recorded in State, and tryPlace is called. tryPlace scans square rings around the chunk's middle
 * and hands the first matching spot to ArsenalChestBlock.placeDouble.
 */
package com.mirito.guns.loot;

import com.mirito.guns.block.ArsenalChestBlock;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2902;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3449;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7058;
import net.minecraft.class_7924;

/**
 * Places one Arsenal chest near each targeted structure start in the overworld. Chunks are
 * queued when they load and handled on the world tick; processed chunks are saved with the
 * overworld, so each one gets at most one attempt.
 */
public final class ArsenalWorldGen {
    private static final Set<class_5321<class_3195>> TARGETS = Set.of(
            class_7058.field_37187, class_7058.field_37188, class_7058.field_37189,
            class_7058.field_37190, class_7058.field_37191, class_7058.field_37168,
            class_7058.field_37173, class_7058.field_37172, class_7058.field_37171);

    /**
     * Holds packed chunk positions between the two callbacks. The concurrent key set lets the load
     * callback add while the tick callback drains, and a duplicate position is stored only once.
     */
    private static final Set<Long> QUEUE = ConcurrentHashMap.newKeySet();

    private ArsenalWorldGen() {
    }

    public static void register() {
        ServerChunkEvents.CHUNK_LOAD.register((world, chunk) -> {
            if (world.method_27983() != class_1937.field_25179) {
                return;
            }
            Map<class_3195, class_3449> starts = chunk.method_12016();
            if (starts.isEmpty()) {
                return;
            }
            class_2378<class_3195> registry = world.method_30349().method_30530(class_7924.field_41246);
            for (Map.Entry<class_3195, class_3449> entry : starts.entrySet()) {
                if (!entry.getValue().method_16657()) {
                    continue;
                }
                Optional<class_5321<class_3195>> key = registry.method_29113(entry.getKey());
                if (key.isPresent() && TARGETS.contains(key.get())) {
                    QUEUE.add(chunk.method_12004().method_8324());
                    // One match is enough: returning here queues the chunk once, however many
                    // targeted starts it holds.
                    return;
                }
            }
        });
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            if (QUEUE.isEmpty() || world.method_27983() != class_1937.field_25179) {
                return;
            }
            State state = State.get(world);
            // Looping over a copy lets each entry be removed as it is handled. Entries added in
            // the meantime wait for the next tick.
            for (long packed : QUEUE.toArray(new Long[0])) {
                QUEUE.remove(packed);
                if (state.done.contains(packed)) {
                    continue;
                }
                class_1923 pos = new class_1923(packed);
                // A position that fails method_8393 is dropped without being marked done, so a
                // later load can queue it again.
                if (!world.method_8393(pos.field_9181, pos.field_9180)) {
                    continue;
                }
                // The chunk is recorded and method_80 is called before tryPlace, so the attempt is
                // saved even when no spot is found.
                state.done.add(packed);
                state.method_80();
                tryPlace(world, pos);
            }
        });
    }

    private static void tryPlace(class_3218 world, class_1923 chunk) {
        class_5819 random = world.method_8409();
        // facing is chosen at random, and side is facing passed through method_10160. The second
        // half of the chest is checked on that side.
        class_2350 facing = class_2350.class_2353.field_11062.method_10183(random);
        class_2350 side = facing.method_10160();
        // Best-effort search within the structure's own chunk: a surface spot whose equally
        // grounded side neighbour fits the double chest. Silently gives up if nothing fits.
        for (int radius = 0; radius <= 6; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Only cells on the ring's edge pass this test. Radius 0 tests the middle and
                    // radius r tests 8r cells, giving 169 cells in a 13 by 13 square. Offsets run
                    // from 2 to 14 past the chunk's corner, so every cell stays inside the chunk.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
                        continue;
                    }
                    int x = chunk.method_8326() + 8 + dx;
                    int z = chunk.method_8328() + 8 + dz;
                    int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
                    class_2338 pos = new class_2338(x, y, z);
                    class_2338 other = pos.method_10093(side);
                    // Both halves must pass fits(), and the neighbour's heightmap value must equal
                    // y, so the two halves rest at the same height.
                    if (fits(world, pos) && fits(world, other)
                            && world.method_8624(class_2902.class_2903.field_13203, other.method_10263(),
                            other.method_10260()) == y) {
                        ArsenalChestBlock.placeDouble(world, pos, facing);
                        return;
                    }
                }
            }
        }
    }

    /**
     * The spot and the block above it must pass method_26215. The block below must pass
     * method_26212 and hold a fluid state that passes method_15769.
     */
    private static boolean fits(class_3218 world, class_2338 pos) {
        class_2338 below = pos.method_10074();
        return world.method_8320(pos).method_26215()
                && world.method_8320(pos.method_10084()).method_26215()
                && world.method_8320(below).method_26212(world, below)
                && world.method_8316(below).method_15769();
    }

    /** Remembers which structure chunks were already processed (saved with the overworld). */
    public static final class State extends class_18 {
        final LongSet done = new LongOpenHashSet();

        static State fromNbt(class_2487 nbt) {
            State state = new State();
            for (long value : nbt.method_10565("done")) {
                state.done.add(value);
            }
            return state;
        }

        @Override
        public class_2487 method_75(class_2487 nbt) {
            nbt.method_10564("done", done.toLongArray());
            return nbt;
        }

        static State get(class_3218 world) {
            // Loads the state saved under urquizujguns_arsenal through fromNbt, or creates an
            // empty one when none is saved.
            return world.method_17983().method_17924(State::fromNbt, State::new, "urquizujguns_arsenal");
        }
    }
}
