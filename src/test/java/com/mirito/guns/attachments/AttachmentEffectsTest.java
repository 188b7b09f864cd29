/*
 * Fires, reloads and aims guns with mounted attachments and checks what each part changes. It
 * reads the sounds and game events recorded by the server world, the gun's NBT through GunData and
 * Attachments, and the client's FOV, particles and drawn textures. Every shot goes through a real
 * left click followed by four ticks, the same path a player's shot takes. Spread is measured from
 * bullet impact sounds on a stone wall that stands eight blocks ahead of a player teleported to
 * face +z.
 */
package com.mirito.guns.attachments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.client.AimState;
import com.mirito.guns.client.ModKeyBindings;
import com.mirito.guns.gun.Attachments;
import com.mirito.guns.gun.GunData;
import com.mirito.guns.item.Attachment;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.sound.ModSounds;

import net.minecraft.StandInGame;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5712;

import org.junit.jupiter.api.Test;

/** J17: what the mounted attachments change when the gun is fired, reloaded and aimed. */
class AttachmentEffectsTest {
    /** One left click; returns the server's sounds of that tick. */
    static java.util.List<class_1937.PlayedSound> shoot(StandInGame game) {
        // The list is cleared first, so it holds only the sounds of this shot, and callers take
        // index 0 as the shot's own sound.
        game.world().sounds.clear();
        Play.press(game, game.client.field_1690.field_1886);
        // Four ticks pass before the sounds are read, so the shot has been handled by the time
        // they are read.
        game.tick(4);
        return game.world().sounds;
    }

    static long reloadTicks(StandInGame game, class_1799 gun) {
        Play.press(game, ModKeyBindings.RELOAD);
        // The reload length in ticks is read from the start and end stamps that the key press
        // wrote into the gun.
        return GunData.getReloadEnd(gun) - GunData.getReloadStart(gun);
    }

    @Test
    void magazineReloadAndSuppressorFollowTheNbt() {
        StandInGame game = StandInGame.start();
        class_3218 world = game.world();
        class_1799 gun = Play.ready(game, ModItems.COMBAT_PISTOL, Attachment.EXTENDED_MAG, Attachment.SUPPRESSOR);
        // Play.ready filled the magazine to its extended size, 18 rounds.
        assertEquals(18, GunData.getAmmo(gun));

        // The event count before the shot is remembered, so the check below only sees events that
        // this shot produced.
        int events = world.gameEvents.size();
        class_1937.PlayedSound shot = shoot(game).get(0);
        assertEquals(17, GunData.getAmmo(gun));
        assertEquals(ModSounds.SUPPRESSED_SHOOT, shot.sound());
        // The suppressed volume is the normal 0.7 scaled by 0.35, about 0.245.
        assertEquals(0.7F * 0.35F, shot.volume(), 1e-6);
        // A suppressed shot must not emit class_5712.field_28161, and the unsuppressed shot below
        // must emit it.
        assertFalse(world.gameEvents.subList(events, world.gameEvents.size()).contains(class_5712.field_28161));

        // Setting the muzzle slot to null takes the suppressor off.
        Attachments.set(gun, Attachment.Slot.MUZZLE, null);
        shot = shoot(game).get(0);
        assertEquals(ModSounds.PISTOL_SHOOT, shot.sound());
        assertEquals(0.7F, shot.volume(), 1e-6);
        assertTrue(world.gameEvents.contains(class_5712.field_28161));

        // Empty reloads: 30 ticks x1.2 with the extended mag, x0.6 with the fast mag.
        game.player().method_31548().method_7398(new class_1799(ModItems.NINE_MM_AMMO, 64));
        GunData.setAmmo(gun, 0);
        game.tick();
        assertEquals(36, reloadTicks(game, gun));
        // The reload is cleared first, so the next press starts a new reload and does not find one
        // already running.
        GunData.clearReload(gun);
        Attachments.set(gun, Attachment.Slot.MAGAZINE, Attachment.FAST_MAG);
        game.tick();
        assertEquals(18, reloadTicks(game, gun));
        // The fast mag holds 12 rounds, against 18 for the extended mag.
        assertEquals(12, GunData.magazineSize(gun));
    }

