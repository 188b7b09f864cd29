/*
 * Subscribes, through register(), a listener to the feature-renderer registration event, and the
 * listener attaches a SlingFeatureRenderer built around each renderer that is a class_1007.
 */
package com.mirito.guns.client;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;

/** Adds the sling feature renderer to every player renderer. */
public final class SlingClient {

    private SlingClient() {}

    public static void register() {
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register(
                (entityType, entityRenderer, registrationHelper, context) -> {
                    // Renderers of any other type get no sling.
                    if (entityRenderer instanceof class_1007 playerRenderer) {
                        registrationHelper.register(new SlingFeatureRenderer(playerRenderer));
                    }
                });
    }
}
