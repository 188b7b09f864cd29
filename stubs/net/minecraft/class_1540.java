// Stand-in for Minecraft 1.20.1 (entity/FallingBlockEntity): a block lifted out of the world that
// falls and lands again (or drops its item).
package net.minecraft;

/** Stand-in for entity/FallingBlockEntity. */
public class class_1540 extends class_1297 {
    public boolean field_7193 = true; // dropItem
    private class_2680 block = class_2246.field_10124.method_9564();

    public class_1540(class_1299<? extends class_1540> type, class_1937 world) {
        super(type, world);
    }

    /** Takes the block out of the world and spawns it as a falling entity. */
    public static class_1540 method_40005(class_1937 world, class_2338 pos, class_2680 state) { // spawnFromBlock
        class_1540 e = new class_1540(class_1299.field_6089, world);
        e.block = state;
        e.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        world.method_8652(pos, state.method_26227().method_15769() ? class_2246.field_10124.method_9564() : class_2246.field_10382.method_9564(), 3);
        world.method_8649(e);
        return e;
    }

    public class_2680 method_6962() { return block; } // getBlockState

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_5740()) method_18799(method_18798().method_1031(0, -0.04, 0));
        method_5784(method_18798());
        method_18799(method_18798().method_1021(0.98));
        if (!method_37908().field_9236 && (field_5952 || field_6012 > 600)) {
            class_2338 pos = method_24515();
            if (field_5952 && method_37908().method_8320(pos).method_26215()) method_37908().method_8652(pos, block, 3);
            else if (field_7193) method_5775(new class_1799(block.method_26204()));
            method_31472();
        }
    }

    @Override
    protected void method_5693() { }
    @Override
    protected void method_5749(class_2487 nbt) { }
    @Override
    protected void method_5652(class_2487 nbt) { }
}
