/*
 * Checks that an Arsenal chest is placed next to placed starts of targeted structures, once per
 * chunk. It also checks that the record of finished chunks survives a save and a load on a new
 * server. load lays a stone patch, loads the chunk with one structure start and returns the spot
 * just above the patch centre. chestAt tests for the chest's MAIN part at that spot.
 */
package com.mirito.guns.loot;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.block.ArsenalChestBlock;
import com.mirito.guns.block.ModBlocks;

import java.util.Map;

import net.minecraft.StandInGame;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3449;
import net.minecraft.class_5321;
import net.minecraft.class_7058;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class WorldGenTest {
    /** A stone patch around the chunk's centre, top at y 10; loads the chunk with one structure start. */
    private static class_2338 load(class_3218 world, int cx, class_5321<class_3195> structure, boolean placed) {
        // The patch covers x 6..10 and z 6..10 inside chunk (cx, 1) at y 10, so its centre is
        // block (cx × 16 + 8, 24); for example, cx 40 gives x 648.
        for (int dx = 6; dx <= 10; dx++)
            for (int dz = 6; dz <= 10; dz++) world.method_8652(new class_2338(cx * 16 + dx, 10, 16 + dz), class_2246.field_10340.method_9564(), 3);
        class_3195 start = world.method_30349().<class_3195>method_30530(class_7924.field_41246).method_10223(structure.method_29177());
        // The chunk is loaded with exactly one start for the given structure, built as
        // class_3449(placed); false is used for the chunk that must stay empty.
        world.loadChunk(new class_1923(cx, 1), Map.of(start, new class_3449(placed)));
        // One block above the patch top (y 11) at its centre, where the chest's MAIN part is
        // expected.
        return new class_2338(cx * 16 + 8, 11, 24);
    }

    private static boolean chestAt(class_3218 world, class_2338 pos) {
        return world.method_8320(pos).method_27852(ModBlocks.ARSENAL_CHEST)
                && world.method_8320(pos).method_11654(ArsenalChestBlock.PART) == ArsenalChestBlock.Part.MAIN;
    }

    @Test
    void chestNearTargetedStructuresOncePerChunkKeptAcrossSaveAndLoad() {
        StandInGame game = StandInGame.start();
        class_3218 world = game.world();
        // Three chunks two apart: 40 with a placed field_37187 start, 42 with OTHER, and 44 with a
        // field_37168 start that is not placed.
        class_2338 a = load(world, 40, class_7058.field_37187, true);
        class_2338 other = load(world, 42, class_7058.OTHER, true);
        class_2338 empty = load(world, 44, class_7058.field_37168, false);
        game.tick();
        assertTrue(chestAt(world, a));
        // The chest's other half lies in the direction that toOther reads from the MAIN block's
        // state.
        assertTrue(world.method_8320(a.method_10093(ArsenalChestBlock.toOther(world.method_8320(a)))).method_27852(ModBlocks.ARSENAL_CHEST));
        assertTrue(world.method_8320(other).method_26215());
        assertTrue(world.method_8320(empty).method_26215());

        // Loading the chunk again doesn't place a second chest.
        world.method_8650(a, false);
        load(world, 40, class_7058.field_37187, true);
        game.tick();
        assertTrue(world.method_8320(a).method_26215());

        // Saved and loaded on a new server: chunk 40 stays done, a new one gets its chest.
        game.server.save();
        MinecraftServer loaded = new MinecraftServer();
        // Copying the saved data into the new server carries the finished-chunk record, so chunk
        // 40 stays empty there while the new chunk 46 gets its chest.
        loaded.savedData().putAll(game.server.savedData());
        class_3218 world2 = loaded.method_30002();
        class_2338 again = load(world2, 40, class_7058.field_37187, true);
        class_2338 fresh = load(world2, 46, class_7058.field_37173, true);
        loaded.tick();
        assertTrue(world2.method_8320(again).method_26215());
        assertTrue(chestAt(world2, fresh));
    }
}
