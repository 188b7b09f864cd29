/*
 * Checks that the mod's start code fills the shared registries and hooks, then drives the started
 * game once. The first test counts registry entries under the mod's namespace and checks for a
 * fire receiver, server tick listeners, a game-rule default and the player's SlingHolder
 * interface. The second test checks key bindings, a hit-confirm receiver, HUD callbacks, screen
 * providers and entity renderers, and then sends one left click with a loaded pistol in hand. Both
 * tests read static registries and callback lists, so what one test registers is also visible to
 * the other.
 */
package com.mirito.guns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.entity.ModEntities;
import com.mirito.guns.gun.GunData;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.network.ModPackets;
import com.mirito.guns.screen.ModScreenHandlers;
import com.mirito.guns.sling.SlingHolder;
import com.mirito.guns.world.ModGameRules;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.StandInGame;
import net.minecraft.class_2370;
import net.minecraft.class_3929;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class StartTest {
    /**
     * Only identifiers whose namespace equals GunMod.MOD_ID are counted, so entries from any other
     * namespace never change the expected numbers.
     */
    private static long count(class_2370<?> registry) {
        return registry.method_10235().stream().filter(id -> id.method_12836().equals(GunMod.MOD_ID)).count();
    }

    @Test
    void commonStartRegistersEverything() {
        // These counts are exact, so adding or removing a mod registration in any of these six
        // registries means changing its number here.
        assertEquals(56, count(class_7923.field_41178));
        assertEquals(2, count(class_7923.field_41175));
        assertEquals(3, count(class_7923.field_41177));
        assertEquals(39, count(class_7923.field_41172));
        assertEquals(2, count(class_7923.field_41187));
        assertEquals(2, count(class_7923.field_44687));
        assertTrue(ServerPlayNetworking.RECEIVERS.containsKey(ModPackets.FIRE));
        // A count above zero only shows that some end-of-tick listener exists, not which one.
        assertTrue(ServerTickEvents.END_SERVER_TICK.listenerCount() > 0);

        StandInGame game = StandInGame.start();
        // The BREAK_BLOCKS rule must read false in a freshly started world, so its default is off.
        assertFalse(game.world().method_8450().method_8355(ModGameRules.BREAK_BLOCKS));
        // The cast to Object lets instanceof test for an interface that the player's declared type
        // does not implement at compile time.
        assertTrue((Object) game.player() instanceof SlingHolder);
    }

    @Test
    void clientStartRegistersAndTakesOverLeftClick() {
        // Six bindings must have a method_1431 string that starts with the mod's key prefix, so
        // adding a key changes this number.
        assertEquals(6, KeyBindingHelper.REGISTERED.stream().filter(k -> k.method_1431().startsWith("key.urquizujguns")).count());
        assertTrue(ClientPlayNetworking.RECEIVERS.containsKey(ModPackets.HIT_CONFIRM));
        // Only a lower bound is checked, so more HUD listeners can be added without breaking the
        // test.
        assertTrue(HudRenderCallback.EVENT.listenerCount() >= 2);
        assertNotNull(class_3929.PROVIDERS.get(ModScreenHandlers.ATTACHMENTS));
        assertNotNull(class_3929.PROVIDERS.get(ModScreenHandlers.WORKBENCH));
        assertTrue(EntityRendererRegistry.FACTORIES.keySet().containsAll(
                java.util.List.of(ModEntities.ROCKET, ModEntities.SINGULARITY, ModEntities.UMBRAL_BLADE)));

        StandInGame game = StandInGame.start();
        game.hold(0, GunData.createLoaded(ModItems.COMBAT_PISTOL));
        // The click is pressed for exactly one tick and then released, as a single click.
        game.client.field_1690.field_1886.press();
        game.tick();
        game.client.field_1690.field_1886.release();
        // The mod's doAttack hook took the click: vanilla's swing never ran.
        assertFalse(game.client.field_1724.field_6252);
    }
}
