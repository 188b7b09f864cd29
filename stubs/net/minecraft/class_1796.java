// Stand-in for Minecraft 1.20.1 (entity/player/ItemCooldownManager): only what the mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for entity/player/ItemCooldownManager: per-item cooldowns counted in ticks. */
public class class_1796 {
    private record Entry(int startTick, int endTick) {
    }

    private final Map<class_1792, Entry> entries = new HashMap<>();
    private int tick;

    public boolean method_7904(class_1792 item) { return method_7905(item, 0.0F) > 0.0F; } // isCoolingDown

    public float method_7905(class_1792 item, float partialTicks) { // getCooldownProgress
        Entry e = entries.get(item);
        if (e == null) return 0.0F;
        float total = e.endTick - e.startTick;
        float left = e.endTick - (tick + partialTicks);
        return class_3532.method_15363(left / total, 0.0F, 1.0F);
    }

    public void method_7903() { // update
        tick++;
        entries.values().removeIf(e -> e.endTick <= tick);
    }

    public void method_7906(class_1792 item, int duration) { entries.put(item, new Entry(tick, tick + duration)); } // set

    public void method_7900(class_1792 item) { entries.remove(item); } // remove

    /** The server's cooldown update packets: the client's copy gets the same cooldowns left. */
    public void syncTo(class_1796 to) {
        to.entries.clear();
        entries.forEach((item, e) -> to.entries.put(item, new Entry(to.tick - tick + e.startTick, to.tick - tick + e.endTick)));
    }
}
