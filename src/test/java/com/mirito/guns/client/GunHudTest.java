/*
 * Drives a started game through ticks and rendered frames, then checks what the gun HUD draws and
 * what item tooltips say. The helpers frame, filled, marker and colorOf read back the fills and
 * texts recorded in the last draw context. Each check must therefore follow a frame() call made
 * after the state change it looks for. The first test follows one pistol from a full display,
 * through a reload, to a headshot. The second checks count colours, the fire-mode label, the
 * infinite-ammo readout and the LMG heat bar, and the third reads tooltip lines of guns, ammo,
 * attachments, skins and crates.
 */
package com.mirito.guns.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.gun.GunData;
import com.mirito.guns.gun.ReloadTest;
import com.mirito.guns.item.ModItems;

import net.minecraft.StandInGame;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class GunHudTest {
    /**
     * Runs method_1523(false) on the client and returns the context it left in lastDrawContext, so
     * each HUD assertion reads the frame drawn after the latest ticks.
     */
    static class_332 frame(StandInGame game) {
        game.client.method_1523(false);
        return game.client.lastDrawContext;
    }

    static boolean filled(class_332 ctx, int color) {
        // Index 4 of each recorded fill array holds its colour, so this is true if any fill
        // anywhere in the frame used that colour.
        return ctx.fills.stream().anyMatch(f -> f[4] == color);
    }

    /** The hit marker's lower right arm starts 3 pixels off the centre. */
    static boolean marker(class_332 ctx, int color) {
        // Half the width and height give the centre, and indexes 0 and 1 are the fill's left and
        // top. A 320 by 240 screen gives a centre of 160,120, so only a fill starting at 163,123
        // counts, and the same colour elsewhere on screen does not.
        int cx = ctx.method_51421() / 2, cy = ctx.method_51443() / 2;
        return ctx.fills.stream().anyMatch(f -> f[0] == cx + 3 && f[1] == cy + 3 && f[4] == color);
    }

    @Test
    void hudShowsAmmoReloadAndHitMarker() {
        StandInGame game = StandInGame.start();
        // Lays a stone row at y -1 from z -1 to z 5, under both the player and the zombie placed
        // later at z 3.5.
        for (int z = -1; z < 6; z++) game.world().method_8652(new class_2338(0, -1, z), class_2246.field_10340.method_9564(), 3);
        class_1799 gun = GunData.createLoaded(ModItems.COMBAT_PISTOL);
        GunData.setAmmo(gun, 5);
        game.hold(0, gun);
        game.player().method_31548().field_7547.set(7, new class_1799(ModItems.NINE_MM_AMMO, 30));
        game.tick();

        String hud = frame(game).allText();
        assertTrue(hud.contains("COMBAT PISTOL\n5 / 12\nReserve: 30"), hud);

        // Four ticks into the reload, the heading reads RELOADING while the count still shows 5 /
        // 12, and the reload bar fill is drawn.
        ReloadTest.press(game, ModKeyBindings.RELOAD);
        game.tick(4);
        class_332 ctx = frame(game);
        assertTrue(ctx.allText().startsWith("RELOADING\n5 / 12"), ctx.allText());
        assertTrue(filled(ctx, 0xFFE8C35A)); // reload bar
        // Thirty more ticks end the reload: 7 rounds move out of the 30 in reserve, giving 12 / 12
        // and Reserve: 23.
        game.tick(30);
        assertTrue(frame(game).allText().contains("12 / 12\nReserve: 23"));

        // The zombie stands three blocks ahead at z 3.5, turned with yaw 180 to face the player,
        // and no marker shows before any shot.
        class_1642 zombie = new class_1642(class_1299.field_6051, game.world());
        zombie.method_5808(0.5, 0, 3.5, 180, 0);
        game.world().method_8649(zombie);
        ReloadTest.drawn(game);
        assertFalse(marker(frame(game), 0xFFFFC21A));
        // Level the view again: the mod's camera recoil outlives the earlier games' shots.
        game.teleport(0.5, 0, 0.5, 0, 0);
        // Holding field_1886 for three ticks fires one pistol round, 12 to 11, and the level aim
        // must draw the marker in the headshot colour.
        game.client.field_1690.field_1886.press();
        game.tick(3);
        game.client.field_1690.field_1886.release();
        ctx = frame(game);
        assertTrue(ctx.allText().contains("11 / 12"), ctx.allText());
        assertTrue(marker(ctx, 0xFFFFC21A), "headshot marker");
    }

    static int colorOf(class_332 ctx, String text) {
        // Takes the colour of the first recorded text equal to the given string, and orElseThrow
        // fails the test if that text was never drawn.
        return ctx.texts.stream().filter(t -> t.text().equals(text)).findFirst().orElseThrow().color();
    }

    @Test
    void hudColoursModesInfinityAndHeat() {
        StandInGame game = StandInGame.start();
        class_1799 rifle = GunData.createLoaded(ModItems.ASSAULT_RIFLE);
        GunData.setAmmo(rifle, 0);
        game.hold(0, rifle);
        game.tick();
        class_332 ctx = frame(game);
        // The count colour depends on how full the magazine is: 0 of 30 and 7 of 30 are drawn in
        // different colours, and the reserve line also carries the rifle's AUTO mode.
        assertEquals(0xFFFF5555, colorOf(ctx, "0 / 30"));
        assertTrue(ctx.allText().contains("Reserve: 0  AUTO"), ctx.allText());
        GunData.setAmmo(rifle, 7);
        game.tick();
        assertEquals(0xFFFFC857, colorOf(frame(game), "7 / 30"));

        // The finally block turns infinite ammo off even when the assertion fails, because the
        // client flag is static and would otherwise leak into later checks and tests.
        try {
            game.command("mirito municioninfinita si");
            game.tick();
            // With the flag on, the rifle reads full and the reserve shows the infinity sign
            // instead of a count.
            assertTrue(frame(game).allText().contains("30 / 30\nReserve: \u221E"));
        } finally {
            game.command("mirito municioninfinita no");
            game.tick();
        }

        class_1799 lmg = GunData.createLoaded(ModItems.LMG);
        game.hold(1, lmg);
        game.tick();
        // A fresh LMG draws no heat fill; storing half heat with the last shot at the current
        // world time makes the next frame draw it.
        assertFalse(filled(frame(game), 0xFFFF6E30));
        long now = game.world().method_8510();
        GunData.setStoredHeat(lmg, 0.5F);
        GunData.setLastShot(lmg, now);
        game.tick();
        assertTrue(filled(frame(game), 0xFFFF6E30)); // half heat: green 110
    }

    static String tooltip(StandInGame game, class_1799 stack) {
        StringBuilder sb = new StringBuilder();
        // Appends each tooltip line followed by a newline, so one contains call can match several
        // lines in a row.
        stack.method_7950(game.client.field_1724, net.minecraft.class_1836.field_41070).forEach(t -> sb.append(t.getString()).append('\n'));
        return sb.toString();
    }

    @Test
    void tooltipsOfGunsAmmoAttachmentsSkinsAndCrates() {
        StandInGame game = StandInGame.start();
        class_1799 gun = GunData.createLoaded(ModItems.COMBAT_PISTOL);
        GunData.setAmmo(gun, 5);
        game.hold(0, gun);
        game.player().method_31548().field_7547.set(7, new class_1799(ModItems.NINE_MM_AMMO, 30));
        game.tick();
        String text = tooltip(game, game.client.field_1724.method_6047());
        // The held pistol's tooltip shows its own state, 5 in the magazine, and counts the 30
        // reserve rounds from the inventory, ahead of its fixed stats.
        assertTrue(text.contains("Magazine: 5 / 12\nReserve: 30\nUses: 9mm Ammo\nFire mode: automatic\nDamage: 3.5 hearts, range 40"), text);
        assertTrue(tooltip(game, GunData.createLoaded(ModItems.PUMP_SHOTGUN)).contains("8 pellets x 1.5 hearts, range 28"));
        assertTrue(tooltip(game, GunData.createLoaded(ModItems.BAZOOKA)).contains("Explosive"));

        assertTrue(tooltip(game, new class_1799(ModItems.NINE_MM_AMMO)).contains("Ammo for: Combat Pistol and SMG"));
        // Every attachment has its own described line.
        for (var item : ModItems.ATTACHMENTS.values()) {
            // Built with no player, the tooltip's second line must not begin with the raw tooltip.
            // key prefix.
            String line = new class_1799(item).method_7950(null, net.minecraft.class_1836.field_41070).get(1).getString();
            assertFalse(line.startsWith("tooltip."), line);
        }
        var skin = com.mirito.guns.skin.WeaponSkins.forWeapon("combat_pistol").get(0);
        assertTrue(tooltip(game, com.mirito.guns.skin.WeaponSkins.createItem(skin)).contains("Skin for: Combat Pistol"));
        String crate = tooltip(game, new class_1799(ModItems.CRATES.get("combat_pistol")));
        // The crate tooltip must name its weapon and list chances that include 70 % and 1 %.
        assertTrue(crate.contains("skins for the Combat Pistol") && crate.contains(" 70 %") && crate.contains(" 1 %"), crate);
    }
}
