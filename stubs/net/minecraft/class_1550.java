// Stand-in for Minecraft 1.20.1 (entity/mob/ElderGuardianEntity): a living monster with no AI.
package net.minecraft;

/** Stand-in for entity/mob/ElderGuardianEntity. */
public class class_1550 extends class_1309 implements class_1569 {
    public class_1550(class_1299<? extends class_1550> type, class_1937 world) {
        super(type, world);
    }
}
