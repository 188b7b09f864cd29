// Stand-in for Fabric API's WorldRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public final class WorldRenderEvents {
    public static final Event<Start> START = EventFactory.createArrayBacked(Start.class,
            listeners -> context -> { for (Start l : listeners) l.onStart(context); });

    private WorldRenderEvents() {}

    @FunctionalInterface
    public interface Start {
        void onStart(WorldRenderContext context);
    }
}
