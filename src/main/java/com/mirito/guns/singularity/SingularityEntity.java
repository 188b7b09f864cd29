package com.mirito.guns.singularity;

import com.mirito.guns.damage.ModDamageTypes;
import com.mirito.guns.entity.ModEntities;
import com.mirito.guns.sound.ModSounds;
import com.mirito.guns.util.SidedHooks;
import com.mirito.guns.world.ModGameRules;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1540;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * The singularity: a sphere hanging above the target that pulls everything
 * toward its heart for a few seconds, then contracts and detonates, tearing
 * a crater into the ground below.
 *
 * The whole life cycle is driven off the entity's age; the client only
 * renders particles and shakes the camera, the server does all the damage,
 * pulling and block breaking.
 */
public class SingularityEntity extends class_1297 {

    ///////////////////////////////////////////////////////////
    // Timeline (ticks of `age`)
    ///////////////////////////////////////////////////////////
    /** Ticks before the pull reaches full strength. */
    public static final int APPEAR = 8;
    /** Fraction of the collapse window over which the sphere contracts to a core. */
    public static final float CONTRACT_PART = 0.6f;
    /** Minimum ticks the entity stays after the detonation. */
    public static final int BLAST = 45;

    ///////////////////////////////////////////////////////////
    // Parameters (synced to the client so it can scale its
    // effects to the configured range)
    ///////////////////////////////////////////////////////////
    private static final class_2940<Integer> PULL_TICKS = class_2945.method_12791(
            SingularityEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> COLLAPSE_TICKS = class_2945.method_12791(
            SingularityEntity.class, class_2943.field_13327);
    private static final class_2940<Float> DROP = class_2945.method_12791(
            SingularityEntity.class, class_2943.field_13320);
    private static final class_2940<Float> PULL_RADIUS = class_2945.method_12791(
            SingularityEntity.class, class_2943.field_13320);
    private static final class_2940<Float> BLAST_RADIUS = class_2945.method_12791(
            SingularityEntity.class, class_2943.field_13320);

    // -- visual palette ---------------------------------------------------
    private static final Vector3f VIOLET = new Vector3f(0.62f, 0.22f, 1f);
    private static final Vector3f MAGENTA = new Vector3f(1f, 0.25f, 0.85f);

    /**
     * Not saved. The owner is looked up by UUID each time it is needed.
     */
    @Nullable
    private UUID ownerUuid;
    /**
     * Filled only by planCrater on the server and never saved.
     */
    private final Deque<class_2338> breakQueue = new ArrayDeque<>();
    private boolean loadedFromSave;

    public SingularityEntity(class_1299<? extends SingularityEntity> type, class_1937 world) {
        super(type, world);
        // Pure effect: no collision, no gravity.
        this.field_5960 = true;
        this.method_5875(true);
    }

    ///////////////////////////////////////////////////////////
    // Spawning
    ///////////////////////////////////////////////////////////
    /**
     * Spawns a singularity, lifting it above the ground under {@code target}
     * by the configured height (clipped to the ceiling when indoors).
     */
    public static void spawn(class_3218 world, class_1657 owner, class_243 target) {
        SingularityConfig config = SingularityConfig.get();
        double height = config.alturaEsfera;
        // Check for a low ceiling so the sphere never gets stuck inside a building.
        class_243 from = target.method_1031(0, 0.2, 0);
        class_3965 up = world.method_17742(new class_3959(from, from.method_1031(0, height, 0),
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, owner));
        if (up.method_17783() != class_239.class_240.field_1333) {
            // Puts the sphere 1 block under the ceiling hit, but never lower than 1.5. For
            // example, a ceiling 5 blocks above the target gives a height of 4.
            height = Math.max(1.5, up.method_17784().field_1351 - target.field_1351 - 1.0);
        }

        SingularityEntity entity = new SingularityEntity(ModEntities.SINGULARITY, world);
        entity.method_5814(target.field_1352, target.field_1351 + height, target.field_1350);
        entity.ownerUuid = owner.method_5667();
        entity.field_6011.method_12778(PULL_TICKS, config.atraccionTicks);
        entity.field_6011.method_12778(COLLAPSE_TICKS, config.colapsoTicks);
        // Stores the height actually used, so ground() lands back on the target's y.
        entity.field_6011.method_12778(DROP, (float) height);
        entity.field_6011.method_12778(PULL_RADIUS, (float) config.radioAtraccion);
        entity.field_6011.method_12778(BLAST_RADIUS, (float) config.radioExplosion);
        world.method_8649(entity);
    }

    @Override
    protected void method_5693() {
        // These defaults hold only until spawn() writes the configured values.
        field_6011.method_12784(PULL_TICKS, 20 * 6);
        field_6011.method_12784(COLLAPSE_TICKS, 24);
        field_6011.method_12784(DROP, 6f);
        field_6011.method_12784(PULL_RADIUS, 14f);
        field_6011.method_12784(BLAST_RADIUS, 10f);
    }

    public int pullEnd() {
        return APPEAR + field_6011.method_12789(PULL_TICKS);
    }

    public int collapseEnd() {
        return pullEnd() + field_6011.method_12789(COLLAPSE_TICKS);
    }

    public float drop() {
        return field_6011.method_12789(DROP);
    }

    public float pullRadius() {
        return field_6011.method_12789(PULL_RADIUS);
    }

    public float blastRadius() {
        return field_6011.method_12789(BLAST_RADIUS);
    }

    /** The point on the ground below the sphere. */
    private class_243 ground() {
        return method_19538().method_1023(0, drop(), 0);
    }

    @Nullable
    private class_1657 owner() {
        // Null when the owner isn't in this world. All block breaking is then skipped.
        return ownerUuid == null ? null : method_37908().method_18470(ownerUuid);
    }

    ///////////////////////////////////////////////////////////
    // Tick
    ///////////////////////////////////////////////////////////
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236) {
            clientTick();
            return;
        }

