/*
 * Exercises the weapon sling and its two back slots through StandInGame. The tests cover equipping
 * by use or shift-click, holstering and drawing with the sling key, refusals when slots or the
 * inventory are full, save and load, death and respawn with and without keepInventory, the
 * creative tab slot, and rendering. Each test starts its own game, and slung() gives the server
 * player a sling first. press and click tick the game before the asserts, which read both server
 * and client players through SlingHolder.
 */
package com.mirito.guns.sling;

import static com.mirito.guns.item.ModItems.COMBAT_KNIFE;
import static com.mirito.guns.item.ModItems.COMBAT_PISTOL;
import static com.mirito.guns.item.ModItems.KATANA;
import static com.mirito.guns.item.ModItems.WEAPON_SLING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.GunMod;
import com.mirito.guns.client.ModKeyBindings;

import java.util.List;

import net.minecraft.StandInGame;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_2487;
import net.minecraft.class_2873;
import net.minecraft.class_304;
import net.minecraft.class_3222;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.junit.jupiter.api.Test;

class SlingTest {
    /**
     * The tests pass both server and client players here, so both must be SlingHolder instances or
     * the cast throws.
     */
    private static SlingHolder holder(Object player) {
        return (SlingHolder) player;
    }

    private static boolean is(class_1799 stack, class_1792 item) {
        return stack.method_31574(item);
    }

    /**
     * The key is down for one tick and up for the next, so each call counts as a single press and
     * the game gets a tick to apply it.
     */
    private static void press(StandInGame game, class_304 key) {
        key.press();
        game.tick();
        key.release();
        game.tick();
    }

    /**
     * The sling is set directly on the server player, which skips the equip step.
     */
    private static StandInGame slung() {
        StandInGame game = StandInGame.start();
        holder(game.player()).gunmod$setSling(new class_1799(WEAPON_SLING));
        return game;
    }

    /** Opens the inventory screen and clicks at (x, y) of its background. */
    private static void click(StandInGame game, int x, int y) {
        // A new inventory screen opens only when none is open, so later clicks land on the same
        // screen.
        if (game.client.field_1755 == null) game.client.method_1507(new class_490(game.client.field_1724));
        // The offsets (427 - 176) / 2 = 125 and (240 - 166) / 2 = 37 centre the background, and
        // the draw check in the shift-click test uses the same 125 and 37.
        game.client.field_1755.method_25402((427 - 176) / 2 + x, (240 - 166) / 2 + y, 0);
        game.tick();
    }

    /**
     * Returns the translation key of the newest message, and throws if the player has received
     * none.
     */
    private static String lastMessage(class_3222 player) {
        return player.messages.get(player.messages.size() - 1).text().translationKey();
    }

    /** J38: right click equips the sling; the player's screen ends with its slot; saved under GunmodSling. */
    @Test
    void rightClickEquipsSlingSavedWithPlayer() {
        StandInGame game = StandInGame.start();
        game.hold(0, new class_1799(WEAPON_SLING));
        // field_1904 stands for the right click here. Afterwards the sling sits in the holder and
        // the hand is empty, on the server and on the client.
        press(game, game.client.field_1690.field_1904);
        assertTrue(is(holder(game.player()).gunmod$getSling(), WEAPON_SLING));
        assertTrue(game.player().method_6047().method_7960());
        assertTrue(is(holder(game.client.field_1724).gunmod$getSling(), WEAPON_SLING));
        // The client's player handler exposes the sling as a SlingSlot at index 46.
        assertTrue(game.client.field_1724.field_7498.method_7611(46) instanceof SlingSlot);

        // A back weapon is set before saving so that the round trip covers back slot 1 as well as
        // the sling.
        holder(game.player()).gunmod$setBack(1, new class_1799(KATANA));
        class_2487 nbt = game.player().method_5647(new class_2487());
        assertTrue(nbt.method_10545("GunmodSling"));
        // A fresh player loaded from the saved tag must get back both the sling and the katana.
        class_3222 loaded = new class_3222(game.server, game.world(), "Player");
        loaded.method_5651(nbt);
        assertTrue(is(holder(loaded).gunmod$getSling(), WEAPON_SLING));
        assertTrue(is(holder(loaded).gunmod$getBack(1), KATANA));
    }

