// Stand-in for Minecraft 1.20.1 (entity/mob/ZombieEntity): a living monster with no AI.
package net.minecraft;

/** Stand-in for entity/mob/ZombieEntity. */
public class class_1642 extends class_1309 implements class_1569 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }
}
