// Stand-in for Minecraft 1.20.1 (entity/projectile/ProjectileEntity): owner, launch velocity and
// the hit dispatch.
package net.minecraft;

import java.util.UUID;

/** Stand-in for entity/projectile/ProjectileEntity. */
public abstract class class_1676 extends class_1297 implements class_8046 {
    private UUID ownerUuid;
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 entity) { // setOwner
        owner = entity;
        ownerUuid = entity == null ? null : entity.method_5667();
    }

    @Override
    public class_1297 method_24921() { // getOwner
        if (owner != null && !owner.method_31481()) return owner;
        if (ownerUuid != null) {
            for (class_1297 e : method_37908().allEntities()) if (e.method_5667().equals(ownerUuid)) return owner = e;
        }
        return null;
    }

    /** The game's launch: normalised direction times speed, with divergence noise. */
    public void method_7485(double x, double y, double z, float speed, float divergence) { // setVelocity
        // Noise here is Gaussian times 0.0075; the game spreads it triangularly, with deviation
        // 0.0172275 times divergence.
        class_243 v = new class_243(x, y, z).method_1029().method_1031(
                field_5974.method_43059() * 0.0075 * divergence, field_5974.method_43059() * 0.0075 * divergence,
                field_5974.method_43059() * 0.0075 * divergence).method_1021(speed);
        method_18799(v);
        method_36456((float) (class_3532.method_15349(v.field_1352, v.field_1350) * 57.2957763671875));
        method_36457((float) (class_3532.method_15349(v.field_1351, v.method_37267()) * 57.2957763671875));
    }

    protected boolean method_26958(class_1297 entity) { // canHit
        // The owner can never be hit here; the game lets a projectile hit its owner once the
        // projectile has left the owner.
        return !entity.method_7325() && entity.method_5805() && entity.method_5863() && entity != method_24921();
    }

    protected void method_7488(class_239 hit) { // onCollision
        if (hit.method_17783() == class_239.class_240.field_1331) method_7454((class_3966) hit);
        else if (hit.method_17783() == class_239.class_240.field_1332) method_24920((class_3965) hit);
    }

    protected void method_7454(class_3966 hit) { } // onEntityHit

    protected void method_24920(class_3965 hit) { } // onBlockHit

    @Override
    protected void method_5652(class_2487 nbt) {
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_25928("Owner")) ownerUuid = nbt.method_25926("Owner");
    }
}
