/*
 * Client-side startup for the mod. It first installs the client hooks, then registers key
 * bindings, network receivers, model predicates, the HUD and the other client features. It also
 * links the attachment and workbench screen handlers to their screens, gives rockets a renderer,
 * and adds attachment and skin models to model loading. Last, it adds one end-of-tick callback
 * that updates the gun controller and then the aim state.
 */
package com.mirito.guns.client;

import com.mirito.guns.entity.ModEntities;
import com.mirito.guns.screen.ModScreenHandlers;
import com.mirito.guns.util.SidedHooks;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_3929;
import net.minecraft.class_953;

public class GunModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        SidedHooks.setClient(new ClientHooksImpl());
        ModKeyBindings.register();
        ClientNetworking.registerReceivers();
        GunModelPredicates.register();
        GunHud.register();
        SingularityClient.register();
        UmbralClient.register();
        SlingClient.register();
        KatanaAura.register();
        KatanaClient.register();
        MeleeClient.register();
        GunHandling.register();
        LaserSight.register();
        // Each screen handler type is mapped to a screen constructor, which the game calls to
        // build that screen when a handler of that type is opened.
        class_3929.method_17542(
                ModScreenHandlers.ATTACHMENTS, AttachmentScreen::new);
        class_3929.method_17542(
                ModScreenHandlers.WORKBENCH, WorkbenchScreen::new);
        CameraRecoil.register();
        AimState.register();
        EntityRendererRegistry.register(ModEntities.ROCKET, class_953::new);
        // The attachment model list and the skin model list are both handed to model loading here.
        ModelLoadingPlugin.register(ctx -> {
            ctx.addModels(AttachmentModels.ALL);
            ctx.addModels(SkinModels.all());
        });

        // Per-tick client gun logic and aim state.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // This runs once per client tick, after that tick's own work, and calls the controller
            // before the aim state every time.
            ClientGunController.onEndTick(client);
            AimState.tick(client);
        });
    }
}
