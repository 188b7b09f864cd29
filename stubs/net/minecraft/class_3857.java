// Stand-in for Minecraft 1.20.1 (entity/projectile/thrown/ThrownItemEntity): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/projectile/thrown/ThrownItemEntity. */
public abstract class class_3857 extends class_1682 implements class_3856 {
    private static final class_2940<class_1799> ITEM = class_2945.method_12791(class_3857.class, class_2943.field_13322);

    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    protected class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) {
        super(type, owner, world);
    }

    @Override
    protected void method_5693() { field_6011.method_12784(ITEM, class_1799.field_8037); }

    protected abstract class_1792 method_16942(); // getDefaultItem

    /**
     * Keeps a copy with its full count; the game keeps one item, and only for non-default stacks.
     */
    public void method_16940(class_1799 stack) { field_6011.method_12778(ITEM, stack.method_7972()); } // setItem

    @Override
    public class_1799 method_7495() {
        class_1799 stack = field_6011.method_12789(ITEM);
        return stack.method_7960() ? new class_1799(method_16942()) : stack;
    }
}
