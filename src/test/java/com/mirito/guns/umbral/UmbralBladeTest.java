/*
 * Tests the umbral blade item and the blade entities it summons. The tests cover summoning up to
 * twelve orbiting blades with use plus the sprint modifier, single and all-blade strikes on a
 * zombie, recall, and save and load. They also cover what happens to the item when the owner
 * changes game mode or world, dies, disconnects or is away. Helpers build marked blade stacks,
 * press a key for one tick and spawn a 100-health zombie on the z axis, and each test reads the
 * player's blades through UmbralBladeEntity.activeFor.
 */
package com.mirito.guns.umbral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.client.ModKeyBindings;
import com.mirito.guns.damage.ModDamageTypes;
import com.mirito.guns.item.ModItems;

import java.util.List;

import net.minecraft.StandInGame;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_304;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

class UmbralBladeTest {
    private static StandInGame start() {
        StandInGame game = StandInGame.start();
        game.client.field_1724.method_5875(true);
        return game;
    }

    /** One tick with the key pressed, the sprint key (the modifier) held or not. */
    private static void click(StandInGame game, class_304 key, boolean modifier) {
        // The modifier key is pressed before the main key and released after it, so both are down
        // in the same tick.
        class_304 sprint = game.client.field_1690.field_1867;
        if (modifier) sprint.press();
        key.press();
        game.tick();
        key.release();
        sprint.release();
    }

    /**
     * Each blade stack carries its own Mark int, and recall later must return a stack equal to
     * blade(0), tag included.
     */
    private static class_1799 blade(int mark) {
        class_1799 stack = new class_1799(ModItems.UMBRAL_BLADE);
        stack.method_7948().method_10569("Mark", mark);
        return stack;
    }

    /** Right click with the blade and the modifier, then ticks until the blades orbit. */
    private static List<UmbralBladeEntity> summon(StandInGame game, int count) {
        // Each loop puts a fresh marked blade in hand and adds a tick after the click, before the
        // 16 ticks of settling.
        for (int i = 0; i < count; i++) {
            game.hold(0, blade(i));
            click(game, game.client.field_1690.field_1904, true);
            game.tick();
        }
        game.tick(16);
        return UmbralBladeEntity.activeFor(game.player());
    }

    private static class_1642 zombie(class_3218 world, double z) {
        // The zombie stands at (0.5, 0, z) with max and current health of 100, so strikes leave it
        // alive and its health can be compared.
        class_1642 zombie = new class_1642(class_1299.field_6051, world);
        zombie.method_5808(0.5, 0, z, 0, 0);
        zombie.method_5875(true);
        zombie.method_5996(class_5134.field_23716).method_6192(100);
        zombie.method_6033(100);
        world.method_8649(zombie);
        return zombie;
    }

    private static class_1542 droppedItem(class_3218 world) {
        // Returns the first item entity in the world, or null when there is none.
        for (class_1297 e : world.allEntities()) if (e instanceof class_1542 item) return item;
        return null;
    }

    @Test
    void rightClickWithModifierSummonsUpToTwelveOrbitingBlades() {
        StandInGame game = start();
        class_3222 player = game.player();
        game.hold(0, blade(0));
        // Use without the modifier summons nothing.
        click(game, game.client.field_1690.field_1904, false);
        game.tick();
        assertTrue(UmbralBladeEntity.activeFor(player).isEmpty());

        // Thirteen summons give only twelve blades. The hand still holds a blade item, and each
        // blade orbits within 3.5 of the player in a distinct slot.
        List<UmbralBladeEntity> blades = summon(game, 13);
        assertEquals(12, blades.size());
        assertTrue(player.method_6047().method_31574(ModItems.UMBRAL_BLADE));
        for (UmbralBladeEntity blade : blades) {
            assertEquals(UmbralBladeEntity.ORBIT, blade.state());
            assertTrue(blade.method_5739(player) < 3.5);
        }
        assertEquals(12, blades.stream().map(UmbralBladeEntity::slot).distinct().count());
        // The client world has an entity with the first blade's id, so blades reach the client.
        assertTrue(game.client.field_1687.method_8469(blades.get(0).method_5628()) instanceof UmbralBladeEntity);
    }

    @Test
    void leftClickStrikesOneBladeTwiceAndZSendsAll() {
        StandInGame game = start();
        List<UmbralBladeEntity> blades = summon(game, 3);
        class_1642 zombie = zombie(game.world(), 8.5);
        // field_1886 stands for the left click here, and it turns exactly one of the three blades
        // to STRIKE.
        click(game, game.client.field_1690.field_1886, false);
        UmbralBladeEntity striking = blades.stream().filter(b -> b.state() == UmbralBladeEntity.STRIKE).findFirst().orElseThrow();
        assertEquals(1, blades.stream().filter(b -> b.state() == UmbralBladeEntity.STRIKE).count());

        // Waits up to 10 ticks for the first hit. The hit must carry the UMBRAL type, apply
        // field_5920 and push the zombie along z faster than 0.3.
        for (int i = 0; i < 10 && zombie.lastDamageSource == null; i++) game.tick();
        assertTrue(zombie.lastDamageSource.method_49708(ModDamageTypes.UMBRAL));
        assertTrue(zombie.method_6059(class_1294.field_5920));
        assertTrue(zombie.method_18798().field_1350 > 0.3);
        float afterStrike = zombie.method_6032();
        assertTrue(afterStrike < 100);
        // The blade gets up to 90 ticks to return to ORBIT, and by then health must have dropped
        // below afterStrike, which means a second hit.
        for (int i = 0; i < 90 && striking.state() != UmbralBladeEntity.ORBIT; i++) game.tick();
        assertTrue(zombie.method_6032() < afterStrike);
        // The first strike used slot 0, and the next single strike must use slot 1.
        assertEquals(0, striking.slot());
        // The next single strike takes a blade of the other side.
        click(game, game.client.field_1690.field_1886, false);
        assertEquals(1, blades.stream().filter(b -> b.state() == UmbralBladeEntity.STRIKE).findFirst().orElseThrow().slot());

        // Holding UMBRAL_ALL for two ticks sets every blade to STRIKE.
        ModKeyBindings.UMBRAL_ALL.press();
        game.tick(2);
        ModKeyBindings.UMBRAL_ALL.release();
        assertTrue(blades.stream().allMatch(b -> b.state() == UmbralBladeEntity.STRIKE));
    }

