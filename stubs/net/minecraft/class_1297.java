// Stand-in for Minecraft 1.20.1 (entity/Entity): position, velocity, rotation, age, tracked
// data, NBT, fire, command tags and removal.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

/** Stand-in for entity/Entity. */
public abstract class class_1297 implements class_1275, class_5568 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();
    private final class_1299<?> type;
    private class_1937 world;
    private int id = CURRENT_ID.incrementAndGet();
    protected UUID field_6021 = UUID.randomUUID(); // uuid
    private double x;
    private double y;
    private double z;
    public double field_6014; // prevX
    public double field_6036; // prevY
    public double field_5969; // prevZ
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    public float field_5982; // prevYaw
    public float field_6004; // prevPitch
    public int field_6012; // age
    public int field_6008; // timeUntilRegen
    public float field_6017; // fallDistance
    public boolean field_6037; // velocityModified
    public boolean field_5960; // noClip
    public float field_5973; // horizontalSpeed
    public float field_6039; // prevHorizontalSpeed
    protected boolean field_5952; // onGround
    protected final class_5819 field_5974 = class_5819.method_43047(); // random
    protected final class_2945 field_6011; // dataTracker
    private final Set<String> commandTags = new HashSet<>();
    private class_5529 removalReason;
    private int fireTicks = -1;
    private boolean noGravity;
    private boolean sprinting;
    private boolean invisible;
    private boolean silent;
    protected class_4048 dimensions;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type == null ? class_4048.method_18385(0.6F, 1.8F) : type.method_18386();
        this.field_6011 = new class_2945(this);
        method_5693();
    }

    protected abstract void method_5693(); // initDataTracker

    protected abstract void method_5749(class_2487 nbt); // readCustomDataFromNbt

    protected abstract void method_5652(class_2487 nbt); // writeCustomDataToNbt

    public class_1299<?> method_5864() { return type; } // getType
    public class_1937 method_37908() { return world; } // getWorld
    public void method_51502(class_1937 w) { world = w; } // setWorld
    public MinecraftServer method_5682() { return world == null ? null : world.method_8503(); } // getServer
    public class_8109 method_48923() { return world.method_48963(); } // getDamageSources
    public class_2945 method_5841() { return field_6011; } // getDataTracker

    @Override
    public int method_5628() { return id; }
    public void method_5838(int newId) { id = newId; } // setId
    @Override
    public UUID method_5667() { return field_6021; }
    public void method_5826(UUID uuid) { field_6021 = uuid; } // setUuid

    public double method_23317() { return x; } // getX
    public double method_23318() { return y; } // getY
    public double method_23321() { return z; } // getZ
    public class_243 method_19538() { return new class_243(x, y, z); } // getPos
    public double method_23323(double heightScale) { return y + dimensions.field_18068 * heightScale; } // getBodyY
    public double method_23320() { return y + method_5751(); } // getEyeY
    public class_243 method_33571() { return new class_243(x, method_23320(), z); } // getEyePos
    public float method_5751() { return dimensions.field_18068 * 0.85F; } // getStandingEyeHeight
    public float method_17681() { return dimensions.field_18067; } // getWidth
    public float method_17682() { return dimensions.field_18068; } // getHeight
    public boolean method_24828() { return field_5952; } // isOnGround
    public void method_24830(boolean onGround) { field_5952 = onGround; } // setOnGround

    @Override
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }

    @Override
    public class_238 method_5829() {
        double w = dimensions.field_18067 / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + dimensions.field_18068, z + w);
    }

    public void method_5814(double nx, double ny, double nz) { x = nx; y = ny; z = nz; } // setPosition
    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); } // setPosition

    public void method_5808(double nx, double ny, double nz, float nyaw, float npitch) { // refreshPositionAndAngles
        method_5814(nx, ny, nz);
        field_6014 = nx;
        field_6036 = ny;
        field_5969 = nz;
        method_36456(nyaw);
        method_36457(npitch);
        field_5982 = nyaw;
        field_6004 = npitch;
    }

    public class_243 method_30950(float td) { // getLerpedPos
        return new class_243(class_3532.method_16436(td, field_6014, x), class_3532.method_16436(td, field_6036, y), class_3532.method_16436(td, field_5969, z));
    }

    public class_243 method_5836(float td) { // getCameraPosVec
        return method_30950(td).method_1031(0, method_5751(), 0);
    }

    public class_243 method_18798() { return velocity; } // getVelocity
    public void method_18799(class_243 v) { velocity = v; } // setVelocity
    public void method_18800(double vx, double vy, double vz) { method_18799(new class_243(vx, vy, vz)); } // setVelocity
    public void method_5762(double dx, double dy, double dz) { method_18799(velocity.method_1031(dx, dy, dz)); } // addVelocity

    public float method_36454() { return yaw; } // getYaw
    public float method_36455() { return pitch; } // getPitch
    /**
     * Unlike the game, which logs an error and keeps the old yaw or pitch when given a non-finite
     * value, this stub stores it as given.
     */
    public void method_36456(float v) { yaw = v; } // setYaw
    public void method_36457(float v) { pitch = Math.max(-90, Math.min(90, v)); } // setPitch
    public float method_5705(float td) { return td == 1.0F ? yaw : class_3532.method_16439(td, field_5982, yaw); } // getYaw
    public float method_5695(float td) { return td == 1.0F ? pitch : class_3532.method_16439(td, field_6004, pitch); } // getPitch
    public class_243 method_5828(float td) { return class_243.method_1030(method_5695(td), method_5705(td)); } // getRotationVec
    public class_243 method_5720() { return method_5828(1.0F); } // getRotationVector

    public boolean method_5624() { return sprinting; } // isSprinting
    public void method_5728(boolean v) { sprinting = v; } // setSprinting
    public boolean method_5767() { return invisible; } // isInvisible
    public void method_5648(boolean v) { invisible = v; } // setInvisible
    public boolean method_5740() { return noGravity; } // hasNoGravity
    public void method_5875(boolean v) { noGravity = v; } // setNoGravity
    public boolean method_5701() { return silent; } // isSilent

    /**
     * The game also treats fire-immune entities as not burning; this stub only checks the fire
     * ticks.
     */
    public boolean method_5809() { return fireTicks > 0; } // isOnFire
    public int method_20802() { return fireTicks; } // getFireTicks
    /**
     * The game shortens the duration for living entities by their Fire Protection enchantments;
     * this stub does not.
     */
    public void method_5639(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); } // setOnFireFor

    public Set<String> method_5752() { return commandTags; } // getCommandTags
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); } // addCommandTag
    public boolean method_5738(String tag) { return commandTags.remove(tag); } // removeScoreboardTag

    public boolean method_5805() { return !method_31481(); } // isAlive
    public boolean method_31481() { return removalReason != null; } // isRemoved
    public class_5529 method_35049() { return removalReason; } // getRemovalReason
    public void method_5650(class_5529 reason) { // remove
        if (removalReason == null) removalReason = reason;
        if (world != null) world.removeEntity(this);
    }
    public void method_31472() { method_5650(class_5529.field_26999); } // discard

    public boolean method_5863() { return false; } // canHit
    public boolean method_5732() { return true; } // isAttackable
    public boolean method_7325() { return false; } // isSpectator
    public boolean method_5722(class_1297 other) { return false; } // isTeammate
    public boolean method_5765() { return false; } // hasVehicle
    public class_1297 method_5854() { return null; } // getVehicle
    public boolean method_5794(class_1297 e) { return false; } // isConnectedThroughVehicle
    public boolean method_5753() { return type != null && type.method_19946(); } // isFireImmune

    public double method_5649(double ox, double oy, double oz) { // squaredDistanceTo
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }
    public double method_5858(class_1297 e) { return method_5649(e.x, e.y, e.z); } // squaredDistanceTo
    public float method_5739(class_1297 e) { return (float) Math.sqrt(method_5858(e)); } // distanceTo

    /**
     * The game averages all three box sides, (2 × width + height) / 3, and also scales by the
     * render distance multiplier; for a 0.6 by 1.8 box the limit here is 1.2 × 64 = 76.8 blocks
     * against 64 in the game.
     */
    public boolean method_5640(double distance) { // shouldRender
        double d = method_5829().method_1005().method_1020(new class_243(x, y, z)).method_1033();
        double len = (dimensions.field_18067 + dimensions.field_18068) / 2.0 * 64.0;
        return distance < len * len || d < 0;
    }

    public boolean method_5643(class_1282 source, float amount) { // damage
        return false;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) { // playSound
        if (!silent) world.method_43128(null, x, y, z, sound, class_3419.field_15254, volume, pitch);
    }

    public class_1542 method_5775(class_1799 stack) { // dropStack
        // The game also gives the new item its default pickup delay of 10 ticks; this stub sets no
        // pickup delay.
        if (stack.method_7960() || world.field_9236) return null;
        class_1542 item = new class_1542(world, x, y, z, stack);
        world.method_8649(item);
        return item;
    }

    public class_2596<class_2602> method_18002() { return new class_2604(this); } // createSpawnPacket

    public class_2561 method_5477() { return class_2561.method_43471(type == null ? "entity" : type.method_5882()); }

    /** One game tick. */
    public void method_5773() { method_5670(); } // tick

    public void method_5670() { // baseTick
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_5982 = yaw;
        field_6004 = pitch;
        field_6039 = field_5973;
        field_6012++;
        // For a fire-immune entity the game takes four fire ticks per tick and deals no damage;
        // here every entity loses one tick and gets the damage call.
        if (fireTicks > 0) {
            if (!world.field_9236 && fireTicks % 20 == 0) method_5643(method_48923().method_48817(), 1.0F);
            fireTicks--;
        }
    }

    /** Moves by the offset, stopping at solid blocks axis by axis unless noClip. */
    public void method_5784(class_243 movement) { // move
        if (field_5960) {
            method_5814(x + movement.field_1352, y + movement.field_1351, z + movement.field_1350);
            return;
        }
        double mx = movement.field_1352, my = movement.field_1351, mz = movement.field_1350;
        if (my != 0 && world.collides(method_5829().method_989(0, my, 0))) my = 0;
        if (mx != 0 && world.collides(method_5829().method_989(mx, my, 0))) mx = 0;
        if (mz != 0 && world.collides(method_5829().method_989(mx, my, mz))) mz = 0;
        field_5952 = movement.field_1351 < 0 && my == 0;
        if (mx != movement.field_1352) velocity = new class_243(0, velocity.field_1351, velocity.field_1350);
        if (my != movement.field_1351) velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
        if (mz != movement.field_1350) velocity = new class_243(velocity.field_1352, velocity.field_1351, 0);
        field_5973 += (float) Math.sqrt(mx * mx + mz * mz) * 0.6F;
        method_5814(x + mx, y + my, z + mz);
    }

    /** Saves the entity with its custom data, as a chunk save would. */
    public class_2487 method_5647(class_2487 nbt) { // writeNbt
        // The game stores Pos, Motion and Rotation as lists and Tags as a list of strings, and
        // writes id in a separate save step.
        nbt.method_10582("id", class_7923.field_41177.method_10221(type).toString());
        nbt.method_10549("PosX", x);
        nbt.method_10549("PosY", y);
        nbt.method_10549("PosZ", z);
        nbt.method_10549("MotionX", velocity.field_1352);
        nbt.method_10549("MotionY", velocity.field_1351);
        nbt.method_10549("MotionZ", velocity.field_1350);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        nbt.method_10567("Fire", (byte) 0);
        nbt.method_10569("FireTicks", fireTicks);
        nbt.method_25927("UUID", field_6021);
        nbt.method_10556("NoGravity", noGravity);
        class_2487 tags = new class_2487();
        commandTags.forEach(t -> tags.method_10556(t, true));
        nbt.method_10566("Tags", tags);
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) { // readNbt
        method_5808(nbt.method_10574("PosX"), nbt.method_10574("PosY"), nbt.method_10574("PosZ"), nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
        velocity = new class_243(nbt.method_10574("MotionX"), nbt.method_10574("MotionY"), nbt.method_10574("MotionZ"));
        fireTicks = nbt.method_10550("FireTicks");
        if (nbt.method_25928("UUID")) field_6021 = nbt.method_25926("UUID");
        noGravity = nbt.method_10577("NoGravity");
        commandTags.addAll(nbt.method_10562("Tags").method_10541());
        method_5749(nbt);
    }

    /** Stand-in for entity/Entity$RemovalReason. */
    public enum class_5529 {
        field_26998, // KILLED
        field_26999, // DISCARDED
        field_27000, // UNLOADED_TO_CHUNK
        field_27002; // CHANGED_DIMENSION

        /**
         * Changing dimension counts as destroying here; in the game only killed and discarded
         * entities do.
         */
        public boolean method_31486() { return this != field_27000; } // shouldDestroy
    }
}
