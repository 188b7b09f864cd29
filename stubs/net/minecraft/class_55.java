// Stand-in for Minecraft 1.20.1 (loot/LootPool): rolls, conditions and weighted entries.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for loot/LootPool. */
public class class_55 {
    private final class_5658 rolls;
    private final List<class_5341> conditions;
    private final List<class_79> entries;

    private class_55(class_5658 rolls, List<class_5341> conditions, List<class_79> entries) {
        this.rolls = rolls;
        this.conditions = conditions;
        this.entries = entries;
    }

    public static class_56 method_347() { return new class_56(); } // builder

    /** Adds the pool's stacks: nothing if a condition fails, else one weighted pick per roll. */
    public void addGeneratedLoot(List<class_1799> out, class_5819 random) {
        // Conditions see only the random here, not a loot context as in the game.
        for (class_5341 c : conditions) if (!c.test(random)) return;
        int total = entries.stream().mapToInt(class_79::weight).sum();
        // The roll count comes from the rolls provider alone; the game also adds bonus rolls
        // scaled by luck.
        for (int r = rolls.method_366(random); r > 0 && total > 0; r--) {
            int pick = random.method_43048(total);
            for (class_79 e : entries) {
                pick -= e.weight();
                if (pick < 0) {
                    out.add(e.generate(random));
                    break;
                }
            }
        }
    }

    /** Stand-in for loot/LootPool$Builder. */
    public static class class_56 {
        private class_5658 rolls = class_44.method_32448(1);
        private final List<class_5341> conditions = new ArrayList<>();
        private final List<class_79> entries = new ArrayList<>();

        public class_56 method_352(class_5658 r) { rolls = r; return this; } // rolls
        public class_56 method_356(class_5341.class_210 c) { conditions.add(c.build()); return this; } // conditionally
        public class_56 method_351(class_79.class_80<?> e) { entries.add(e.method_419()); return this; } // with
        public class_55 method_355() { return new class_55(rolls, conditions, entries); } // build
    }
}
