// Stand-in for Minecraft 1.20.1 (server/command/ServerCommandSource): only what the mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;

/** Stand-in for server/command/ServerCommandSource. Feedback and errors are kept for tests. */
public class class_2168 implements class_2172 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_1297 entity;
    private final int level;
    private final String name;
    public final List<class_2561> feedback = new ArrayList<>();
    public final List<class_2561> errors = new ArrayList<>();

    public class_2168(MinecraftServer server, class_3218 world, class_1297 entity, int level, String name) {
        this.server = server;
        this.world = world;
        this.entity = entity;
        this.level = level;
        this.name = name;
    }

    public MinecraftServer method_9211() { return server; } // getServer
    public class_3218 method_9225() { return world; } // getWorld
    public class_1297 method_9228() { return entity; } // getEntity
    public String method_9214() { return name; } // getName

    public class_3222 method_9207() throws CommandSyntaxException { // getPlayerOrThrow
        if (entity instanceof class_3222 player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    @Override
    public boolean method_9259(int required) { return level >= required; }

    /**
     * broadcastToOps is ignored here, but in Minecraft a true value also relays the text to
     * operators.
     */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) { // sendFeedback
        class_2561 text = feedbackSupplier.get();
        feedback.add(text);
        if (entity instanceof class_1657 player) player.method_7353(text, false);
    }

    /**
     * Only records the error, while Minecraft also sends it to the source's output.
     */
    public void method_9213(class_2561 message) { // sendError
        errors.add(message);
    }
}
