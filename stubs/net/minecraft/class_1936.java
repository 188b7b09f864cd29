// Stand-in for Minecraft 1.20.1 (world/WorldAccess): only what the mod uses.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for world/WorldAccess. */
public interface class_1936 extends class_1924, class_4538, class_1945 {
    void method_43275(class_1297 entity, class_5712 event, class_243 pos); // emitGameEvent
    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch); // playSound
    void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz); // addParticle
    class_5819 method_8409(); // getRandom
    MinecraftServer method_8503(); // getServer
}