        // A save/load interrupted the lifecycle — there's nothing left to play.
        if (loadedFromSave) {
            method_31472();
            return;
        }

        // With the defaults, APPEAR = 8 and pull = 120 give pullEnd = 128. Collapse = 24 gives
        // collapseEnd = 152, which is the detonation tick. The earliest removal is at 197. Each
        // event fires on an exact tick, so changing the timeline only through
        // pullEnd()/collapseEnd() keeps them in order.
        int t = field_6012;
        if (t == 1) {
            playEffectSound(ModSounds.SINGULARITY_FIRE, 2.0F, 0.7F);
        }
        if (t == APPEAR) {
            playEffectSound(ModSounds.SINGULARITY_HUM, 2.5F, 1.0F);
        }
        if (t < pullEnd()) {
            pull(t);
        }
        if (t == pullEnd()) {
            playEffectSound(ModSounds.SINGULARITY_COLLAPSE, 3.0F, 1.0F);
        }
        if (t == collapseEnd()) {
            blast();
        }
        // Demolition starts the tick after the detonation.
        if (t > collapseEnd()) {
            breakStep();
        }

        // Linger a moment so clients can see the crater, then remove.
        if ((t >= collapseEnd() + BLAST && breakQueue.isEmpty()) || t > collapseEnd() + 20 * 120) {
            method_31472();
        }
    }

    /** Plays a sound at the singularity's position for everyone around it. */
    private void playEffectSound(class_3414 sound, float volume, float pitch) {
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), sound,
                class_3419.field_15248, volume, pitch);
    }

    ///////////////////////////////////////////////////////////
    // Server — pull
    ///////////////////////////////////////////////////////////
    private boolean affects(class_1297 entity) {
        // Excludes other singularities so two never pull on each other.
        if (!entity.method_5805() || entity == this || entity instanceof SingularityEntity
                || entity instanceof class_1510) {
            return false;
        }
        if (entity instanceof class_1657 player) {
            if (player.method_7325() || player.method_31549().field_7479) {
                return false;
            }
            // The shooter is exempt only when afectaAlTirador is off.
            if (!SingularityConfig.get().afectaAlTirador && player.method_5667().equals(ownerUuid)) {
                return false;
            }
        }
        return entity instanceof class_1309
                || entity instanceof class_1542
                || entity instanceof class_1303
                || entity instanceof class_1540;
    }

    private void pull(int t) {
        SingularityConfig config = SingularityConfig.get();
        double radius = pullRadius();
        class_243 center = method_19538();
        // Scales the pull from 0 up to full over the first APPEAR ticks. For example, t = 4 gives
        // 0.5, and everything from t = 8 on is 1.
        double ramp = Math.min(1.0, t / (double) APPEAR);
        // True once per second (every 20th tick), only after the appear ramp, and only when a
        // positive pull damage is configured.
        boolean damageTick = t > APPEAR && t % 20 == 0 && config.danoAtraccionPorSegundo > 0;

        class_238 area = method_5829().method_1014(radius);
        class_1657 owner = owner();
        for (class_1297 entity : method_37908().method_8333(this, area, this::affects)) {
            // Pull the body's center, not its feet, toward the sphere.
            class_243 to = center.method_1020(entity.method_19538().method_1031(0, entity.method_17682() / 2.0, 0));
            double distance = to.method_1033();
            // Entities under 0.05 blocks from the heart are left alone, so the direction is never
            // taken from a near-zero vector.
            if (distance > radius || distance < 0.05) {
                continue;
            }

            // Flying blocks that reach the heart are crushed into dust.
            if (entity instanceof class_1540 && distance < 3.5) {
                ((class_3218) method_37908()).method_14199(new class_2390(MAGENTA, 2f),
                        entity.method_23317(), entity.method_23318(), entity.method_23321(), 6, 0.3, 0.3, 0.3, 0);
                entity.method_31472();
                continue;
            }

            // Gravity, not a vortex: linear pull with damping and no swirl.
            double strength = config.fuerzaAtraccion * (1.0 - distance / radius) + 0.02;
            strength *= ramp;
            // Old velocity is damped by 0.92 before the pull is added. This bounds the speed: a
            // steady pull settles near strength / 0.08, which is 12.5 times strength per tick.
            class_243 velocity = entity.method_18798().method_1021(0.92)
                    .method_1019(to.method_1029().method_1021(strength));
            entity.method_18799(velocity);
            entity.field_6037 = true;
            entity.field_6017 = 0;

            if (damageTick && entity instanceof class_1309 living) {
                // Cubic proximity: light near the rim, heaviest at the heart.
                float closeness = (float) (1.0 - distance / radius);
                living.method_5643(ModDamageTypes.singularity(method_37908(), this, owner),
                        config.danoAtraccionPorSegundo * (0.125f + 0.875f * closeness * closeness * closeness));
            }
        }

        if (t > APPEAR) {
            ripBlocks(t);
        }
    }

    ///////////////////////////////////////////////////////////
    // Server — ripping blocks (slow, a few per second)
    ///////////////////////////////////////////////////////////
    private void ripBlocks(int t) {
        SingularityConfig config = SingularityConfig.get();
        class_1657 owner = owner();
        // Ripping needs four things: a positive rate, an owner present in this world as a server
        // player, the block-breaking game rule, and the owner passing its own check.
        if (config.bloquesArrancadosPorSegundo <= 0
                || !(owner instanceof class_3222 player)
                || !ModGameRules.breakBlocks(method_37908())
                || !player.method_7294()) {
            return;
        }
        class_3218 world = (class_3218) method_37908();
        int perSecond = config.bloquesArrancadosPorSegundo;
        // Spreads the per-second rate over 20 ticks. The whole part comes every tick and the
        // remainder is rolled. For example, 30 per second gives 1 per tick, plus a second block
        // when the roll (0–19) is below 10. That averages 1.5 per tick, which is 30 per second.
        int count = perSecond / 20 + (field_5974.method_43048(20) < perSecond % 20 ? 1 : 0);
        class_243 ground = ground();
        for (int i = 0; i < count; i++) {
            double angle = field_5974.method_43058() * Math.PI * 2;
            // The square root of a uniform value spreads samples evenly over the disc's area.
            // Without it they would bunch near the centre.
            double r = Math.sqrt(field_5974.method_43058()) * config.radioArranque;
            int x = class_3532.method_15357(ground.field_1352 + Math.cos(angle) * r);
            int z = class_3532.method_15357(ground.field_1350 + Math.sin(angle) * r);
            // Columns in unloaded chunks are skipped. >> 4 gives the chunk coordinate and floors
            // for negatives too (-1 >> 4 = -1).
            if (!world.method_8393(x >> 4, z >> 4)) {
                continue;
            }
            // One below the heightmap height, i.e. the topmost block of the column.
            class_2338 pos = new class_2338(x, world.method_8624(class_2902.class_2903.field_13203, x, z) - 1, z);
            class_2680 state = world.method_8320(pos);
            // Blocks that carry a block entity are never ripped, which is why the after-break
            // event below passes null for it.
            if (world.method_8321(pos) != null || !canBreak(world, player, pos, state)) {
                continue;
            }
            // Flying block: launched upward and left to fall.
            class_1540 flying = class_1540.method_40005(world, pos, state);
            flying.field_7193 = false;
            flying.method_18800(0, 0.45 + field_5974.method_43058() * 0.3, 0);
            flying.field_6037 = true;
            PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, null);
        }
    }

    /** The same gauntlet a vanilla block break goes through (compat mods listen here). */
    private boolean canBreak(class_3218 world, class_3222 player, class_2338 pos, class_2680 state) {
        // Refuses air, fluid-holding blocks, blocks with negative hardness and positions the
        // player may not modify, all before any event fires. A cancelled BEFORE event is followed
        // by CANCELED.
        if (state.method_26215() || !state.method_26227().method_15769()
                || state.method_26214(world, pos) < 0 || !world.method_8505(player, pos)) {
            return false;
        }
        class_2586 blockEntity = world.method_8321(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, blockEntity)) {
            PlayerBlockBreakEvents.CANCELED.invoker().onBlockBreakCanceled(world, player, pos, state, blockEntity);
            return false;
        }
        return true;
    }

    ///////////////////////////////////////////////////////////
    // Server — detonation
    ///////////////////////////////////////////////////////////
    private void blast() {
        SingularityConfig config = SingularityConfig.get();
        class_3218 world = (class_3218) method_37908();
        class_243 ground = ground();
        double radius = blastRadius();

        // A hit on the ears. This one is a boom, not a flash.
        world.method_43128(null, ground.field_1352, ground.field_1351, ground.field_1350, ModSounds.SINGULARITY_BLAST,
                class_3419.field_15248, 8.0F, 1.0F);

        // The flash: a singularity collapsing into a core.
        world.method_14199(class_2398.field_11221, ground.field_1352, ground.field_1351 + 1, ground.field_1350,
                1, 0, 0, 0, 0);
        world.method_14199(new class_2390(MAGENTA, 3f),
                method_23317(), method_23318(), method_23321(), 120, 1.2, 1.2, 1.2, 0);
        world.method_14199(class_2398.field_17909, method_23317(), method_23318(), method_23321(),
                3, 0.5, 0.5, 0.5, 0);

        // The surge: the drag stops and everything is flung outward and up.
        world.method_14199(class_2398.field_38908, ground.field_1352, ground.field_1351 + 1.5, ground.field_1350,
                6, 3.0, 0.5, 3.0, 0);
        world.method_14199(class_2398.field_11221, ground.field_1352, ground.field_1351 + 1.0, ground.field_1350,
                6, radius * 0.3, 1.0, radius * 0.3, 0);

        // Flying blocks vanish with the detonation.
        for (class_1297 flying : world.method_8333(this, method_5829().method_1014(pullRadius()),
                e -> e instanceof class_1540)) {
            flying.method_31472();
        }

        // --- damage + fling ----------------------------------------------
        class_1657 owner = owner();
        // The box is centred on the ground point. It reaches radius sideways and radius + drop up
        // and down, so it spans the whole column up to the sphere's height.
        class_238 area = new class_238(ground, ground).method_1009(radius, radius + drop(), radius);
        for (class_1297 entity : world.method_8333(this, area, this::affects)) {
            class_243 center = entity.method_19538().method_1031(0, entity.method_17682() / 2.0, 0);
            // Clamp the target to the column between ground and sphere so flyers
            // don't measure the full spherical gap from ground to chest.
            double y = class_3532.method_15350(center.field_1351, ground.field_1351, method_23318());
            class_243 nearest = new class_243(ground.field_1352, y, ground.field_1350);
            double distance = center.method_1022(nearest);
            if (distance > radius) {
                continue;
            }
            // 1 on the column, 0 at the blast radius.
            double falloff = 1.0 - distance / radius;

            if (entity instanceof class_1309 living) {
                float damage = explosionDamage(config, distance, radius);
                // Zeroed right before the detonation hit is dealt.
                living.field_6008 = 0;
                living.method_5643(ModDamageTypes.singularity(world, this, owner), damage);
            }

            class_243 away = new class_243(center.field_1352 - ground.field_1352, 0,
                    center.field_1350 - ground.field_1350);
            // Within 0.01 blocks of the column axis (squared length under 1e-4), the horizontal
            // direction isn't normalized. field_1353 is used instead.
            away = away.method_1027() < 1.0E-4 ? class_243.field_1353 : away.method_1029();
            // On the axis this gives 1.4 outward and 1.1 up. At the rim it gives 0 outward and 0.5
            // up.
            entity.method_5762(away.field_1352 * 1.4 * falloff, 0.5 + 0.6 * falloff, away.field_1350 * 1.4 * falloff);
            entity.field_6037 = true;
        }

        // --- crater -------------------------------------------------------
        if (ModGameRules.breakBlocks(world) && owner instanceof class_3222) {
            // The crater uses radioRotura, not the blast radius. It is planned only while the
            // owner is a server player in this world.
            planCrater(class_2338.method_49638(ground), config.radioRotura, config.profundidadCrater);
        }
    }

    /**
     * Builds the demolition queue: per column, a stretch from a spherical
     * bowl below the ground up to several blocks above it is cleared — deeper
     * under the sphere, fading to the rim. Broken inside-out.
     */
    private void planCrater(class_2338 center, int radius, double depthFactor) {
        List<class_2338> list = new ArrayList<>();
        // Never shallower than 3. For example, radius 8 with factor 0.5 gives 4.
        double depthMax = Math.max(3.0, radius * depthFactor);
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                double d = Math.sqrt(dx * dx + dz * dz);
                if (d > radius) {
                    continue;
                }
                // The depth follows a spherical profile: depthMax at the centre, falling to 0 at
                // the rim. The cleared height above the ground is 14 at the centre and 4 at the
                // rim. For example, with radius 8, depthMax 4 and d = 4: f ≈ 0.87, so depth = 3
                // and above = 9.
                double f = Math.sqrt(Math.max(0, 1.0 - (d / radius) * (d / radius)));
                int depth = (int) Math.round(depthMax * f);
                int above = (int) Math.round(4 + 10 * (1.0 - d / radius));
                for (int dy = -depth; dy <= above; dy++) {
                    list.add(center.method_10069(dx, dy, dz));
                }
            }
        }
        // Nearest first, so the crater grows outward from the center.
        list.sort(Comparator.comparingDouble(pos -> pos.method_10262(center)));
        breakQueue.addAll(list);
    }

    private void breakStep() {
        if (breakQueue.isEmpty()) {
            return;
        }
        class_1657 owner = owner();
        // Losing the owner, the game rule or the owner's permission discards the whole remaining
        // crater. Removal then only waits for BLAST.
        if (!(owner instanceof class_3222 player)
                || !ModGameRules.breakBlocks(method_37908())
                || !player.method_7294()) {
            breakQueue.clear();
            return;
        }
        class_3218 world = (class_3218) method_37908();
        SingularityConfig config = SingularityConfig.get();

        int done = 0;
        int checked = 0;
        // Two limits apply per tick: at most bloquesPorTick successful breaks, and at most eight
        // times that many positions polled. The queue also holds air and refused positions, so
        // these burn the check budget instead of stalling the loop. For example, 20 means up to 20
        // breaks out of at most 160 polls.
        while (!breakQueue.isEmpty() && done < config.bloquesPorTick && checked < config.bloquesPorTick * 8) {
            class_2338 pos = breakQueue.poll();
            checked++;
            if (!world.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)) {
                continue;
            }
            class_2680 state = world.method_8320(pos);
            if (!canBreak(world, player, pos, state)) {
                continue;
            }
            class_2586 blockEntity = world.method_8321(pos);
            // Drops use the state and block entity captured before the block is cleared.
            if (config.soltarObjetos) {
                class_2248.method_9511(state, world, pos, blockEntity, player, class_1799.field_8037);
            }
            // The after-break event fires, and the block counts toward the budget, only when the
            // block was actually changed.
            if (world.method_8652(pos, class_2246.field_10124.method_9564(), 2)) {
                PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
                done++;
            }
        }
    }

    ///////////////////////////////////////////////////////////
    // Client — visuals + camera
    ///////////////////////////////////////////////////////////
    private void clientTick() {
        int t = field_6012;
        class_1937 world = method_37908();
        int pullEnd = pullEnd();
        int collapseEnd = collapseEnd();
        double pullRadius = pullRadius();
        class_243 ground = ground();

        // Camera: rumbles with proximity while the pull builds and during the
        // contraction, then shakes and flashes at the detonation.
        class_1657 local = SidedHooks.client().localPlayer();
        if (local != null) {
            double distance = local.method_19538().method_1022(method_19538());
            // 1 at the sphere, falling to 0 at 2.2 pull radii. The default 14 gives 30.8 blocks.
            float near = (float) class_3532.method_15350(1.0 - distance / (pullRadius * 2.2), 0.0, 1.0);
            if (t < pullEnd) {
                // 0 until APPEAR, rising to 1 at pullEnd. Math.max(1, …) avoids dividing by zero
                // when the pull length is 0.
                float build = class_3532.method_15363((t - APPEAR) / (float) Math.max(1, pullEnd - APPEAR), 0.0F, 1.0F);
                SidedHooks.client().rumbleCamera(near * (0.25f + 0.45f * build));
            } else if (t < collapseEnd) {
                // Runs from 0 to 1 across the collapse. The rumble rises from 0.7 to 1.0 over the
                // first CONTRACT_PART of it and stops for the rest.
                float c = (t - pullEnd) / (float) Math.max(1, collapseEnd - pullEnd);
                if (c < CONTRACT_PART) {
                    // Hard at first: the world already knows it's about to die.
                    SidedHooks.client().rumbleCamera(near * (0.7f + 0.3f * (c / CONTRACT_PART)));
                }
            } else if (t == collapseEnd) {
                double fromGround = local.method_19538().method_1022(ground);
                // 1.25 at the ground point, reaching 0 at three blast radii. The default 10 gives
                // 37.5 blocks.
                float strength = (float) class_3532.method_15350(1.25 - fromGround / (blastRadius() * 3.0), 0.0, 1.25);
                SidedHooks.client().shakeCamera(strength);
                // "Looking at the singularity": the flash whites out your view
                // hardest when you stare straight into it.
                class_243 toBlast = method_19538().method_1020(local.method_33571());
                // The cosine between view and direction, with negative values (facing away)
                // clamped to 0. The flash fades to 0 at 160 blocks, and facing away still gets 35%
                // of it.
                double looking = Math.max(0, local.method_5828(1.0F).method_1026(toBlast.method_1029()));
                float reach = (float) class_3532.method_15350(1.0 - toBlast.method_1033() / 160.0, 0.0, 1.0);
                SidedHooks.client().flashScreen(reach * (float) (0.35 + 0.65 * looking));
            }
        }

        if (t < pullEnd) {
            float build = class_3532.method_15363(t / (float) APPEAR, 0.0F, 1.0F);

            // The pull itself: particles born on a shell and sucked inward.
            int count = (int) (6 * build) + 1;
            for (int i = 0; i < count; i++) {
                double yaw = field_5974.method_43058() * Math.PI * 2;
                double pitch = (field_5974.method_43058() - 0.5) * Math.PI * 0.8;
                double r = pullRadius * (0.25 + 0.75 * field_5974.method_43058());
                double dx = Math.cos(yaw) * Math.cos(pitch) * r;
                double dy = Math.sin(pitch) * r;
                double dz = Math.sin(yaw) * Math.cos(pitch) * r;
                world.method_8406(class_2398.field_11214, method_23317(), method_23318(), method_23321(), dx, dy, dz);
            }

            // The singularity's heart: three spiral arms of colored dust
            // turning around the sphere.
            double spin = t * 0.22;
            // The t % 2 test in the loop condition means the arms are emitted only on even ticks.
            for (int arm = 0; arm < 3 && t % 2 == 0; arm++) {
                for (int k = 0; k < 4; k++) {
                    double along = k / 4.0 + field_5974.method_43058() * 0.2;
                    // Spans from 5 blocks to about 5 + 0.66 pull radii. The 0.28 on y flattens the
                    // arms into a disc.
                    double rr = 5.0 + along * pullRadius * 0.55;
                    double ang = spin + arm * Math.PI * 2 / 3 + along * 4.2;
                    world.method_8406(new class_2390(k % 2 == 0 ? MAGENTA : VIOLET, 1.6f + (float) along),
                            method_23317() + Math.cos(ang) * rr, method_23318() + Math.sin(ang) * rr * 0.28,
                            method_23321() + Math.sin(ang) * rr, 0, 0, 0);
                }
            }

            // Ground rising toward it: block particles torn up and pulled in.
            for (int i = 0; i < 3; i++) {
                double angle = field_5974.method_43058() * Math.PI * 2;
                double r = 2.0 + field_5974.method_43058() * pullRadius * 0.6;
                double x = ground.field_1352 + Math.cos(angle) * r;
                double z = ground.field_1350 + Math.sin(angle) * r;
                class_2338 stand = class_2338.method_49637(x, ground.field_1351 - 0.5, z);
                class_2680 state = world.method_8320(stand);
                if (!state.method_26215()) {
                    // Points from the particle's spot to the sphere, so the debris moves toward
                    // it.
                    class_243 to = method_19538().method_1023(x, ground.field_1351, z).method_1029();
                    world.method_8406(new class_2388(class_2398.field_11217, state),
                            x, ground.field_1351 + 0.2, z, to.field_1352 * 0.9,
                            0.6 + field_5974.method_43058() * 0.6, to.field_1350 * 0.9);
                }
            }

            // Particles scattered on a shell around the sphere.
            for (int i = 0; i < 2; i++) {
                double yaw = field_5974.method_43058() * Math.PI * 2;
                double pitch = (field_5974.method_43058() - 0.5) * Math.PI;
                double r = 4.6;
                world.method_8406(class_2398.field_29644,
                        method_23317() + Math.cos(yaw) * Math.cos(pitch) * r,
                        method_23318() + Math.sin(pitch) * r,
                        method_23321() + Math.sin(yaw) * Math.cos(pitch) * r,
                        0, 0, 0);
            }

            // Every few ticks, a particle crawls along the ground toward the center.
            if (t % 4 == 0) {
                double angle = field_5974.method_43058() * Math.PI * 2;
                double r = 3.0 + field_5974.method_43058() * 8.0;
                world.method_8406(class_2398.field_11237,
                        ground.field_1352 + Math.cos(angle) * r, ground.field_1351 + 0.3,
                        ground.field_1350 + Math.sin(angle) * r,
                        -Math.cos(angle) * 0.15, 0.08, -Math.sin(angle) * 0.15);
            }
        } else if (t < collapseEnd) {
            // Contraction: a last burst of particles before the detonation.
            float c = (t - pullEnd) / (float) Math.max(1, collapseEnd - pullEnd);
            if (c < CONTRACT_PART) {
                for (int i = 0; i < 10; i++) {
                    double yaw = field_5974.method_43058() * Math.PI * 2;
                    double pitch = (field_5974.method_43058() - 0.5) * Math.PI;
                    double r = 6.0 + field_5974.method_43058() * 10.0;
                    double dx = Math.cos(yaw) * Math.cos(pitch) * r;
                    double dy = Math.sin(pitch) * r;
                    double dz = Math.sin(yaw) * Math.cos(pitch) * r;
                    world.method_8406(class_2398.field_11214, method_23317(), method_23318(), method_23321(),
                            dx, dy, dz);
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////
    // Misc entity plumbing
    ///////////////////////////////////////////////////////////
    @Override
    public boolean method_5640(double distance) {
        // The threshold is 256², so the argument is a squared distance, and rendering stays on
        // within 256 blocks.
        return distance < 256.0 * 256.0;
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        // Ephemeral on purpose: a singularity restored from a save removes
        // itself on its first tick.
        loadedFromSave = true;
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        // Nothing to persist.
    }

    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }

    /**
     * Full damage inside the core radius, quartic falloff toward the rim,
     * never below the edge damage.
     */
    private static float explosionDamage(SingularityConfig config, double distance, double radius) {
        // The core can't exceed the radius. For example, damage 40, core 3, radius 10 at distance
        // 6.5 gives t = 0.5 and k⁴ = 0.0625, so 2.5, and then at least danoBorde.
        double core = Math.min(config.radioNucleo, radius);
        if (distance <= core) {
            return config.danoExplosion;
        }
        // The 0.001 floor avoids division by zero when core equals radius. Any distance past the
        // core then gives danoBorde.
        double t = (distance - core) / Math.max(0.001, radius - core);
        double k = Math.max(0.0, 1.0 - t);
        double damage = config.danoExplosion * k * k * k * k;
        return (float) Math.max(config.danoBorde, damage);
    }
}