    /** Largest angle, in degrees, between the sent aim (straight +z) and 12 bullet impacts on a wall. */
    static double widestShot(StandInGame game) {
        double widest = 0;
        for (int i = 0; i < 12; i++) {
            // Each shot starts from the same spot with yaw and pitch at 0, so the aim points
            // straight along +z.
            game.teleport(0.5, 0, 0.5, 0, 0);
            class_243 eye = game.player().method_33571();
            for (class_1937.PlayedSound s : shoot(game)) {
                // Only impact sounds count, so the shot sound itself is never measured as a hit.
                if (s.sound() != ModSounds.BULLET_IMPACT) continue;
                // The x and y distance from the eye is the sideways miss. For example, a miss of
                // 0.2 on the wall face 7.5 blocks ahead gives atan2(0.2, 7.5), about 1.53 degrees.
                double off = Math.hypot(s.x() - eye.field_1352, s.y() - eye.field_1351);
                widest = Math.max(widest, Math.toDegrees(Math.atan2(off, s.z() - eye.field_1350)));
            }
        }
        return widest;
    }

    @Test
    void laserNarrowsHipSpreadAndMarksTheAimPoint() {
        StandInGame game = StandInGame.start();
        class_3218 world = game.world();
        // A stone block under the player gives them something to stand on.
        world.method_8652(new class_2338(0, -1, 0), class_2246.field_10340.method_9564(), 3);
        // The wall is 7 blocks wide and 8 blocks tall at z = 8, large enough to catch wide shots.
        for (int x = -3; x <= 3; x++) {
            for (int y = -2; y <= 5; y++) world.method_8652(new class_2338(x, y, 8), class_2246.field_10340.method_9564(), 3);
        }
        Play.ready(game, ModItems.COMBAT_PISTOL);
        // 2.5 degrees from the hip: some of 12 shots land wider than 1.5 (all inside: p = 0.36^12).
        assertTrue(widestShot(game) > 1.55);
        // With no laser, the client shows no class_2390 particle.
        assertFalse(game.client.field_1687.particles.stream().anyMatch(p -> p instanceof class_2390));

        Play.ready(game, ModItems.COMBAT_PISTOL, Attachment.LASER);
        // 1.51 leaves a small margin over the laser's 1.5-degree limit.
        assertTrue(widestShot(game) <= 1.51);
        assertTrue(game.client.field_1687.particles.stream().anyMatch(p -> p instanceof class_2390));
    }

    /** The FOV aimed over the FOV from the hip (a heavy gun's slowness widens neither). */
    static double aimZoom(StandInGame game) {
        // One frame with no delay and no aim gives the hip FOV to compare against.
        Play.frames(game, 1, 0);
        double hip = game.client.field_1773.lastFov;
        game.client.field_1690.field_1904.method_23481(true);
        // Fourteen frames at 30 ms finish the aim before the FOV is read.
        Play.frames(game, 14, 30);
        game.client.field_1690.field_1904.method_23481(false);
        return game.client.field_1773.lastFov / hip;
    }

    @Test
    void sightsSetTheAimZoomAndTheScopeDrawsItsReticle() {
        StandInGame game = StandInGame.start();
        Play.ready(game, ModItems.COMBAT_PISTOL, Attachment.REFLEX_SIGHT);
        // A reflex sight zooms to 80% of the hip FOV.
        assertEquals(0.8, aimZoom(game), 0.01);

        Play.ready(game, ModItems.ASSAULT_RIFLE, Attachment.SCOPE);
        // A scope on the rifle zooms to 30% of the hip FOV.
        assertEquals(0.3, aimZoom(game), 0.01);
        assertTrue(AimState.isScopedIn(game.client.field_1724.method_6047()));
        assertTrue(game.client.lastDrawContext.textures.contains(new class_2960("urquizujguns", "textures/misc/scope_reticle.png")));
        // aimZoom has already released the button, so these eight frames, 40 ms apart, let the aim
        // run back out, and after that the reticle texture must not be drawn.
        Play.frames(game, 8, 40);
        assertFalse(game.client.lastDrawContext.textures.contains(new class_2960("urquizujguns", "textures/misc/scope_reticle.png")));
    }
}