    @Test
    void recallReturnsTheItemAndBladesSurviveSaveAndLoad() {
        StandInGame game = start();
        class_3218 world = game.world();
        summon(game, 1);
        // Unloading takes the blades out as tags. activeFor stays empty until they are loaded and
        // ticked again.
        List<class_2487> saved = world.unloadEntities();
        assertTrue(UmbralBladeEntity.activeFor(game.player()).isEmpty());
        world.loadEntities(saved);
        game.tick(2);
        UmbralBladeEntity loaded = UmbralBladeEntity.activeFor(game.player()).get(0);
        assertEquals(UmbralBladeEntity.ORBIT, loaded.state());

        // Use with the modifier while a blade is out recalls it. Twenty ticks later the entity is
        // removed and the hand stack equals blade(0).
        click(game, game.client.field_1690.field_1904, true);
        assertEquals(UmbralBladeEntity.RECALL, loaded.state());
        game.tick(20);
        assertTrue(loaded.method_31481());
        assertTrue(class_1799.method_7973(blade(0), game.player().method_6047()));
    }

    @Test
    void ownerStateRulesReturnOrDropTheItem() {
        // Spectator mode and a change of world hand the item back.
        StandInGame game = start();
        summon(game, 1);
        // Switching to field_9219 hands the item back after one tick, and field_9215 then lets the
        // next summon work.
        game.player().method_7336(class_1934.field_9219);
        game.tick();
        assertTrue(game.player().method_6047().method_31574(ModItems.UMBRAL_BLADE));
        game.player().method_7336(class_1934.field_9215);
        summon(game, 1);
        // The hand holds another item, so after moving to field_25180 the returned blade is found
        // in inventory slot 1 and no blade stays active.
        game.hold(0, new class_1799(class_1802.field_8397));
        game.player().method_5731(game.server.method_3847(class_1937.field_25180));
        game.tick();
        assertTrue(game.player().method_31548().method_5438(1).method_31574(ModItems.UMBRAL_BLADE));
        assertTrue(UmbralBladeEntity.activeFor(game.player()).isEmpty());

        // Death keeps the blade with keepInventory, and drops its item without.
        game = start();
        class_3222 player = game.player();
        UmbralBladeEntity blade = summon(game, 1).get(0);
        // With keepInventory, the 1000-point death leaves the blade entity alive, and after
        // respawn activeFor lists that same entity.
        game.world().method_8450().method_20746(class_1928.field_19389).method_20758(true, game.server);
        player.method_5643(player.method_48923().method_48830(), 1000);
        game.tick(5);
        assertFalse(blade.method_31481());
        game.server.respawnPlayer(player, false);
        game.tick();
        assertEquals(List.of(blade), UmbralBladeEntity.activeFor(game.player()));
        // With keepInventory off, the next death removes the blade and leaves a blade item in the
        // world.
        game.world().method_8450().method_20746(class_1928.field_19389).method_20758(false, game.server);
        game.player().method_5643(player.method_48923().method_48830(), 1000);
        game.tick();
        assertTrue(blade.method_31481());
        assertTrue(droppedItem(game.world()).method_6983().method_31574(ModItems.UMBRAL_BLADE));

        // Disconnecting gives it back at once.
        game = start();
        player = game.player();
        summon(game, 1);
        // The item is back in hand right after disconnect, with no tick in between.
        game.client.disconnect();
        assertTrue(player.method_6047().method_31574(ModItems.UMBRAL_BLADE));

        // A blade loaded while its owner is away drops its item after 100 ticks.
        game = start();
        summon(game, 1);
        // The blade is unloaded before the owner leaves and then loaded again without its owner:
        // no item appears in 100 ticks, but one has appeared after 102.
        List<class_2487> saved = game.world().unloadEntities();
        game.client.disconnect();
        game.world().loadEntities(saved);
        game.tick(100);
        assertNull(droppedItem(game.world()));
        game.tick(2);
        assertNotNull(droppedItem(game.world()));
    }

    @Test
    void meleeHitWithTheItemAppliesWither() {
        StandInGame game = start();
        game.hold(0, blade(0));
        class_1642 zombie = zombie(game.world(), 2.5);
        // Twenty ticks pass before the left click, then ten more for the melee hit on the zombie
        // 2.5 away to apply field_5920.
        game.tick(20);
        click(game, game.client.field_1690.field_1886, false);
        game.tick(10);
        assertTrue(zombie.method_6059(class_1294.field_5920));
    }
}
