/*
 * Registers a boolean rule named miritoBreakBlocks, off by default, and builds a /mirito command
 * tree around it. register() first sets up InfiniteAmmo, then adds a command-registration
 * listener. Each time that listener runs, it adds the mirito root, guarded by a requires
 * predicate, with the InfiniteAmmo subcommand and a romperbloques branch. A bare romperbloques
 * reports the current value, while si and no set it to true and false. breakBlocks lets other code
 * read the rule for a given world.
 */
package com.mirito.guns.world;

import com.mirito.guns.gun.InfiniteAmmo;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.minecraft.class_124;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;

/** Registers the urquizujguns game rule and the /mirito command that shows and sets it. */
public final class ModGameRules {

    /** Whether blocks may be broken; off by default. */
    public static final class_1928.class_4313<class_1928.class_4310> BREAK_BLOCKS =
        GameRuleRegistry.register("miritoBreakBlocks", class_1928.class_5198.field_24100,
            GameRuleFactory.createBooleanRule(false));

    private ModGameRules() {}

    /**
     * Returns the value of BREAK_BLOCKS that the given world holds.
     */
    public static boolean breakBlocks(class_1937 world) {
        return world.method_8450().method_8355(BREAK_BLOCKS);
    }

    /**
     * Call once during setup; each call adds another listener to the command event, and each
     * listener registers the whole /mirito tree again.
     */
    public static void register() {
        // InfiniteAmmo is registered before the listener exists, because the listener calls
        // InfiniteAmmo.command() each time it builds the tree.
        InfiniteAmmo.register();
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            dispatcher.register(class_2170.method_9247("mirito")
                .requires(source -> source.method_9259(2))
                .then(InfiniteAmmo.command())
                .then(class_2170.method_9247("romperbloques")
                    .executes(ctx -> show(ctx.getSource()))
                    .then(class_2170.method_9247("si")
                        .executes(ctx -> set(ctx.getSource(), true)))
                    .then(class_2170.method_9247("no")
                        .executes(ctx -> set(ctx.getSource(), false))))));
    }

    /**
     * Returns 1 when the rule is on and 0 when it is off, so the command result mirrors the value;
     * with the default it returns 0.
     */
    private static int show(class_2168 source) {
        boolean breakBlocks = source.method_9211().method_3767().method_8355(BREAK_BLOCKS);
        // The message key and its style both come from the same flag, so on and off are shown
        // differently.
        source.method_9226(() -> class_2561.method_43471(breakBlocks
                ? "command.urquizujguns.break_blocks.on"
                : "command.urquizujguns.break_blocks.off")
            .method_27692(breakBlocks ? class_124.field_1061 : class_124.field_1060), false);
        return breakBlocks ? 1 : 0;
    }

    private static int set(class_2168 source, boolean value) {
        MinecraftServer server = source.method_9211();
        // The message that follows is chosen from the requested value, not from a fresh read of
        // the rule.
        server.method_3767().method_20746(BREAK_BLOCKS).method_20758(value, server);
        source.method_9226(() -> class_2561.method_43471(value
                ? "command.urquizujguns.break_blocks.set_on"
                : "command.urquizujguns.break_blocks.set_off")
            .method_27692(value ? class_124.field_1061 : class_124.field_1060), true);
        // Returns 1 for either value, unlike show.
        return 1;
    }
}
