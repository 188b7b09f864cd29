// Stand-in for Minecraft 1.20.1 (client/render/GameRenderer): the frame's camera, field of view,
// view bob and hurt tilt, the world, the hand, then the HUD and the screen.
package net.minecraft;

import org.joml.Matrix4f;

/** Stand-in for client/render/GameRenderer. */
public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    public final class_759 heldItemRenderer;
    private float fovMultiplier = 1.0F;
    private float lastFovMultiplier = 1.0F;
    /** The field of view and world matrix of the last frame. */
    public double lastFov;
    public Matrix4f lastViewMatrix = new Matrix4f();

    public class_757(class_310 client, class_759 heldItemRenderer) {
        this.client = client;
        this.heldItemRenderer = heldItemRenderer;
    }

    public class_4184 method_19418() { return camera; } // getCamera

    /** Each tick the factor moves halfway to the player's FOV multiplier, as in the game. */
    public void method_3182() { // tick
        lastFovMultiplier = fovMultiplier;
        if (client.field_1724 != null) fovMultiplier += (client.field_1724.method_3118() - fovMultiplier) * 0.5F;
    }

    /**
     * Ignores cam and changingFov and adds no underwater or dying change, unlike the game, which
     * uses 70 when changingFov is false.
     */
    public double method_3196(class_4184 cam, float tickDelta, boolean changingFov) { // getFov
        return client.field_1690.fov * class_3532.method_16439(tickDelta, lastFovMultiplier, fovMultiplier);
    }

    private void method_3198(class_4587 matrices, float tickDelta) { // tiltViewWhenHurt
        if (client.field_1724 != null && client.field_1724.field_6235 > 0) {
            float f = class_3532.method_15374((client.field_1724.field_6235 - tickDelta) / 10.0F * (float) Math.PI);
            matrices.method_22907(class_7833.field_40718.rotationDegrees(-f * f * f * f * 14.0F));
        }
    }

    /**
     * Uses a fixed bob size of 0.1 and no roll or pitch sway, unlike the game, which scales both
     * with stride distance.
     */
    private void method_3186(class_4587 matrices, float tickDelta) { // bobView
        class_746 player = client.field_1724;
        if (player == null) return;
        float g = -(player.field_5973 + (player.field_5973 - player.field_6039) * tickDelta);
        float h = 0.1F;
        matrices.method_22904(class_3532.method_15374(g * (float) Math.PI) * h * 0.5F, -Math.abs(class_3532.method_15362(g * (float) Math.PI) * h), 0.0);
    }

    public void method_3188(float tickDelta, long limitTime, class_4587 matrices) { // renderWorld
        camera.update(client.field_1724, tickDelta);
        lastFov = method_3196(camera, tickDelta, true);
        method_3198(matrices, tickDelta);
        if (client.field_1690.bobView) method_3186(matrices, tickDelta);
        lastViewMatrix = new Matrix4f(matrices.method_23760().method_23761());
        client.method_1561().field_4686.update(client.field_1724, tickDelta);
        client.field_1769.method_22710(matrices, tickDelta, limitTime, true, camera, this, null, new Matrix4f());
        heldItemRenderer.method_22976(tickDelta, new class_4587(), client.vertexConsumers(), client.field_1724, 0xF000F0);
    }

    public void method_3192(float tickDelta, long startTime, boolean tick) { // render
        if (client.field_1724 == null) return;
        method_3188(tickDelta, startTime, new class_4587());
        class_332 context = new class_332(client);
        client.lastDrawContext = context;
        if (!client.field_1690.field_1842) client.field_1705.method_1753(context, tickDelta);
        if (client.field_1755 != null) client.field_1755.method_25394(context, 0, 0, tickDelta);
    }
}
