// Stand-in for Minecraft 1.20.1 (server/network/ServerPlayNetworkHandler): only what the mod uses.
package net.minecraft;

/** Stand-in for server/network/ServerPlayNetworkHandler. */
public class class_3244 {
    public class_3222 field_14140; // player

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    /** A creative client writing a slot of its own inventory screen, with the game's bound check. */
    public void method_12070(class_2873 packet) { // onCreativeInventoryAction
        if (!field_14140.method_7337()) return;
        int slot = packet.method_12479();
        class_1799 stack = packet.method_12480();
        boolean inRange = slot >= 1 && slot <= 45;
        boolean valid = stack.method_7960() || stack.method_7947() <= stack.method_7914();
        if (inRange && valid) {
            field_14140.field_7498.method_7611(slot).method_48931(stack);
            field_14140.field_7498.method_7623();
        }
    }
}
