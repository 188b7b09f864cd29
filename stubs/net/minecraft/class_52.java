// Stand-in for Minecraft 1.20.1 (loot/LootTable): pools that generate stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableSource;

/** Stand-in for loot/LootTable. */
public class class_52 {
    private final List<class_55> pools;

    private class_52(List<class_55> pools) {
        this.pools = pools;
    }

    public static class_53 method_324() { return new class_53(); } // builder

    /** Builds a table the way the loot manager does: Fabric's MODIFY event runs on its builder. */
    public static class_52 load(class_2960 id, class_53 builder, LootTableSource source) {
        LootTableEvents.MODIFY.invoker().modifyLootTable(null, null, id, builder, source);
        return builder.method_338();
    }

    public List<class_1799> generate(class_5819 random) {
        List<class_1799> out = new ArrayList<>();
        for (class_55 pool : pools) pool.addGeneratedLoot(out, random);
        return out;
    }

    /** Stand-in for loot/LootTable$Builder. */
    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        public class_53 method_336(class_55.class_56 pool) { pools.add(pool.method_355()); return this; } // pool
        public class_52 method_338() { return new class_52(new ArrayList<>(pools)); } // build
    }
}
