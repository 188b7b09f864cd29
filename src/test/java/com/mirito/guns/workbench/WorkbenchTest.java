/*
 * Tests the gun workbench block and its screen. The tests place the block facing the player and
 * open the screen, either by right click or by calling the block state's use path directly. They
 * read the recipe counts drawn on the screen, craft by clicking buttons or by sending button ids,
 * and check that the screen closes once the player moves away or the block is removed. game() lays
 * a stone floor and aims the player so a right click hits the floor under BENCH, and count() sums
 * an item over the main inventory.
 */
package com.mirito.guns.workbench;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.block.ModBlocks;
import com.mirito.guns.client.WorkbenchScreen;
import com.mirito.guns.item.ModItems;

import net.minecraft.StandInGame;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class WorkbenchTest {
    /**
     * Two blocks west of the player's block, on the stone floor, where the held workbench lands
     * when placed.
     */
    private static final class_2338 BENCH = new class_2338(-2, 0, 0);

    private static class_1792 item(String id) {
        // Looks the item up in field_41178 by its namespaced id.
        return class_7923.field_41178.method_10223(new class_2960(id));
    }

    private static int count(class_1661 inv, class_1792 item) {
        int n = 0;
        // Sums stack sizes, so an item split across stacks counts as one total.
        for (class_1799 s : inv.field_7547) if (s.method_31574(item)) n += s.method_7947();
        return n;
    }

    /** A floor of stone, the player at the origin looking west and down at it. */
    private static StandInGame game() {
        StandInGame game = StandInGame.start();
        // Stone at y = -1 for x from -4 to 1 and z from -1 to 1, set with flag 3.
        for (int x = -4; x <= 1; x++)
            for (int z = -1; z <= 1; z++) game.world().method_8652(new class_2338(x, -1, z), class_2246.field_10340.method_9564(), 3);
        // Yaw 90 and pitch 40 aim the view down at the floor where BENCH is placed.
        game.teleport(0.5, 0, 0.5, 90, 40);
        return game;
    }

    private static void rightClick(StandInGame game) {
        game.client.field_1690.field_1904.press();
        game.tick();
        game.client.field_1690.field_1904.release();
        // Five ticks after the release give the placement or screen time to reach the client.
        game.tick(5);
    }

    @Test
    void placedFacingThePlayerAndRightClickOpensTheScreen() {
        StandInGame game = game();
        game.player().method_31548().field_7547.set(9, new class_1799(item("minecraft:iron_ingot"), 2));
        game.hold(0, new class_1799(ModBlocks.GUN_WORKBENCH));
        rightClick(game);
        assertTrue(game.world().method_8320(BENCH).method_27852(ModBlocks.GUN_WORKBENCH));
        // The bench's facing is field_11034, toward the player standing east of it.
        assertEquals(class_2350.field_11034, game.world().method_8320(BENCH).method_11654(class_2383.field_11177));
        assertTrue(game.player().method_6047().method_7960());

        rightClick(game);
        WorkbenchScreen screen = assertInstanceOf(WorkbenchScreen.class, game.client.field_1755);
        // The client screen and the server handler share the sync id field_7763.
        assertEquals(game.player().field_7512.field_7763, screen.method_17577().field_7763);
        game.client.method_1523(false);
        String drawn = game.client.lastDrawContext.allText();
        // The combat pistol is shown first: 2 of the 4 iron ingots it needs.
        assertTrue(drawn.contains("2/4"), drawn);
        // 0/1 is a second requirement the player has none of.
        assertTrue(drawn.contains("0/1"), drawn);
    }

    @Test
    void craftButtonTakesInputsGivesOutputAndClosesWhenOutOfReach() {
        StandInGame game = game();
        game.world().method_8652(BENCH, ModBlocks.GUN_WORKBENCH.method_9564(), 3);
        class_1661 inv = game.player().method_31548();
        class_1792 copper = item("minecraft:copper_ingot"), powder = item("minecraft:gunpowder"), nugget = item("minecraft:iron_nugget");
        inv.field_7547.set(9, new class_1799(copper, 10));
        inv.field_7547.set(10, new class_1799(powder, 10));
        inv.field_7547.set(11, new class_1799(nugget, 6));
        inv.field_7547.set(12, new class_1799(nugget, 4));
        inv.field_7547.set(13, new class_1799(item("minecraft:iron_ingot"), 4));
        inv.field_7547.set(14, new class_1799(item("minecraft:red_wool"), 1));
        // Calls the state's use method directly, with a hit on BENCH's top face, so no aiming is
        // needed.
        game.world().method_8320(BENCH).method_26174(game.world(), game.player(), class_1268.field_5808,
                new class_3965(class_243.method_24953(BENCH), class_2350.field_11036, BENCH, false));
        game.tick();
        WorkbenchScreen screen = assertInstanceOf(WorkbenchScreen.class, game.client.field_1755);
        // Origin of a 230 by 219 area centred in the screen.
        int x = (screen.field_22789 - 230) / 2, y = (screen.field_22790 - 219) / 2;

        // Ammo tab, 9mm (first), craft once: 8 rounds for one of each input.
        screen.method_25402(x + 8 + 26 + 5, y + 17 + 5, 0);
        // The click before this one selects the ammo tab, and this one presses the craft button at
        // (8, 106).
        screen.method_25402(x + 8 + 5, y + 106 + 5, 0);
        game.tick();
        // One craft uses one copper of the 10, leaving 9.
        assertEquals(8, count(inv, ModItems.NINE_MM_AMMO));
        assertEquals(9, count(inv, copper));
        // Shift crafts a stack's worth (8 more), the nuggets drained from two stacks.
        game.client.shiftDown = true;
        // Copper goes from 9 to 1, so shift makes 8 more crafts of 8 rounds: 8 + 64 = 72. Nuggets
        // go from 10 to 1 across the stacks of 6 and 4.
        screen.method_25402(x + 8 + 5, y + 106 + 5, 0);
        game.tick();
        assertEquals(72, count(inv, ModItems.NINE_MM_AMMO));
        assertEquals(1, count(inv, copper));
        assertEquals(1, count(inv, nugget));
        // Shift-click on a main-grid slot moves its stack to the hotbar.
        screen.method_25402(x + 35 + 2 + 18, y + 137 + 2, 0);
        // The click 18 pixels along hits inventory slot 10, which holds the last powder; after the
        // move slot 10 is empty but one powder remains.
        game.client.shiftDown = false;
        game.tick();
        assertTrue(inv.field_7547.get(10).method_7960());
        assertEquals(1, count(inv, powder));

        // A recipe the player can't afford (combat pistol, index 0) crafts nothing.
        game.client.field_1761.method_2900(screen.method_17577().field_7763, 0);
        game.tick();
        assertEquals(4, count(inv, item("minecraft:iron_ingot")));
        // The suppressor takes any wool through the tag.
        game.client.field_1761.method_2900(screen.method_17577().field_7763, WorkbenchRecipes.all().stream()
                .filter(r -> r.result() == item("urquizujguns:suppressor")).findFirst().orElseThrow().index() * 2);
        // The id sent above is the suppressor's recipe index times 2. The red wool fills its wool
        // input and is used up.
        game.tick();
        assertEquals(1, count(inv, item("urquizujguns:suppressor")));
        assertEquals(0, count(inv, item("minecraft:red_wool")));

        // Moving to x = 10, twelve blocks from BENCH, closes the screen on the next tick and sets
        // the open handler back to the player's own.
        game.teleport(10, 0, 0.5, 0, 0);
        game.tick();
        assertNull(game.client.field_1755);
        assertTrue(game.player().field_7512 == game.player().field_7498);
    }

    @Test
    void screenClosesWhenTheBlockIsGone() {
        StandInGame game = game();
        game.world().method_8652(BENCH, ModBlocks.GUN_WORKBENCH.method_9564(), 3);
        game.world().method_8320(BENCH).method_26174(game.world(), game.player(), class_1268.field_5808,
                new class_3965(class_243.method_24953(BENCH), class_2350.field_11036, BENCH, false));
        game.tick();
        assertInstanceOf(WorkbenchScreen.class, game.client.field_1755);
        // Removing the block at BENCH closes the open screen on the next tick.
        game.world().method_8650(BENCH, false);
        game.tick();
        assertNull(game.client.field_1755);
    }
}
