/*
 * Client-side katana checks: a click starts a slash with its sound and a short slow-down; aura
 * particles appear only once three katanas are held; and the Better Combat path turns on only when
 * the loader lists that mod. The last test loads KatanaClient and ClientTickEvents again in a
 * child class loader, so their static state is set up anew with the mod listed. swings and
 * katanaPose read the client world's sounds and the item renderer's record of drawn stacks.
 */
package com.mirito.guns.melee;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.client.KatanaClient;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.sound.ModSounds;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.StandInGame;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class KatanaClientTest {
    static long swings(StandInGame game) {
        // The count only grows during a test, so each check compares against the total so far.
        return game.client.field_1687.sounds.stream().filter(p -> p.sound() == ModSounds.KATANA_SWING).count();
    }

    /** The matrix the katana in the right hand was last drawn with in first person. */
    static Matrix4f katanaPose(StandInGame game) {
        // Clears the renderer's record, renders one frame with method_1523(false), then takes the
        // first katana drawn in mode field_4322; orElseThrow fails the test if none was drawn.
        class_918 items = game.client.method_1480();
        items.drawn.clear();
        game.client.method_1523(false);
        return items.drawn.stream().filter(d -> d.mode() == class_811.field_4322 && d.stack().method_31574(ModItems.KATANA))
                .findFirst().orElseThrow().matrix();
    }

    @Test
    void clickSlashesWithSoundAndSlowsDown() throws InterruptedException {
        StandInGame game = MeleeTest.game();
        game.hold(0, new class_1799(ModItems.KATANA));
        game.tick(20);
        game.client.field_1690.field_1894.press(); // walking forward
        game.tick();
        // field_3905 reads 1 while walking forward, the baseline for the slow-down check.
        assertEquals(1, game.client.field_1724.field_3913.field_3905);
        Matrix4f rest = katanaPose(game);
        game.client.field_1690.field_1886.press();
        game.tick();
        game.client.field_1690.field_1886.release();
        assertEquals(1, swings(game));
        // Straight after the slash starts, forward input drops to 0.75.
        assertEquals(0.75F, game.client.field_1724.field_3913.field_3905);
        // 150 ms of real time pass before the second render, so the slash pose can move away from
        // the rest pose.
        Thread.sleep(150);
        assertNotEquals(rest, katanaPose(game));
        game.tick(6);
        // Six ticks later forward input is back at 1, so the slow-down lasts only a few ticks.
        assertEquals(1, game.client.field_1724.field_3913.field_3905);
    }

    @Test
    void auraAtTheTipsOnlyWithThreeKatanas() {
        StandInGame game = MeleeTest.game();
        class_1661 inv = game.player().method_31548();
        game.hold(0, new class_1799(ModItems.KATANA));
        // A katana in each hand, two in all, must not be enough for the aura.
        inv.field_7544.set(0, new class_1799(ModItems.KATANA));
        game.tick();
        class_638 world = game.client.field_1687;
        // Frames and ticks alternate four times so particles have time to spawn before the list is
        // read.
        for (int i = 0; i < 4; i++) {
            game.client.method_1523(false);
            game.tick();
        }
        assertFalse(world.particles.stream().anyMatch(p -> p instanceof class_2390));
        // A third katana, in field_7548 slot 3, turns the aura on.
        inv.field_7548.set(3, new class_1799(ModItems.KATANA));
        game.tick();
        for (int i = 0; i < 4; i++) {
            game.client.method_1523(false);
            game.tick();
        }
        assertTrue(world.particles.stream().anyMatch(p -> p instanceof class_2390));
    }

    @Test
    @SuppressWarnings("unchecked")
    void betterCombatPathOnlyWithTheMod() throws Exception {
        StandInGame game = MeleeTest.game();
        game.world().method_8652(new class_2338(0, 1, 2), class_2246.field_10340.method_9564(), 3);
        game.hold(0, new class_1799(ModItems.KATANA));
        game.tick(20);
        // A click at a block mines it with a vanilla swing; without Better Combat no slash starts.
        assertFalse(KatanaClient.BETTER_COMBAT);
        MeleeTest.click(game);
        assertEquals(0, swings(game));
        // KatanaClient loaded again while the loader knows `bettercombat`, on its own copy of the
        // tick event: the vanilla swing starts its slash.
        Set<String> mods = (Set<String>) field(StandInLoader.class, "mods").get(StandInLoader.INSTANCE);
        String[] own = {KatanaClient.class.getName(), ClientTickEvents.class.getName()};
        ClassLoader parent = getClass().getClassLoader();
        // Only classes whose names start with KatanaClient or ClientTickEvents, nested ones
        // included, are defined again from the parent's bytes; every other class comes from the
        // parent, so the copy shares the game's types.
        ClassLoader copy = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith(own[0]) && !name.startsWith(own[1])) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    // A class already defined by this loader is returned, because defining the
                    // same name twice in one loader throws LinkageError.
                    Class<?> c = findLoadedClass(name);
                    if (c != null) return c;
                    try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] b = in.readAllBytes();
                        return defineClass(name, b, 0, b.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        Class<?> client;
        mods.add("bettercombat");
        try {
            // Initialising now, with bettercombat listed, runs the copy's static setup, so its
            // BETTER_COMBAT is true from here on.
            client = Class.forName(own[0], true, copy);
        } finally {
            mods.remove("bettercombat");
        }
        assertTrue(field(client, "BETTER_COMBAT").getBoolean(null));
        client.getMethod("register").invoke(null);
        // register added its listener to the copied ClientTickEvents, which the game's ticks do
        // not fire because they use the parent's class; the listener is reached through the
        // event's invoker.
        Object event = field(Class.forName(own[1], true, copy), "END_CLIENT_TICK").get(null);
        Object invoker = event.getClass().getMethod("invoker").invoke(event);
        game.client.field_1690.field_1886.press();
        game.tick();
        game.client.field_1690.field_1886.release();
        // The click goes through normal ticks first, then the copied end-tick is fired by hand
        // with the client, so the copy sees the vanilla swing the click began.
        Class.forName(own[1] + "$EndTick", true, copy).getMethod("onEndTick", class_310.class).invoke(invoker, game.client);
        assertEquals(1, swings(game));
        // slashProgress(0) above zero shows that the copy's slash has begun.
        assertTrue((float) client.getMethod("slashProgress", int.class).invoke(null, 0) > 0);
    }

    static Field field(Class<?> c, String name) throws NoSuchFieldException {
        // setAccessible lets the test read private static fields such as mods and BETTER_COMBAT.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
