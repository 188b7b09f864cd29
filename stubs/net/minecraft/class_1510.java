// Stand-in for Minecraft 1.20.1 (entity/boss/dragon/EnderDragonEntity): a living monster with no AI.
package net.minecraft;

/** Stand-in for entity/boss/dragon/EnderDragonEntity. */
public class class_1510 extends class_1309 implements class_1569 {
    public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
        super(type, world);
    }
}
