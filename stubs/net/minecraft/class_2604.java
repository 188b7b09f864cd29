// Stand-in for Minecraft 1.20.1 (network/packet/s2c/play/EntitySpawnS2CPacket): only what the mod uses.
package net.minecraft;

/** Stand-in for network/packet/s2c/play/EntitySpawnS2CPacket. */
public class class_2604 implements class_2596<class_2602> {
    private final class_1297 entity;
    private final int data;

    public class_2604(class_1297 entity) {
        this(entity, 0);
    }

    public class_2604(class_1297 entity, int data) {
        this.entity = entity;
        this.data = data;
    }

    public class_1297 entity() { return entity; }
    public int method_11166() { return data; } // getEntityData
}
