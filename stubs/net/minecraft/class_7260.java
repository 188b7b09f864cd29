// Stand-in for Minecraft 1.20.1 (entity/mob/WardenEntity): a living monster with no AI.
package net.minecraft;

/** Stand-in for entity/mob/WardenEntity. */
public class class_7260 extends class_1309 implements class_1569 {
    public class_7260(class_1299<? extends class_7260> type, class_1937 world) {
        super(type, world);
    }
}
