// Stand-in for Minecraft 1.20.1 (entity/boss/WitherEntity): a living monster with no AI.
package net.minecraft;

/** Stand-in for entity/boss/WitherEntity. */
public class class_1528 extends class_1309 implements class_1569 {
    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
    }
}
