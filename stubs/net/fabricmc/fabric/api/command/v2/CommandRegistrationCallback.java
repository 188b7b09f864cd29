// Stand-in for Fabric API's CommandRegistrationCallback: fired when the server stand-in starts.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2168;

@FunctionalInterface
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = EventFactory.createArrayBacked(CommandRegistrationCallback.class,
            listeners -> (dispatcher, access, env) -> { for (CommandRegistrationCallback l : listeners) l.register(dispatcher, access, env); });

    /** The registry access and environment are not used by the stand-in's callers. */
    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}
