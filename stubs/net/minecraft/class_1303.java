// Stand-in for Minecraft 1.20.1 (entity/ExperienceOrbEntity): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/ExperienceOrbEntity. */
public class class_1303 extends class_1297 {
    public class_1303(class_1299<? extends class_1303> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693() { }
    @Override
    protected void method_5749(class_2487 nbt) { }
    @Override
    protected void method_5652(class_2487 nbt) { }
}