    /** J38: shift-click routes a sling into the empty sling slot, once; the slot is framed and drawn. */
    @Test
    void shiftClickRoutesSlingToSlingSlot() {
        StandInGame game = StandInGame.start();
        // The two slings sit in slots 9 and 10, whose clicks fall at (10, 86) and 18 pixels
        // further right at (28, 86).
        game.player().method_31548().method_5447(9, new class_1799(WEAPON_SLING));
        game.player().method_31548().method_5447(10, new class_1799(WEAPON_SLING));
        game.tick();
        game.client.shiftDown = true;
        click(game, 10, 86);
        assertTrue(is(holder(game.player()).gunmod$getSling(), WEAPON_SLING));
        assertTrue(game.player().method_31548().method_5438(9).method_7960());
        // The sling slot is taken: the second sling goes the vanilla way, to the hotbar.
        click(game, 28, 86);
        // shiftDown is cleared only after the second click, so both clicks are shift-clicks.
        game.client.shiftDown = false;
        // With the sling slot already taken, slot 10's sling lands in hotbar slot 0.
        assertTrue(is(game.player().method_31548().method_5438(0), WEAPON_SLING));
        // After this frame, lastDrawContext must hold a fill at (125 + 76, 37 + 43) = (201, 80)
        // with colour 0xFF8B8B8B, and the sling among the drawn items.
        game.client.method_1523(false);
        assertTrue(game.client.lastDrawContext.fills.stream().anyMatch(f -> f[0] == 125 + 76 && f[1] == 37 + 43 && f[4] == 0xFF8B8B8B));
        assertTrue(game.client.lastDrawContext.items.stream().anyMatch(s -> is(s, WEAPON_SLING)));
    }

    /** J39: key B holsters the held weapon, then draws it back. */
    @Test
    void keyBHolstersAndDraws() {
        StandInGame game = slung();
        game.hold(0, new class_1799(COMBAT_PISTOL));
        // A press with a weapon in hand empties the hand and puts the weapon in back slot 0, on
        // both server and client players.
        press(game, ModKeyBindings.SLING);
        assertTrue(game.player().method_6047().method_7960());
        assertTrue(is(holder(game.player()).gunmod$getBack(0), COMBAT_PISTOL));
        assertTrue(is(holder(game.client.field_1724).gunmod$getBack(0), COMBAT_PISTOL));

        // The second press takes the weapon from back slot 0 back into the hand.
        press(game, ModKeyBindings.SLING);
        assertTrue(is(game.player().method_6047(), COMBAT_PISTOL));
        assertTrue(holder(game.player()).gunmod$getBack(0).method_7960());
    }

    /** Both slots full swap through slot 0; a held non-weapon goes to the inventory; refusals say why. */
    @Test
    void toggleSwapsWhenFullAndRefusesWithMessages() {
        StandInGame game = StandInGame.start();
        SlingHolder h = holder(game.player());
        press(game, ModKeyBindings.SLING);
        // With no sling the key only sends the none message; with a sling but nothing on the back,
        // it sends the empty message.
        assertEquals("message.urquizujguns.sling.none", lastMessage(game.player()));
        h.gunmod$setSling(new class_1799(WEAPON_SLING));
        press(game, ModKeyBindings.SLING);
        assertEquals("message.urquizujguns.sling.empty", lastMessage(game.player()));

        h.gunmod$setBack(0, new class_1799(COMBAT_PISTOL));
        h.gunmod$setBack(1, new class_1799(KATANA));
        game.hold(0, new class_1799(COMBAT_KNIFE));
        // With both back slots full and a knife held, the pistol in slot 0 goes to the hand, the
        // katana moves from slot 1 to slot 0, and the knife goes into slot 1.
        press(game, ModKeyBindings.SLING);
        assertTrue(is(game.player().method_6047(), COMBAT_PISTOL));
        assertTrue(is(h.gunmod$getBack(0), KATANA));
        assertTrue(is(h.gunmod$getBack(1), COMBAT_KNIFE));

        game.hold(0, new class_1799(class_1802.field_8397));
        // The held field_8397 item is not slung: it moves to inventory slot 1, and the katana from
        // back slot 0 comes to the hand.
        press(game, ModKeyBindings.SLING);
        assertTrue(is(game.player().method_6047(), KATANA));
        assertTrue(is(game.player().method_31548().method_5438(1), class_1802.field_8397));

        // Filling all 36 inventory slots leaves nowhere to put the held item, so the press is
        // refused with the full message and back slot 1 keeps the knife.
        for (int i = 0; i < 36; i++) game.player().method_31548().method_5447(i, new class_1799(class_1802.field_8397));
        press(game, ModKeyBindings.SLING);
        assertEquals("message.urquizujguns.sling.full", lastMessage(game.player()));
        assertTrue(is(h.gunmod$getBack(1), COMBAT_KNIFE));
    }

