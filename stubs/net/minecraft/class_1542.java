// Stand-in for Minecraft 1.20.1 (entity/ItemEntity): a dropped stack.
package net.minecraft;

import java.util.UUID;

/** Stand-in for entity/ItemEntity. */
public class class_1542 extends class_1297 implements class_8046 {
    private static final class_2940<class_1799> STACK = class_2945.method_12791(class_1542.class, class_2943.field_13322);
    private UUID owner;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Sets no velocity, unlike the game's constructor, which gives a new item a small random push.
     */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        method_6979(stack);
    }

    @Override
    protected void method_5693() { field_6011.method_12784(STACK, class_1799.field_8037); }

    public class_1799 method_6983() { return field_6011.method_12789(STACK); } // getStack
    public void method_6979(class_1799 stack) { field_6011.method_12778(STACK, stack); } // setStack

    @Override
    public class_1297 method_24921() { return owner == null ? null : method_37908().method_18470(owner); }

    @Override
    protected void method_5749(class_2487 nbt) { method_6979(class_1799.method_7915(nbt.method_10562("Item"))); }
    @Override
    protected void method_5652(class_2487 nbt) { nbt.method_10566("Item", method_6983().method_7953(new class_2487())); }
}
