package com.mirito.guns.umbral;

import com.mirito.guns.damage.ModDamageTypes;
import com.mirito.guns.entity.ModEntities;
import com.mirito.guns.sound.ModSounds;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Umbral Blades: a blade that carries a copy of the item, orbits its owner and can be sent at a
 * target or recalled. Each blade is kept in a per-player {@link #ACTIVE} list whose order decides
 * its orbit slot.
 *
 * <p>Only the owner and the item are saved; after loading, the blade goes back to orbiting. Targets
 * are held by entity id, and the item is handed back to the owner when the blade is recalled, the
 * owner changes world or becomes a spectator, or disconnects.
 */
public class UmbralBladeEntity extends class_1297 {
    /** Rising from the hand into the orbit; lasts SUMMON_TICKS ticks. */
    public static final int SUMMON = 0;
    /** Circling the owner. */
    public static final int ORBIT = 1;
    /** Flying at a target entity or point. */
    public static final int STRIKE = 2;

    /** Base damage of a strike hit. */
    public static final float STRIKE_DAMAGE = 20.0f;
    /** Maximum strike distance. */
    public static final double STRIKE_RANGE = 48.0;
    /** Flying back to its orbit slot, still dealing damage on the way. */
    public static final int RETURN = 3;
    /** Flying back to the owner's hand to be returned as an item. */
    public static final int RECALL = 4;
    private static final int SUMMON_TICKS = 14;

    private static final class_2940<Integer> OWNER =
            class_2945.method_12791(UmbralBladeEntity.class, class_2943.field_13327);
    private static final class_2940<Byte> STATE =
            class_2945.method_12791(UmbralBladeEntity.class, class_2943.field_13319);
    private static final class_2940<Integer> SLOT =
            class_2945.method_12791(UmbralBladeEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> COUNT =
            class_2945.method_12791(UmbralBladeEntity.class, class_2943.field_13327);

    /** Maximum number of blades for one wielder. */
    public static final int MAX_BLADES = 12;

    private static final class_2390 VOID_DUST = new class_2390(new Vector3f(0.06f, 0.0f, 0.10f), 1.6f);
    private static final class_2390 RUNE_DUST = new class_2390(new Vector3f(0.62f, 0.18f, 1.0f), 1.1f);

    /** Each wielder's active blades, keyed by the owner's UUID. */
    private static final Map<UUID, List<UmbralBladeEntity>> ACTIVE = new HashMap<>();

    @Nullable
    private UUID ownerUuid;
    private class_1799 stack = class_1799.field_8037;
    /** Ticks since the current state began. */
    private int stateTicks;
    // [STRIKE]
    private int targetId = -1;
    private class_243 targetPos = class_243.field_1353;
    /** Ticks the blade stays at the strike point before returning. */
    private int embedTicks;
    // [server bookkeeping]
    private int ownerMissingTicks;
    private class_243 motion = class_243.field_1353;
    /** Entities already struck during the current flight; a blade scores at most once per pass. */
    private final Set<Integer> hitThisFlight = new HashSet<>();

    // [client bookkeeping]
    @Nullable private class_243 clientPos;
    @Nullable private class_243 prevClientPos;
    private class_243 clientMotion = class_243.field_1353;
    private class_243 clientDir = new class_243(0, 1, 0);
    private class_243 prevClientDir = new class_243(0, 1, 0);
    private float spin;
    private float prevSpin;
    private int lastClientState = -1;
    private int clientStateTicks;

    public UmbralBladeEntity(class_1299<? extends UmbralBladeEntity> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
        this.method_5875(true);
    }

    public static UmbralBladeEntity summon(class_3222 owner, class_1799 stack) {
        UmbralBladeEntity blade = new UmbralBladeEntity(ModEntities.UMBRAL_BLADE, owner.method_37908());
        blade.ownerUuid = owner.method_5667();
        // The blade keeps its own copy, independent of the stack passed in.
        blade.stack = stack.method_7972();
        class_243 hand = handPosition(owner);
        blade.method_5808(hand.field_1352, hand.field_1351, hand.field_1350, 0.0f, 0.0f);
        // Initial push forward and up; the summon state then eases it into the orbit.
        blade.motion = owner.method_5828(1.0f).method_1021(0.35).method_1031(0.0, 0.25, 0.0);
        blade.setOwnerId(owner.method_5628());
        blade.setState(SUMMON);
        owner.method_37908().method_8649(blade);
        blade.track();
        return blade;
    }

    /** The wielder's blades sorted by entity id: this ordering is the orbit slot assignment. */
    public static List<UmbralBladeEntity> activeFor(class_1657 player) {
        List<UmbralBladeEntity> list = ACTIVE.get(player.method_5667());
        if (list == null) {
            return List.of();
        }
        // Removed blades are pruned from the shared list, which is then sorted by entity id. The
        // copy lets callers discard blades while iterating without touching the list they loop
        // over.
        list.removeIf(class_1297::method_31481);
        list.sort(Comparator.comparingInt(class_1297::method_5628));
        return List.copyOf(list);
    }

    /** Returns every blade of a disconnecting player to them as an item. */
    public static void onOwnerDisconnect(class_3222 player) {
        for (UmbralBladeEntity blade : activeFor(player)) {
            blade.giveBackTo(player, false);
        }
    }

    // Registers this blade in its owner's active list if it isn't there yet.
    private void track() {
        if (ownerUuid != null) {
            // Runs every server tick, so duplicates are prevented by the contains check. The list
            // holds one owner's blades.
            List<UmbralBladeEntity> list = ACTIVE.computeIfAbsent(ownerUuid, k -> new ArrayList<>());
            if (!list.contains(this)) {
                list.add(this);
            }
        }
    }

    @Override
    protected void method_5693() {
        this.field_6011.method_12784(OWNER, -1);
        this.field_6011.method_12784(STATE, (byte) SUMMON);
        this.field_6011.method_12784(SLOT, 0);
        this.field_6011.method_12784(COUNT, 1);
    }

    public int ownerId() {
        return this.field_6011.method_12789(OWNER);
    }

    private void setOwnerId(int id) {
        // Written only on change, so an unchanged id does not mark the tracked value dirty.
        if (this.ownerId() != id) {
            this.field_6011.method_12778(OWNER, id);
        }
    }

    public int slot() {
        return this.field_6011.method_12789(SLOT);
    }

    public int count() {
        return Math.max(1, this.field_6011.method_12789(COUNT));
    }

    public int state() {
        return this.field_6011.method_12789(STATE);
    }

    private void setState(int state) {
        this.field_6011.method_12778(STATE, (byte) state);
        // Every state change starts a new pass: the tick count restarts and earlier hits are
        // forgotten.
        this.stateTicks = 0;
        this.hitThisFlight.clear();
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_25928("Owner")) {
            this.ownerUuid = nbt.method_25926("Owner");
        }
        this.stack = class_1799.method_7915(nbt.method_10562("Item"));
        // The flight state isn't saved: a loaded blade goes back to orbiting.
        this.setState(ORBIT);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (this.ownerUuid != null) {
            nbt.method_25927("Owner", this.ownerUuid);
        }
        nbt.method_10566("Item", this.stack.method_7953(new class_2487()));
    }

    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }

    @Override
    public boolean method_5732() {
        return false;
    }

    @Override
    public boolean method_5863() {
        return false;
    }

    @Override
    public boolean method_5640(double distance) {
        // Rendered up to 96 blocks away.
        return distance < 96.0 * 96.0;
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        super.method_5650(reason);
        if (this.ownerUuid != null) {
            List<UmbralBladeEntity> list = ACTIVE.get(this.ownerUuid);
            if (list != null) {
                list.remove(this);
                // An empty list is dropped so the map keeps no entry for an owner without blades.
                if (list.isEmpty()) {
                    ACTIVE.remove(this.ownerUuid);
                }
            }
        }
    }

    private static class_243 handPosition(class_1657 player) {
        class_243 look = player.method_5828(1.0f);
        // The yaw is turned 90 degrees with zero pitch, so this is a horizontal vector across the
        // player.
        class_243 right = class_243.method_1030(0.0f, player.method_36454() + 90.0f);
        // Hand point: 0.5 along the look, 0.35 to the side, 0.45 below the eyes.
        return player.method_33571()
                .method_1019(look.method_1021(0.5))
                .method_1019(right.method_1021(0.35))
                .method_1031(0.0, -0.45, 0.0);
    }

    /**
     * The orbit point of a slot, pure in its inputs so server and client agree. Blades alternate
     * sides of the owner's facing, later pairs sit further back, wider and higher, and angle,
     * radius and height sway slowly over time with a per-slot phase.
     */
    public static class_243 orbitPoint(class_1297 owner, double time, int slot, int count, float tickDelta) {
        // Even slots go to one side of the facing and odd slots to the other. Each pair k sits 21
        // degrees further round, before the sway of ±4. Slot 0 sits at 62 degrees, slot 2 at 83,
        // and slot 4 at 104, which is past the owner's side.
        int sideSign = (slot % 2 == 0) ? 1 : -1;
        int k = slot / 2;
        double phase = slot * 1.7;
        double angle = 62.0 + 21.0 * k + 4.0 * Math.sin(time * 0.045 + phase);
        double rad = Math.toRadians(angle) * sideSign;
        // Slot 0 has radius 1.15 and slot 2 has 1.28, each ± 0.06 of sway.
        double radius = 1.15 + 0.13 * k + 0.06 * Math.sin(time * 0.06 + phase);
        // A tickDelta of 1 or more uses the current yaw and position. The server always passes
        // 1.0.
        float yaw = tickDelta >= 1.0f ? owner.method_36454() : owner.method_5705(tickDelta);
        double yr = Math.toRadians(yaw);
        double fx = -Math.sin(yr);
        double fz = Math.cos(yr);
        double rx = -Math.cos(yr);
        double rz = -Math.sin(yr);
        double ox = (fx * Math.cos(rad) + rx * Math.sin(rad)) * radius;
        double oz = (fz * Math.cos(rad) + rz * Math.sin(rad)) * radius;
        // Odd pairs are lifted an extra 0.38, and every pair climbs 0.06 per k.
        double height = owner.method_5751() + 0.25
                + (k % 2 == 0 ? 0.0 : 0.38)
                + 0.06 * k
                + 0.14 * Math.sin(time * 0.08 + phase)
                + 0.04 * Math.sin(time * 0.23 + phase * 2.0);
        class_243 base = tickDelta >= 1.0f ? owner.method_19538() : owner.method_30950(tickDelta);
        return base.method_1031(ox, height, oz);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236) {
            this.clientTick();
        } else {
            this.serverTick((class_3218) this.method_37908());
        }
    }

    @Nullable
    private class_3222 resolveOwner(class_3218 world) {
        if (ownerUuid == null) {
            return null;
        }
        // This is null while no online player has the UUID.
        return world.method_8503().method_3760().method_14602(ownerUuid);
    }

    private void serverTick(class_3218 world) {
        stateTicks++;
        class_3222 owner = resolveOwner(world);
        // The counter only grows while the owner cannot be resolved and is reset below, so 100
        // consecutive missing ticks drop the item where the blade is.
        if (owner == null) {
            // Owner offline: wait, then drop the item after 100 ticks.
            if (++ownerMissingTicks > 100) {
                dropAsItem();
            }
            return;
        }
        ownerMissingTicks = 0;
        // Registration is repeated every tick because ACTIVE is static and readNbt does not
        // register: a blade loaded from disk joins its owner's list here.
        track();
        // For a dead owner with keepInventory off, the copy is dropped at the owner and the blade
        // is discarded. With it on, the blade does nothing each tick until the owner is alive
        // again.
        if (!owner.method_5805()) {
            // Without keepInventory the item is dropped by the dead owner.
            if (!world.method_8450().method_8355(class_1928.field_19389)) {
                owner.method_5775(stack.method_7972());
                stack = class_1799.field_8037;
                this.method_31472();
            }
            return;
        }
        if (owner.method_37908() != world || owner.method_7325()) {
            giveBackTo(owner, true);
            return;
        }
        // The owner's entity id can differ from the one stored at summon, so it is rewritten every
        // tick the owner resolves. The client finds the owner by this id.
        setOwnerId(owner.method_5628());
        List<UmbralBladeEntity> mine = activeFor(owner);
        // The slot is this blade's index in the sorted list, so when a lower-id blade leaves,
        // every later blade moves down one slot. An index of -1 falls back to slot 0.
        int slot = Math.max(0, mine.indexOf(this));
        if (slot() != slot) {
            this.field_6011.method_12778(SLOT, slot);
        }
        // The count is never written from an empty list, so the synced value stays at least 1.
        if (count() != mine.size() && !mine.isEmpty()) {
            this.field_6011.method_12778(COUNT, mine.size());
        }
        // The distance is squared: 6400 means 80 blocks. A blade that far away is snapped to its
        // orbit point with no velocity instead of flying back.
        if (this.method_5858(owner) > 80.0 * 80.0) {
            class_243 p = orbitPoint(owner, world.method_8510(), slot(), count(), 1.0f);
            this.method_5814(p.field_1352, p.field_1351, p.field_1350);
            motion = class_243.field_1353;
        }
        switch (state()) {
            case SUMMON -> {
                followOrbit(owner, world.method_8510());
                if (stateTicks >= SUMMON_TICKS) {
                    setState(ORBIT);
                }
            }
            case ORBIT -> followOrbit(owner, world.method_8510());
            case STRIKE -> tickStrike(world, owner);
            case RETURN -> tickReturn(world, owner);
            case RECALL -> tickRecall(owner);
            default -> setState(ORBIT);
        }
    }

    private void followOrbit(class_1297 owner, long time) {
        class_243 goal = orbitPoint(owner, time, slot(), count(), 1.0f);
        // Damped spring: velocity gains 16% of the offset to the goal, then keeps 72%. From rest
        // with the goal 1 block away, the first step is 0.16 * 0.72 = 0.1152 blocks. The client
        // repeats these constants exactly.
        motion = motion.method_1019(goal.method_1020(this.method_19538()).method_1021(0.16)).method_1021(0.72);
        this.method_33574(this.method_19538().method_1019(motion));
    }

    /** Sends an orbiting blade at the target (or the point); returns false if it isn't orbiting. */
    public boolean startStrike(@Nullable class_1297 target, class_243 point) {
        if (this.state() != ORBIT) {
            return false;
        }
        this.setState(STRIKE);
        this.targetId = target != null ? target.method_5628() : -1;
        this.targetPos = point;
        this.embedTicks = 0;
        // Pitch varies between 0.9 and 1.1.
        this.method_5783(ModSounds.UMBRAL_STRIKE, 1.0f, 0.9f + this.field_5974.method_43057() * 0.2f);
        return true;
    }

    public void startRecall() {
        if (this.state() == ORBIT || this.state() == SUMMON || this.state() == RETURN) {
            this.setState(RECALL);
        }
    }

    private void tickStrike(class_3218 world, class_3222 owner) {
        if (this.embedTicks > 0) {
            if (--this.embedTicks == 0) {
                // setState clears the hit set, so the return flight may strike the same entities
                // again.
                this.setState(RETURN);
            }
            return;
        }
        class_1297 target = this.targetId >= 0 ? world.method_8469(this.targetId) : null;
        // A target that is gone or dead falls back to the fixed point given at launch.
        class_243 goal = target != null && target.method_5805() ? target.method_5829().method_1005() : this.targetPos;
        // stateTicks is already 1 on the first strike tick, so speeds run 1.45, 1.9, 2.35, 2.8,
        // then cap at 3.2 from the fifth tick.
        double speed = Math.min(3.2, 1.0 + this.stateTicks * 0.45);
        boolean arrived = this.moveTowards(goal, speed);
        this.damageAlong(world, owner, STRIKE_DAMAGE);
        if (arrived) {
            // Reaching a live target goes straight to RETURN. Otherwise the blade stays embedded
            // for 5 ticks, counted down at the top of tickStrike.
            if (target == null || !target.method_5805()) {
                // No live target at the goal: burst of effects, stay embedded briefly, then return.
                world.method_14199(VOID_DUST, this.method_23317(), this.method_23318(), this.method_23321(), 30, 0.4, 0.4, 0.4, 0.02);
                world.method_14199(class_2398.field_23190, this.method_23317(), this.method_23318(), this.method_23321(), 25, 0.3, 0.3, 0.3, 0.15);
                this.method_5783(ModSounds.UMBRAL_HIT, 0.8f, 0.7f);
                this.embedTicks = 5;
            } else {
                this.setState(RETURN);
            }
        } else if (this.stateTicks > 40) {
            // Took too long to arrive: come back.
            this.setState(RETURN);
        }
    }

    private void tickReturn(class_3218 world, class_3222 owner) {
        // Homes on the current orbit point, so the goal follows the moving owner.
        class_243 goal = orbitPoint(owner, world.method_8510(), slot(), count(), 1.0f);
        // Speed runs 0.75, 1.0, ... and caps at 2.6 from tick 9. The 80-tick limit below ends the
        // return even if the moving goal is never reached.
        double speed = Math.min(2.6, 0.5 + this.stateTicks * 0.25);
        boolean arrived = this.moveTowards(goal, speed);
        this.damageAlong(world, owner, 10.0f);
        if (arrived || this.stateTicks > 80) {
            // The velocity is cut to a quarter so the orbit spring does not carry the full return
            // speed past the slot.
            this.motion = this.motion.method_1021(0.25);
            this.setState(ORBIT);
            this.method_5783(ModSounds.UMBRAL_RETURN, 0.6f, 1.2f);
        }
    }

    private void tickRecall(class_3222 owner) {
        class_243 goal = handPosition(owner);
        // Speed caps at 2.2 from tick 7. After 60 ticks the item is handed over wherever the blade
        // is.
        double speed = Math.min(2.2, 0.6 + this.stateTicks * 0.25);
        if (this.moveTowards(goal, speed) || this.stateTicks > 60) {
            this.giveBackTo(owner, true);
        }
    }

    /** Moves toward a point by at most {@code speed}; returns whether the point was reached. */
    private boolean moveTowards(class_243 goal, double speed) {
        class_243 to = goal.method_1020(this.method_19538());
        double dist = to.method_1033();
        // Within reach, the blade lands exactly on the goal. This branch also keeps dist from
        // being a zero divisor.
        class_243 step = dist <= speed ? to : to.method_1021(speed / dist);
        this.motion = step;
        this.method_33574(this.method_19538().method_1019(step));
        return dist <= speed;
    }

    /** Two-sample swept test: a blade moving 3 blocks/tick must not tunnel through a hitbox. */
    private void damageAlong(class_3218 world, class_3222 owner, float baseDamage) {
        class_243 to = this.method_19538();
        // The segment is rebuilt from the motion of this tick, so moveTowards must run before
        // damageAlong. With a strike motion of 3.2, the segment is 3.2 blocks long. A zero motion
        // reduces the check to the single point.
        class_243 from = to.method_1020(this.motion);
        class_238 sweep = new class_238(from, to).method_1014(0.9);
        for (class_1297 entity : world.method_8333(this, sweep,
                e -> e instanceof class_1309 && e.method_5805() && e != owner
                        && !e.method_7325() && !this.hitThisFlight.contains(e.method_5628()))) {
            class_238 box = entity.method_5829().method_1014(0.6);
            // The query box inflated by 0.9 is only a coarse filter. A real hit needs an endpoint
            // inside the hitbox inflated by 0.6, or the segment between them crossing it.
            if (!box.method_1006(from) && !box.method_1006(to) && box.method_992(from, to).isEmpty()) {
                continue;
            }
            // The id is recorded before damage is applied, so an entity that rejects the damage is
            // still skipped for the rest of this pass. The particles and sound still play for it.
            this.hitThisFlight.add(entity.method_5628());
            class_1309 living = (class_1309) entity;
            // Damage is the base plus a bonus computed from the carried stack against the target.
            float damage = baseDamage + class_1890.method_8218(this.stack, living.method_6046());
            // Zeroing this right before the damage call lets a blade land even if the target was
            // hit by something else a moment earlier. hitThisFlight is what still limits a blade
            // to one hit per entity per pass.
            living.field_6008 = 0; // void blades bypass the invulnerability window
            if (living.method_5643(ModDamageTypes.umbral(world, this, owner), damage)) {
                // The effect lasts 80 ticks at amplifier 1, and only when the damage was accepted.
                living.method_37222(new class_1293(class_1294.field_5920, 80, 1), owner);
                // A near-zero motion is not normalized, which avoids dividing by a zero length.
                class_243 push = this.motion.method_1027() > 0.0001 ? this.motion.method_1029() : class_243.field_1353;
                living.method_6005(0.6, -push.field_1352, -push.field_1350);
            }
            class_243 c = living.method_5829().method_1005();
            world.method_14199(class_2398.field_11227, c.field_1352, c.field_1351, c.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
            world.method_14199(VOID_DUST, c.field_1352, c.field_1351, c.field_1350, 20, 0.3, 0.4, 0.3, 0.02);
            world.method_14199(RUNE_DUST, c.field_1352, c.field_1351, c.field_1350, 12, 0.3, 0.4, 0.3, 0.02);
            this.method_5783(ModSounds.UMBRAL_HIT, 1.0f, 0.9f + this.field_5974.method_43057() * 0.25f);
        }
    }

    /**
     * The one choke point where the item leaves the blade: main hand if empty, else inventory (or
     * ground). Setting the stored stack empty first keeps a second call from giving it twice.
     */
    private void giveBackTo(class_3222 owner, boolean effects) {
        if (this.stack.method_7960()) {
            this.method_31472();
            return;
        }
        class_1799 give = this.stack.method_7972();
        this.stack = class_1799.field_8037;
        // An empty main hand receives the item directly. Otherwise it goes through the inventory
        // insert.
        if (owner.method_6047().method_7960()) {
            owner.method_6122(class_1268.field_5808, give);
        } else {
            owner.method_31548().method_7398(give);
        }
        if (effects) {
            owner.method_37908().method_43128(null, owner.method_23317(), owner.method_23318(), owner.method_23321(),
                    ModSounds.UMBRAL_RETURN, class_3419.field_15248, 0.9f, 1.0f);
            if (owner.method_37908() instanceof class_3218 world) {
                class_243 hand = handPosition(owner);
                world.method_14199(RUNE_DUST, hand.field_1352, hand.field_1351, hand.field_1350, 15, 0.2, 0.2, 0.2, 0.02);
            }
        }
        this.method_31472();
    }

    private void dropAsItem() {
        if (!this.stack.method_7960()) {
            this.method_5775(this.stack.method_7972());
            this.stack = class_1799.field_8037;
        }
        this.method_31472();
    }

    @Override
    public void method_5783(class_3414 sound, float volume, float pitch) {
        this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                sound, class_3419.field_15248, volume, pitch);
    }

    /** Client: pure derivation from (state, prev transform, owner transform) plus trail emission. */
    private void clientTick() {
        int state = this.state();
        if (state != this.lastClientState) {
            this.lastClientState = state;
            this.clientStateTicks = 0;
        }
        this.clientStateTicks++;
        if (this.clientPos == null) {
            this.clientPos = this.method_19538();
        }
        this.prevClientPos = this.clientPos;
        this.prevClientDir = this.clientDir;
        this.prevSpin = this.spin;

        class_1297 owner = this.method_37908().method_8469(this.ownerId());
        class_243 desiredDir;
        if ((state == ORBIT || state == SUMMON) && owner != null) {
            // Same orbit formula as the server.
            class_243 goal = orbitPoint(owner, this.method_37908().method_8510(), this.slot(), this.count(), 1.0f);
            // These constants must match followOrbit, or the client orbit drifts from the server
            // one.
            this.clientMotion = this.clientMotion.method_1019(goal.method_1020(this.clientPos).method_1021(0.16)).method_1021(0.72);
            this.clientPos = this.clientPos.method_1019(this.clientMotion);
            // Point along the owner's look, tilted up and outward, with a slow sideways sway and a
            // lean into the blade's own motion.
            class_243 look = owner.method_5828(1.0f);
            class_243 out = this.clientPos.method_1020(owner.method_19538()).method_18805(1.0, 0.0, 1.0);
            out = out.method_1027() > 0.0001 ? out.method_1029() : class_243.field_1353;
            class_243 tangent = new class_243(-out.field_1350, 0.0, out.field_1352);
            double sway = Math.sin(this.field_6012 * 0.11) * 0.08;
            desiredDir = look.method_1031(0.0, 0.3, 0.0)
                    .method_1019(out.method_1021(0.12))
                    .method_1019(tangent.method_1021(sway))
                    .method_1019(this.clientMotion.method_1021(1.5));
            // Extra spin right after a summon, fading out over SUMMON_TICKS; otherwise a gentle roll.
            float spinBoost = (state == SUMMON) ? 38.0f * Math.max(0.0f, 1.0f - this.clientStateTicks / (float) SUMMON_TICKS) : 0.0f;
            float roll = 8.0f * (float) Math.sin(this.field_6012 * 0.07);
            // The spin eases 15% toward the roll each tick, measured as a wrapped angle
            // difference.
            this.spin += class_3532.method_15393(roll - this.spin) * 0.15f + spinBoost;
        } else {
            // In flight: ease toward the server position and face the travel direction
            // (backwards while recalled).
            class_243 before = this.clientPos;
            // The client covers 65% of the gap to the synced position each tick. A 2-block gap
            // leaves 0.7 blocks after one tick.
            this.clientPos = this.clientPos.method_1019(this.method_19538().method_1020(this.clientPos).method_1021(0.65));
            this.clientMotion = this.clientPos.method_1020(before);
            // When barely moving, the last direction is kept rather than normalizing a tiny
            // vector.
            class_243 travel = this.clientMotion.method_1027() > 0.0001 ? this.clientMotion.method_1029() : this.clientDir;
            desiredDir = state == RECALL ? travel.method_1021(-1.0) : travel;
            this.spin += state == STRIKE ? 46.0f : state == RETURN ? 28.0f : 14.0f;
        }
        if (desiredDir.method_1027() > 1e-6) {
            // The direction turns 35% of the way toward the desired one each tick. A blend near
            // zero, as when the two point opposite ways, leaves it unchanged.
            class_243 mixed = this.clientDir.method_1019(desiredDir.method_1029().method_1020(this.clientDir).method_1021(0.35));
            if (mixed.method_1027() > 1e-6) {
                this.clientDir = mixed.method_1029();
            }
        }
        this.spawnClientParticles(state);
    }

    /**
     * The trail: void and rune dust at a random point along the blade while orbiting (plus a
     * burst while summoning), and a dotted streak between the last two positions while in flight.
     */
    private void spawnClientParticles(int state) {
        class_1937 world = this.method_37908();
        class_243 pos = this.clientPos;
        if (pos == null) {
            return;
        }
        // The random offset along the blade spans -0.56 to +1.04 blocks from its centre, weighted
        // toward the forward end.
        class_243 p = pos.method_1019(this.clientDir.method_1021((this.field_5974.method_43058() - 0.35) * 1.6));
        if (state == ORBIT || state == SUMMON) {
            if (this.field_5974.method_43048(2) == 0) {
                world.method_8406(VOID_DUST, p.field_1352, p.field_1351, p.field_1350, 0.0, -0.01, 0.0);
            }
            if (this.field_5974.method_43048(3) == 0) {
                world.method_8406(RUNE_DUST, p.field_1352, p.field_1351, p.field_1350, 0.0, 0.02, 0.0);
            }
            if (this.field_5974.method_43048(6) == 0) {
                world.method_8406(class_2398.field_11249, p.field_1352, p.field_1351, p.field_1350, 0.0, 0.0, 0.0);
            }
            if (this.field_5974.method_43048(10) == 0) {
                world.method_8406(class_2398.field_11251, p.field_1352, p.field_1351, p.field_1350, 0.0, 0.01, 0.0);
            }
            if (state == SUMMON) {
                for (int i = 0; i < 3; i++) {
                    world.method_8406(class_2398.field_23190, p.field_1352, p.field_1351, p.field_1350,
                            (this.field_5974.method_43058() - 0.5) * 0.2, 0.05, (this.field_5974.method_43058() - 0.5) * 0.2);
                }
            }
            return;
        }
        // In flight: a streak from last tick's position (six interpolated dots, no real history).
        class_243 prev = this.prevClientPos != null ? this.prevClientPos : pos;
        for (int i = 0; i < 6; i++) {
            // k runs 0 to 5/6, so the dots start at the previous position and stop short of the
            // current one.
            double k = i / 6.0;
            class_243 q = prev.method_1019(pos.method_1020(prev).method_1021(k));
            world.method_8406(i % 2 == 0 ? VOID_DUST : RUNE_DUST,
                    q.field_1352, q.field_1351, q.field_1350, 0.0, 0.0, 0.0);
        }
        if (this.field_5974.method_43048(2) == 0) {
            world.method_8406(class_2398.field_11237, pos.field_1352, pos.field_1351, pos.field_1350, 0.0, 0.02, 0.0);
        }
        world.method_8406(class_2398.field_11249, p.field_1352, p.field_1351, p.field_1350, 0.0, 0.0, 0.0);
    }

    /** Interpolated render position; empty before the first client tick. */
    public Optional<class_243> renderPos(float tickDelta) {
        if (this.clientPos == null) {
            return Optional.empty();
        }
        class_243 prev = this.prevClientPos != null ? this.prevClientPos : this.clientPos;
        // Before the first flight tick the previous position equals the current one, so
        // interpolation holds still.
        return Optional.of(prev.method_35590(this.clientPos, tickDelta));
    }

    public class_243 renderDir(float tickDelta) {
        class_243 d = this.prevClientDir.method_35590(this.clientDir, tickDelta);
        // A degenerate blend falls back to straight up.
        return d.method_1027() > 1e-6 ? d.method_1029() : new class_243(0, 1, 0);
    }

    public float renderSpin(float tickDelta) {
        return class_3532.method_16439(tickDelta, this.prevSpin, this.spin);
    }
}
