/*
 * Places particles at the blade tips of any katana carried by a player with at least three
 * katanas. captureView must run first in a frame; it stores the inverse view matrix and camera
 * position, and nothing is captured until it has run once. captureTip runs while an item is drawn
 * and turns the model's tip point into a world position, stored per entity id and render slot with
 * a timestamp. The client tick then places particles only at tips captured within the last 200 ms.
 */
package com.mirito.guns.client;

import com.mirito.guns.item.KatanaItem;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1087;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_811;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class KatanaAura {
    /**
     * Particle options built once and reused for every tip.
     */
    private static final class_2390 TIP_PARTICLE = new class_2390(new Vector3f(0.45f, 1.0f, 0.55f), 0.7f);
    // Blade tip in the katana's item model space.
    private static final Vector3f MODEL_TIP = new Vector3f(0f, 0.13749999f, -1.5f);
    /**
     * Tips older than this are skipped, so a katana that stops being drawn stops emitting within
     * 200 ms.
     */
    private static final long FRESH_NANOS = 200_000_000L;

    // Inverse of the view matrix captured in captureView.
    // World tip = cameraPos + INV_VIEW * viewPos.
    private static final Matrix4f INV_VIEW = new Matrix4f();
    private static class_243 cameraPos = class_243.field_1353;
    private static boolean viewReady = false;

    /**
     * Keyed by entity id. Each array has three entries, indexed by the render slot chosen in
     * captureTip, and TIMES holds the capture time of the same index in TIPS.
     */
    private static final Map<Integer, class_243[]> TIPS = new HashMap<>();
    private static final Map<Integer, long[]> TIMES = new HashMap<>();

    private KatanaAura() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(KatanaAura::tick);
    }

    public static void captureView(class_4587 matrices, class_4184 camera) {
        // The top pose matrix at this point is taken as the view matrix. Inverting it lets
        // view-space points be mapped back to offsets from the camera.
        INV_VIEW.set(matrices.method_23760().method_23761()).invert();
        cameraPos = camera.method_19326();
        viewReady = true;
    }

    public static void captureTip(class_1309 entity, class_1799 stack, class_811 mode,
                                  boolean leftHanded, class_4587 matrices) {
        if (!viewReady || entity == null || !(stack.method_7909() instanceof KatanaItem)
            || KatanaItem.katanaCount(entity) < 3) return;
        if (mode == class_811.field_4317) return;
        // One tip per render context: head, left hand, or any other.
        int slot = mode == class_811.field_4316 ? 2
            : (mode == class_811.field_4323
            || mode == class_811.field_4321) ? 1 : 0;
        class_310 client = class_310.method_1551();
        class_1087 model = client.method_1480()
            .method_4019(stack, entity.method_37908(), entity, entity.method_5628());
        // Fresh stack seeded with the caller's pose, so applying the model transform below leaves
        // the caller's matrices unchanged.
        class_4587 m = new class_4587();
        m.method_23760().method_23761().set(matrices.method_23760().method_23761());
        // Applies the item model's transformation for this display mode, mirrored when leftHanded
        // is true.
        model.method_4709().method_3503(mode).method_23075(leftHanded, m);
        // A copy of MODEL_TIP is passed because transformPosition writes its result into its
        // argument.
        Vector3f p = m.method_23760().method_23761().transformPosition(new Vector3f(MODEL_TIP));
        INV_VIEW.transformPosition(p);
        class_243[] tips = TIPS.computeIfAbsent(entity.method_5628(), k -> new class_243[3]);
        long[] times = TIMES.computeIfAbsent(entity.method_5628(), k -> new long[3]);
        // Adding the camera position to the camera-relative offset gives world coordinates.
        tips[slot] = cameraPos.method_1031(p.x, p.y, p.z);
        times[slot] = System.nanoTime();
    }

    private static void tick(class_310 client) {
        class_638 world = client.field_1687;
        if (world == null) {
            // With no world loaded, every stored tip is dropped.
            TIPS.clear();
            TIMES.clear();
            return;
        }
        if (client.method_1493()) return; // freeze while the game is paused
        long now = System.nanoTime();
        for (class_742 player : world.method_18456()) {
            if (player.method_5767() || KatanaItem.katanaCount(player) < 3) continue;
            // Emits on only one tick in four, when the player's age is a multiple of 4.
            if ((player.field_6012 & 3) != 0) continue;
            class_243[] tips = TIPS.get(player.method_5628());
            long[] times = TIMES.get(player.method_5628());
            if (tips == null) continue;
            for (int i = 0; i < 3; i++) {
                // Skips slots that were never captured or whose tip is stale.
                if (tips[i] == null || now - times[i] >= FRESH_NANOS) continue;
                world.method_8406(TIP_PARTICLE, tips[i].field_1352, tips[i].field_1351, tips[i].field_1350, 0, 0.015, 0);
            }
        }
    }
}
