// Stand-in for Minecraft 1.20.1 (block/Block): only what the mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for block/Block. */
public class class_2248 extends class_4970 implements class_1935 {
    /** Each block's item, filled when a BlockItem is made. */
    static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();
    protected final class_2689<class_2248, class_2680> field_10647; // stateManager
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        field_10647 = builder.method_11668(class_2680::new);
        defaultState = field_10647.method_11664();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { } // appendProperties

    public class_2689<class_2248, class_2680> method_9595() { return field_10647; } // getStateManager

    public final class_2680 method_9564() { return defaultState; } // getDefaultState

    protected final void method_9590(class_2680 state) { defaultState = state; } // setDefaultState

    public class_2680 method_9605(class_1750 ctx) { return method_9564(); } // getPlacementState

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) { } // onPlaced

    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) { // createCuboidShape
        return new class_265(new class_238(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16));
    }

    /** Drops the block's item at the position, as its loot table would. */
    public static void method_9511(class_2680 state, class_1937 world, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) { // dropStacks
        // Always spawns exactly one of the block's own item at the block's center, with no loot
        // table, tool check, game-rule check or random offset, while Minecraft drops whatever the
        // loot table yields at a slightly jittered point.
        class_1792 item = state.method_26204().method_8389();
        if (!world.field_9236 && item != class_1802.field_8162) {
            class_1542 drop = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, new class_1799(item));
            world.method_8649(drop);
        }
    }

    @Override
    public class_1792 method_8389() { return BLOCK_ITEMS.getOrDefault(this, class_1802.field_8162); } // asItem

    public String method_9539() { // getTranslationKey
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "block." + id.method_12836() + "." + id.method_12832();
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
