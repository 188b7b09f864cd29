// Stand-in for Fabric API's LootTableEvents: MODIFY runs when the stand-in builds a loot table.
package net.fabricmc.fabric.api.loot.v2;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2960;
import net.minecraft.class_52;

public final class LootTableEvents {
    public static final Event<Modify> MODIFY = EventFactory.createArrayBacked(Modify.class,
            listeners -> (rm, lm, id, builder, source) -> { for (Modify l : listeners) l.modifyLootTable(rm, lm, id, builder, source); });

    private LootTableEvents() {}

    /** The resource and loot managers are not used by the stand-in's callers. */
    @FunctionalInterface
    public interface Modify {
        void modifyLootTable(Object resourceManager, Object lootManager, class_2960 id, class_52.class_53 tableBuilder,
                LootTableSource source);
    }
}
