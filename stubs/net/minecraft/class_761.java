// Stand-in for Minecraft 1.20.1 (client/render/WorldRenderer): Fabric's START event, then every
// client entity through its renderer.
package net.minecraft;

import org.joml.Matrix4f;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

/** Stand-in for client/render/WorldRenderer. */
public class class_761 {
    private final class_310 client;

    public class_761(class_310 client) {
        this.client = client;
    }

    public void method_22710(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline, class_4184 camera,
            class_757 gameRenderer, class_765 lightmap, Matrix4f projection) { // render
        // Draws no terrain, sky or block entities and fires no Fabric event after START, unlike
        // the game with Fabric API.
        WorldRenderEvents.START.invoker().onStart(() -> tickDelta);
        class_898 dispatcher = client.method_1561();
        class_243 cam = camera.method_19326();
        for (class_1297 e : client.field_1687.method_18112()) {
            if (e == client.field_1724 && !client.field_1690.thirdPerson) continue;
            class_897<? super class_1297> renderer = dispatcher.method_3953(e);
            if (renderer == null || !renderer.method_3933(e, new class_4604(), cam.field_1352, cam.field_1351, cam.field_1350)) continue;
            class_243 p = e.method_30950(tickDelta);
            dispatcher.method_3954(e, p.field_1352 - cam.field_1352, p.field_1351 - cam.field_1351, p.field_1350 - cam.field_1350,
                    e.method_5705(tickDelta), tickDelta, matrices, client.vertexConsumers(), 0xF000F0);
        }
    }
}
