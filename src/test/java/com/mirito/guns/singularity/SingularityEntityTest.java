/*
 * Checks a singularity's whole life: the pull, the damage and the lifting of the floor while it
 * lives, the detonation, the crater and its removal. It also covers the conditions that stop block
 * breaking, a singularity loaded from a save, and how SingularityConfig reads its JSON file. Shots
 * are launched through SingularityCannonTest.fire, or with SingularityEntity.spawn directly, over
 * the stone floor that test builds. Ground damage is measured by counting stone blocks left in the
 * y = -1 layer. The config test resets SingularityConfig's cached instance by reflection, so that
 * each get() reloads from disk.
 */
package com.mirito.guns.singularity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirito.guns.GunMod;
import com.mirito.guns.damage.ModDamageTypes;
import com.mirito.guns.entity.ModEntities;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.StandInGame;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1540;
import net.minecraft.class_1642;
import net.minecraft.class_1921;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_5134;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/**
 * The tests compare world state before and after a singularity, so each one builds its own game
 * with loadedFloor.
 */
class SingularityEntityTest {
    /** A zombie that keeps the damage it was dealt. */
    static class Probe extends class_1642 {
        final List<class_1282> sources = new ArrayList<>();
        final List<Float> amounts = new ArrayList<>();

        Probe(class_1937 world) {
            super(class_1299.field_6051, world);
        }

        @Override
        public boolean method_5643(class_1282 source, float amount) {
            sources.add(source);
            amounts.add(amount);
            // Each hit is recorded before it is passed on, so the lists grow even when the base
            // class refuses the damage.
            return super.method_5643(source, amount);
        }
    }

    static boolean stone(class_1937 world, int x, int z) {
        // Only the y = -1 layer is checked, since that is the floor layer the floor helper fills
        // with stone.
        return world.method_8320(new class_2338(x, -1, z)).method_26204() == class_2246.field_10340;
    }

    /**
     * Counts a square of (2 * radius + 1)^2 cells around the origin. A radius of 14 checks 29 * 29
     * = 841 cells, and a radius of 24 checks 2401 cells, all of them inside the floor.
     */
    static int stoneWithin(class_1937 world, int radius) {
        int n = 0;
        for (int x = -radius; x <= radius; x++)
            for (int z = -radius; z <= radius; z++) if (stone(world, x, z)) n++;
        return n;
    }

    static StandInGame loadedFloor() {
        StandInGame game = SingularityCannonTest.floor();
        // Loads a 6 by 7 grid of chunks, which covers x -48..47 and z -64..47 and so holds the
        // whole floor and the firing spot at z -39.5.
        for (int cx = -3; cx <= 2; cx++)
            for (int cz = -4; cz <= 2; cz++) game.world().loadChunk(new class_1923(cx, cz), Map.of());
        return game;
    }

    @Test
    void singularityPullsRipsDetonatesDigsACraterAndLeaves() {
        StandInGame game = loadedFloor();
        game.command("mirito romperbloques si");
        Probe zombie = new Probe(game.world());
        // The zombie gets 5000 health so that it survives every hit and its received damage can be
        // read after the detonation.
        zombie.method_5996(class_5134.field_23716).method_6192(5000);
        zombie.method_6033(5000);
        zombie.method_5808(6.5, 0, 0.5, 0, 0);
        game.world().method_8649(zombie);
        // The stone count is taken before the shot, so a drop after it shows that the surface was
        // torn up.
        int floor = stoneWithin(game.world(), 14);

        // Fired from 40 blocks away at the floor around the origin.
        SingularityEntity s = SingularityCannonTest.fire(game, 0.5, -39.5, (float) Math.toDegrees(Math.atan(1.53 / 40)));
        // Looks up the client's copy by the server entity's id, to check that the pull radius was
        // sent to the client.
        class_1297 copy = game.client.field_1687.method_8469(s.method_5628());
        assertTrue(copy instanceof SingularityEntity);
        assertEquals(SingularityConfig.get().radioAtraccion, ((SingularityEntity) copy).pullRadius(), 1e-4);
        int collapseEnd = s.collapseEnd();

        while (s.field_6012 < 41) game.tick();
        // Pulled up toward the sphere and hurt by it every second.
        assertTrue(zombie.method_23318() > 2);
        assertEquals(2, zombie.sources.size());
        assertTrue(zombie.sources.get(0).method_49708(ModDamageTypes.SINGULARITY));
        assertTrue(zombie.sources.get(0).method_5529() == game.player());
        // Surface blocks torn up as falling blocks.
        assertTrue(stoneWithin(game.world(), 14) < floor);
        // The search box around the singularity is inflated by 40 blocks, so blocks thrown far out
        // are still found.
        assertTrue(game.world().method_8333(s, s.method_5829().method_1014(40), e -> e instanceof class_1540).size() > 0);
        // Client: particles, the rumble and the sphere drawn.
        assertFalse(game.client.field_1687.particles.isEmpty());
        game.client.method_1523(false);
        assertTrue(game.client.vertexConsumers().vertices.getOrDefault(class_1921.method_23578(GunMod.id("textures/entity/singularity.png")), 0) > 0);

        while (s.field_6012 < collapseEnd - 1) game.tick();
        double vy = zombie.method_18798().field_1351;
        game.tick();
        // Detonation: full damage on the column, knocked up, flying blocks gone.
        assertEquals(SingularityConfig.get().danoExplosion, zombie.amounts.get(zombie.amounts.size() - 1), 1e-3);
        // The blast must add more than 0.4 to the zombie's upward speed on that single tick.
        assertTrue(zombie.method_18798().field_1351 > vy + 0.4);
        assertTrue(game.world().method_8333(s, s.method_5829().method_1014(40), e -> e instanceof class_1540).isEmpty());
        game.tick();
        game.client.method_1523(false);
        // Client: the white-out flash, the shaken camera and the flare.
        assertTrue(game.client.lastDrawContext.fills.stream().anyMatch(f -> (f[4] & 0xFFFFFF) == 0xF6E8FF && f[2] == game.client.window().scaledWidth()));
        Matrix4f view = game.client.field_1773.lastViewMatrix;
        // These off-diagonal entries are zero for a level, unrolled camera, so a non-zero sum
        // shows that the camera was tilted.
        assertTrue(Math.abs(view.m01()) + Math.abs(view.m10()) + Math.abs(view.m21()) > 1e-3);
        assertTrue(game.client.vertexConsumers().vertices.getOrDefault(class_1921.method_23593(), 0) > 0);

        while (!s.method_31481() && s.field_6012 < collapseEnd + 400) game.tick();
        assertTrue(s.method_31481());
        // The crater: radius 22 around the ground point, the floor beyond it kept.
        assertFalse(stone(game.world(), 0, 0));
        // The point (20, 2) is about 20.1 blocks from the ground point, inside radius 22, while
        // (24, 2) is about 24.1 blocks away and outside it.
        assertFalse(stone(game.world(), 20, 2));
        assertTrue(stone(game.world(), 24, 2));
        game.tick();
        // The client copy disappears one tick after the server entity.
        assertTrue(copy.method_31481());
    }