    /** Without the sling back weapons return to the inventory; death drops them unless keepInventory. */
    @Test
    void backWeaponsReturnWithoutSlingDropOnDeathOrSurviveRespawn() {
        StandInGame game = slung();
        holder(game.player()).gunmod$setBack(0, new class_1799(COMBAT_PISTOL));
        game.tick();
        // (78, 45) lies inside the sling slot framed at (76, 43). Picking the sling onto the
        // cursor sends the back weapon to inventory slot 0.
        click(game, 78, 45);
        assertTrue(is(game.player().field_7498.method_34255(), WEAPON_SLING));
        assertTrue(holder(game.player()).gunmod$getBack(0).method_7960());
        assertTrue(is(game.player().method_31548().method_5438(0), COMBAT_PISTOL));

        StandInGame dead = slung();
        holder(dead.player()).gunmod$setBack(1, new class_1799(KATANA));
        // The 100-point hit kills the player. Without keepInventory, exactly two item entities,
        // the katana and the sling, are found in the world.
        dead.player().method_5643(dead.world().method_48963().method_48830(), 100);
        int drops = 0;
        for (class_1297 e : dead.world().allEntities()) {
            if (e instanceof class_1542 item && (is(item.method_6983(), KATANA) || is(item.method_6983(), WEAPON_SLING))) drops++;
        }
        assertEquals(2, drops);
        // The respawned player starts with no sling and an empty back slot 1.
        class_3222 respawned = dead.server.respawnPlayer(dead.player(), false);
        assertTrue(holder(respawned).gunmod$getSling().method_7960());
        assertTrue(holder(respawned).gunmod$getBack(1).method_7960());

        StandInGame kept = slung();
        // keepInventory (field_19389) is turned on before this death.
        kept.world().method_8450().method_20746(class_1928.field_19389).method_20758(true, kept.server);
        holder(kept.player()).gunmod$setBack(1, new class_1799(KATANA));
        kept.player().method_5643(kept.world().method_48963().method_48830(), 100);
        kept.tick();
        // With keepInventory the dead player keeps the katana on its back, respawn carries the
        // sling over, and the next tick brings back slot 1 to the client.
        assertTrue(is(holder(kept.player()).gunmod$getBack(1), KATANA));
        class_3222 copy = kept.server.respawnPlayer(kept.player(), false);
        assertTrue(is(holder(copy).gunmod$getSling(), WEAPON_SLING));
        kept.tick();
        assertTrue(is(holder(kept.client.field_1724).gunmod$getBack(1), KATANA));
    }

    /** A creative client may write the sling slot (index 46); the creative tab places and frames it. */
    @Test
    void creativeWritesSlingSlotAndTabShowsIt() {
        StandInGame game = StandInGame.start();
        // In game mode field_9220, a packet for slot 46 sent through field_13987 puts the sling
        // straight into the holder.
        game.player().method_7336(class_1934.field_9220);
        game.player().field_13987.method_12070(new class_2873(46, new class_1799(WEAPON_SLING)));
        assertTrue(is(holder(game.player()).gunmod$getSling(), WEAPON_SLING));

        class_481 screen = new class_481(game.client.field_1724);
        game.client.method_1507(screen);
        // Selecting the inventory tab places slot 46 at (145, 20), and its frame fill starts at x
        // = (427 - 195) / 2 + 144 = 260.
        screen.method_2466(class_7923.field_44687.method_10223(class_7706.INVENTORY.method_29177()));
        assertEquals(145, screen.method_17577().method_7611(46).field_7873);
        assertEquals(20, screen.method_17577().method_7611(46).field_7872);
        game.client.method_1523(false);
        assertTrue(game.client.lastDrawContext.fills.stream().anyMatch(f -> f[0] == (427 - 195) / 2 + 144 && f[4] == 0xFF8B8B8B));
    }

    /** J40: the player's render draws the strap and each back weapon. */
    @Test
    void strapAndBackWeaponsAreDrawnOnThePlayer() {
        StandInGame game = slung();
        holder(game.player()).gunmod$setBack(0, new class_1799(COMBAT_PISTOL));
        holder(game.player()).gunmod$setBack(1, new class_1799(KATANA));
        game.tick();
        class_918 items = game.client.method_1480();
        // Earlier draws are cleared so that only this frame's item draws are counted.
        items.drawn.clear();
        game.client.method_1507(new class_490(game.client.field_1724));
        game.client.method_1523(false);
        class_1921 strap = class_1921.method_23578(GunMod.id("textures/entity/weapon_sling.png"));
        // The strap's texture layer must receive exactly 72 vertices in this frame.
        assertEquals(72, game.client.vertexConsumers().vertices.get(strap));
        // Items drawn in field_4315 mode are the back weapons: two of them, in back slot order.
        List<class_918.Drawn> back = items.drawn.stream().filter(d -> d.mode() == class_811.field_4315).toList();
        assertEquals(2, back.size());
        assertTrue(is(back.get(0).stack(), COMBAT_PISTOL) && is(back.get(1).stack(), KATANA));
    }
}
