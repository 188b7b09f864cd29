/*
 * Tests skin crates end to end. Opening a crate through the client starts a roulette screen and
 * delivers the skin only after a delay, while a player with no client, or one who disconnects,
 * receives it at once. A second open while a roll is running is refused with a message. Fixed
 * random values pin down the cumulative bounds of both rarity rolls and the announcement of a
 * legendary skin. Skins won are detected by running every main inventory stack through
 * WeaponSkins.fromItem.
 */
package com.mirito.guns.skin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.FixedRandom;
import com.mirito.guns.client.CrateScreen;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.item.WeaponRarity;
import com.mirito.guns.loot.WeaponLoot;

import java.util.List;

import net.minecraft.StandInGame;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Test;

class CrateTest {
    /**
     * Counts the messages whose translation key matches exactly, so repeated messages are all
     * counted.
     */
    static long said(class_1657 player, String key) {
        return player.messages.stream().filter(m -> key.equals(m.text().translationKey())).count();
    }

    static List<WeaponSkin> skins(class_1657 player) {
        // Keeps only the main inventory stacks that WeaponSkins.fromItem turns into a skin, in
        // slot order.
        return player.method_31548().field_7547.stream().map(WeaponSkins::fromItem).filter(s -> s != null).toList();
    }

    private static void use(StandInGame game) {
        // Right-click is held for a single tick, which is enough to use the held crate once.
        game.client.field_1690.field_1904.press();
        game.tick();
        game.client.field_1690.field_1904.release();
    }

    @Test
    void crateSpinsGivesTheSkinAfter130TicksAndRefusesASecondRoll() {
        StandInGame game = StandInGame.start();
        // On a stone floor, looking down at it.
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) game.world().method_8652(new class_2338(x, -1, z), class_2246.field_10340.method_9564(), 3);
        game.teleport(0.5, 0, 0.5, 0, 55);
        // Two crates are held, so a count of 1 afterwards shows that one was used up as soon as
        // the roll began.
        game.hold(0, new class_1799(ModItems.CRATES.get("revolver"), 2));
        use(game);
        game.tick();
        CrateScreen screen = assertInstanceOf(CrateScreen.class, game.client.field_1755);
        game.client.method_1523(false);
        // The roulette is drawing revolvers that carry skins, which shows the spin displays this
        // crate's weapon.
        assertTrue(game.client.lastDrawContext.items.stream().anyMatch(s -> s.method_31574(ModItems.REVOLVER)
                && WeaponSkins.getSkin(s) != null));
        assertEquals(1, game.player().method_6047().method_7947());

        // Closing the screen does not end the roll, so a second use is refused as busy and uses up
        // no crate.
        screen.method_25419();
        use(game);
        assertEquals(1, said(game.player(), "message.urquizujguns.crate_busy"));
        assertEquals(1, game.player().method_6047().method_7947());

        // The ticks so far add up to 1 + 1 + 1 + 127 = 130, and there is still no skin. The reward
        // comes on the next tick.
        game.tick(127);
        assertTrue(skins(game.player()).isEmpty());
        game.tick();
        assertEquals("revolver", skins(game.player()).get(0).weapon());
        assertEquals(1, said(game.player(), "message.urquizujguns.crate_reward"));
    }

    @Test
    void prizeComesAtOnceWithoutTheRoulettePacketOrOnDisconnect() {
        StandInGame game = StandInGame.start();
        class_3222 bot = game.server.addPlayer("Bot", null);
        // This player has no client, so no roulette packet takes part. Each use grants its skin at
        // once and uses up one of the two crates.
        bot.method_6122(class_1268.field_5808, new class_1799(ModItems.UNIVERSAL_CRATE, 2));
        ModItems.UNIVERSAL_CRATE.method_7836(game.world(), bot, class_1268.field_5808);
        ModItems.UNIVERSAL_CRATE.method_7836(game.world(), bot, class_1268.field_5808);
        assertEquals(2, skins(bot).size());
        assertEquals(0, bot.method_6047().method_7947());

        game.teleport(0.5, 0, 0.5, 0, -60);
        game.hold(0, new class_1799(ModItems.UNIVERSAL_CRATE));
        use(game);
        class_3222 player = game.player();
        assertTrue(skins(player).isEmpty());
        // Disconnecting hands the pending prize over at once. The count still at 1 after 140 more
        // ticks shows it is not given a second time.
        game.client.disconnect();
        assertEquals(1, skins(player).size());
        game.tick(140);
        assertEquals(1, skins(player).size());
    }

    @Test
    void rarityRollsFollowTheCumulativeBoundsAndLegendariesAreAnnounced() {
        // The values on each side of a bound show the cumulative cut points: below 0.70 is basic,
        // 0.70 to below 0.92 is rare, 0.92 to below 0.99 is ultra, and 0.99 and above is
        // legendary.
        float[] at = {0.6999f, 0.70f, 0.9199f, 0.92f, 0.9899f, 0.99f};
        SkinRarity[] want = {SkinRarity.BASIC, SkinRarity.RARE, SkinRarity.RARE, SkinRarity.ULTRA, SkinRarity.ULTRA, SkinRarity.LEGENDARY};
        for (int k = 0; k < at.length; k++) assertEquals(want[k], WeaponSkins.rollRarity(new FixedRandom(at[k], 0)), "r=" + at[k]);
        // Weapon rarity uses whole numbers: 69 and below is common, 70..91 is rare, 92..98 is epic
        // and 99 is legendary.
        int[] ints = {69, 70, 91, 92, 98, 99};
        WeaponRarity[] tiers = {WeaponRarity.COMMON, WeaponRarity.RARE, WeaponRarity.RARE, WeaponRarity.EPIC, WeaponRarity.EPIC, WeaponRarity.LEGENDARY};
        for (int k = 0; k < ints.length; k++) assertEquals(tiers[k], WeaponRarity.roll(new FixedRandom(0, ints[k]), WeaponLoot.NORMAL));
        // Even at the lowest roll of 0, boss loot yields rare, not common.
        assertEquals(WeaponRarity.RARE, WeaponRarity.roll(new FixedRandom(0, 0), WeaponLoot.BOSS));

        StandInGame game = StandInGame.start();
        class_3222 lucky = new class_3222(game.server, game.world(), "Lucky") {
            @Override
            public class_5819 method_6051() { return new FixedRandom(0.995f, 0); }
        };
        assertTrue(CrateHandler.openSkinCrate(lucky, "katana"));
        WeaponSkin won = skins(lucky).get(0);
        assertEquals(SkinRarity.LEGENDARY, won.rarity());
        assertEquals("katana", won.weapon());
        // The message goes to game.player(), who is not the player who won, so the legendary
        // announcement reaches other players too.
        assertNotNull(game.player().messages.stream().filter(m -> "message.urquizujguns.crate_legendary".equals(m.text().translationKey()))
                .findFirst().orElse(null));
        assertFalse(game.server.method_3760().broadcasts.isEmpty());
    }
}
