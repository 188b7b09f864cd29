// Stand-in for Minecraft 1.20.1 (entity/projectile/thrown/ThrownEntity): flies along its
// velocity, hitting the first block or entity on the way.
package net.minecraft;

/** Stand-in for entity/projectile/thrown/ThrownEntity. */
public abstract class class_1682 extends class_1676 {
    protected class_1682(class_1299<? extends class_1682> type, class_1937 world) {
        super(type, world);
    }

    protected class_1682(class_1299<? extends class_1682> type, class_1309 owner, class_1937 world) {
        this(type, world);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        field_6014 = owner.method_23317();
        field_6036 = owner.method_23320() - 0.1;
        field_5969 = owner.method_23321();
        method_7432(owner);
    }

    protected float method_7490() { return 0.03F; } // getGravity

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 pos = method_19538();
        class_243 end = pos.method_1019(method_18798());
        class_239 hit = method_37908().method_17742(new class_3959(pos, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        if (hit.method_17783() != class_239.class_240.field_1333) end = hit.method_17784();
        class_3966 entityHit = class_1675.method_18075(this, pos, end,
                method_5829().method_18804(method_18798()).method_1014(1.0), this::method_26958, Double.MAX_VALUE);
        if (entityHit != null) hit = entityHit;
        if (hit.method_17783() != class_239.class_240.field_1333) method_7488(hit);
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        // Drag is 0.99 even in water here; the game slows a thrown entity that is touching water
        // by 0.8 instead.
        v = v.method_1021(0.99);
        if (!method_5740()) v = v.method_1031(0, -method_7490(), 0);
        method_18799(v);
    }
}
