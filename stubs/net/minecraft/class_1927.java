// Stand-in for Minecraft 1.20.1 (world/explosion/Explosion): damages and pushes entities around
// it, and breaks blocks when its source type destroys them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for world/explosion/Explosion. */
public class class_1927 {
    private final class_1937 world;
    private final class_1297 entity;
    private final double x;
    private final double y;
    private final double z;
    private final float power;
    private final boolean destroy;
    private final List<class_2338> affectedBlocks = new ArrayList<>();

    public class_1927(class_1937 world, class_1297 entity, double x, double y, double z, float power, boolean destroy) {
        this.world = world;
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.destroy = destroy;
    }

    public class_243 getPosition() { return new class_243(x, y, z); }
    public float power() { return power; }
    public List<class_2338> method_8346() { return affectedBlocks; } // getAffectedBlocks
    public class_1297 entity() { return entity; }

    /** The game's exposure: the share of sample points in the entity's box that see the centre. */
    private float exposure(class_1297 e) {
        class_238 box = e.method_5829();
        class_243 center = getPosition();
        int seen = 0;
        int total = 0;
        // Samples a fixed 27-point grid (fractions 0, 0.5 and 1), unlike the game's spacing by box
        // size; 20 clear points give 0.74.
        for (double fx = 0; fx <= 1; fx += 0.5) {
            for (double fy = 0; fy <= 1; fy += 0.5) {
                for (double fz = 0; fz <= 1; fz += 0.5) {
                    class_243 p = new class_243(class_3532.method_16436(fx, box.field_1323, box.field_1320),
                            class_3532.method_16436(fy, box.field_1322, box.field_1325), class_3532.method_16436(fz, box.field_1321, box.field_1324));
                    if (world.method_17742(new class_3959(p, center, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, e))
                            .method_17783() == class_239.class_240.field_1333) seen++;
                    total++;
                }
            }
        }
        return (float) seen / total;
    }

    public void method_8348() { // collectBlocksAndDamageEntities
        float q = power * 2.0F;
        class_238 area = new class_238(x - q - 1, y - q - 1, z - q - 1, x + q + 1, y + q + 1, z + q + 1);
        for (class_1297 e : world.method_8333(entity, area, other -> true)) {
            double dist = Math.sqrt(e.method_5649(x, y, z)) / q;
            if (dist > 1.0) continue;
            // Uses eye height for every entity; the game uses feet height for TNT.
            class_243 d = new class_243(e.method_23317() - x, e.method_23320() - y, e.method_23321() - z);
            if (d.method_1033() == 0) continue;
            double impact = (1.0 - dist) * exposure(e);
            e.method_5643(world.method_48963().method_48807(entity, entity instanceof class_1676 p ? p.method_24921() : entity),
                    (float) ((int) ((impact * impact + impact) / 2.0 * 7.0 * q + 1.0)));
            e.method_18799(e.method_18798().method_1019(d.method_1029().method_1021(impact)));
        }
        if (!destroy) return;
        // A sphere test replaces the game's random rays: at power 4 a resistance-6 block 2 away
        // breaks, as 6.3 times 0.3 is 1.89, below 2.
        int r = (int) Math.ceil(power);
        class_2338 c = class_2338.method_49637(x, y, z);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    class_2338 p = c.method_10069(dx, dy, dz);
                    class_2680 state = world.method_8320(p);
                    double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    if (!state.method_26215() && dist <= power && (state.blastResistance() + 0.3F) * 0.3F < power - dist) affectedBlocks.add(p);
                }
            }
        }
    }

    public void method_8350() { // affectWorld
        for (class_2338 p : affectedBlocks) world.method_22352(p, true);
    }
}
