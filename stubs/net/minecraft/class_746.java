// Stand-in for Minecraft 1.20.1 (client/network/ClientPlayerEntity): the local player, moved by
// its keyboard input.
package net.minecraft;

/** Stand-in for client/network/ClientPlayerEntity. */
public class class_746 extends class_742 {
    public class_744 field_3913; // input
    private final class_310 client;

    public class_746(class_310 client, class_638 world, String name) {
        super(world, name);
        this.client = client;
        this.field_3913 = new class_743(client.field_1690);
    }

    @Override
    public void method_5773() {
        field_3913.method_3129(method_5715(), 0.3F);
        if (method_6115()) {
            field_3913.field_3907 *= 0.2F;
            field_3913.field_3905 *= 0.2F;
        }
        // Horizontal velocity is set straight from input and speed, unlike the game, which passes
        // input to travel with acceleration and friction.
        float speed = (float) method_26825(class_5134.field_23719) * (method_5624() ? 1.3F : 1.0F);
        float sin = class_3532.method_15374(method_36454() * 0.017453292F);
        float cos = class_3532.method_15362(method_36454() * 0.017453292F);
        float fwd = field_3913.field_3905 * speed;
        float side = field_3913.field_3907 * speed;
        if (fwd != 0 || side != 0) method_18800(side * cos - fwd * sin, method_18798().field_1351, fwd * cos + side * sin);
        super.method_5773();
    }

    public boolean method_5715() { return field_3913.field_3903; } // isSneaking

    @Override
    public void method_23667(class_1268 hand, boolean fromServerPlayer) {
        super.method_23667(hand, fromServerPlayer);
    }

    public class_310 client() { return client; }

    @Override
    public void method_7346() { // closeHandledScreen: the close packet reaches the server's handler
        class_3222 player = client.serverPlayer();
        if (player != null && field_7512 != field_7498) client.serverExecute(player::closeScreenHandler);
        super.method_7346();
    }
}
