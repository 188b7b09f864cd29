// Stand-in for Minecraft 1.20.1 (client/gui/hud/InGameHud): the crosshair, the action-bar
// message, then Fabric's HUD callback.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/** Stand-in for client/gui/hud/InGameHud. */
public class class_329 {
    public static final class_2960 ICONS = new class_2960("textures/gui/icons.png");
    private final class_310 client;
    private class_2561 overlayMessage;
    /** Whether the last render drew the crosshair. */
    public boolean crosshairDrawn;

    public class_329(class_310 client) {
        this.client = client;
    }

    public void method_34004(class_2561 message, boolean tinted) { overlayMessage = message; } // setOverlayMessage

    public class_2561 overlayMessage() { return overlayMessage; }

    public void method_1753(class_332 context, float tickDelta) { // render
        crosshairDrawn = false;
        method_19346(context);
        if (overlayMessage != null) context.method_27534(client.field_1772, overlayMessage, context.method_51421() / 2, context.method_51443() - 68, 0xFFFFFF);
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickDelta);
    }

    private void method_19346(class_332 context) { // renderCrosshair
        crosshairDrawn = true;
        context.method_25302(ICONS, (context.method_51421() - 15) / 2, (context.method_51443() - 15) / 2, 0, 0, 15, 15);
    }
}
