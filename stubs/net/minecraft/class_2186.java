// Stand-in for Minecraft 1.20.1 (command/argument/EntityArgumentType): player selectors by name,
// @a, @s and @p.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for command/argument/EntityArgumentType. */
public class class_2186 implements ArgumentType<class_2186.Selector> {
    /** A parsed selector, resolved against the command's source. */
    public interface Selector extends Function<class_2168, List<class_3222>> {
    }

    public static class_2186 method_9308() { return new class_2186(); } // players

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        String token = reader.readUnquotedString();
        if (token.isEmpty()) throw new CommandSyntaxException("Expected a player");
        return switch (token) {
            case "@a" -> source -> new ArrayList<>(source.method_9211().method_3760().method_14571());
            case "@s" -> source -> source.method_9228() instanceof class_3222 p ? List.of(p) : List.of();
            // Takes the first listed player, while Minecraft picks the player nearest the source's
            // position.
            case "@p" -> source -> {
                List<class_3222> all = source.method_9211().method_3760().method_14571();
                return all.isEmpty() ? List.of() : List.of(all.get(0));
            };
            default -> {
                // Every other @ form is refused here, @r among them, which Minecraft accepts.
                if (token.startsWith("@")) throw new CommandSyntaxException("Unknown selector type '" + token + "'");
                yield source -> {
                    class_3222 p = source.method_9211().method_3760().method_14566(token);
                    return p == null ? List.of() : List.of(p);
                };
            }
        };
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException { // getPlayers
        List<class_3222> players = ctx.getArgument(name, Selector.class).apply(ctx.getSource());
        if (players.isEmpty()) throw new CommandSyntaxException("No player was found");
        return players;
    }
}
