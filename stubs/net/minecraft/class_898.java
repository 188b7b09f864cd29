// Stand-in for Minecraft 1.20.1 (client/render/entity/EntityRenderDispatcher): the renderers made
// from the registered factories, and the camera.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.joml.Quaternionf;

/** Stand-in for client/render/entity/EntityRenderDispatcher. */
public class class_898 {
    public final class_4184 field_4686 = new class_4184(); // camera
    final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();

    public Quaternionf method_24197() { return field_4686.method_23767(); } // getRotation

    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) { // getRenderer
        return (class_897<? super T>) renderers.get(entity.method_5864());
    }

    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta,
            class_4587 matrices, class_4597 consumers, int light) { // render
        class_897<? super E> renderer = method_3953(entity);
        if (renderer == null) return;
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        // Only the renderer runs here; Minecraft also adds the renderer's position offset and
        // draws the shadow, fire and hitboxes.
        renderer.method_3936(entity, yaw, tickDelta, matrices, consumers, light);
        matrices.method_22909();
    }
}