    private static void live(StandInGame game, SingularityEntity s) {
        // Gives the singularity at most 400 ticks to finish, then fails if it is still present.
        for (int i = 0; i < 400 && !s.method_31481(); i++) game.tick();
        assertTrue(s.method_31481());
    }

    @Test
    void blocksBreakOnlyWithTheRuleAndTheOwnerOnlineAndASavedSingularityLeaves() {
        StandInGame game = loadedFloor();
        game.teleport(0.5, 0, -39.5, 0, 0);
        int floor = stoneWithin(game.world(), 24);
        class_243 target = new class_243(0.5, 0, 0.5);

        // Game rule off: nothing ripped, no crater.
        SingularityEntity.spawn(game.world(), game.player(), target);
        SingularityEntity s = SingularityCannonTest.singularities(game.world()).get(0);
        live(game, s);
        assertEquals(floor, stoneWithin(game.world(), 24));

        // A singularity read from a save removes itself on its first tick.
        SingularityEntity loaded = ModEntities.SINGULARITY.method_5883(game.world());
        // Saves the finished singularity's data and loads it into a new entity, as happens when a
        // world is read back from disk.
        loaded.method_5651(s.method_5647(new class_2487()));
        game.world().method_8649(loaded);
        game.tick();
        assertTrue(loaded.method_31481());

        // Game rule on but the owner gone: still nothing.
        game.command("mirito romperbloques si");
        SingularityEntity.spawn(game.world(), game.player(), target);
        s = SingularityCannonTest.singularities(game.world()).get(0);
        // After the disconnect the player who owns the singularity is no longer online while it
        // lives.
        game.client.disconnect();
        live(game, s);
        assertEquals(floor, stoneWithin(game.world(), 24));
    }

    @Test
    void configIsReadFromTheConfigFolderAndWrittenWithDefaults() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("urquizujguns-singularity.json");
        // The private static instance caches the loaded config. Setting it to null makes the next
        // get() read the file again.
        Field instance = SingularityConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        try {
            // Absent: the defaults are used and written.
            Files.deleteIfExists(file);
            // With the file deleted and the cache cleared, get() has to fall back to the defaults
            // and write them out.
            instance.set(null, null);
            assertEquals(30, SingularityConfig.get().cargaTicks);
            JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            assertEquals(7, written.get("version").getAsInt());
            assertEquals(400, written.get("enfriamientoTicks").getAsInt());

            // A current file is read, out-of-range values clamped; an older one is reset.
            Files.writeString(file, "{\"version\": 7, \"cargaTicks\": 12, \"radioAtraccion\": 500}");
            instance.set(null, null);
            assertEquals(12, SingularityConfig.get().cargaTicks);
            assertEquals(64.0, SingularityConfig.get().radioAtraccion);
            // A version 6 file is ignored: the defaults come back, with cargaTicks at 30, and the
            // file is rewritten at version 7.
            Files.writeString(file, "{\"version\": 6, \"cargaTicks\": 12}");
            instance.set(null, null);
            assertEquals(30, SingularityConfig.get().cargaTicks);
            assertEquals(7, JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("version").getAsInt());
        } finally {
            // Cleans up even when an assertion fails, so later tests start with no file and an
            // empty cache.
            Files.deleteIfExists(file);
            instance.set(null, null);
        }
    }
}
