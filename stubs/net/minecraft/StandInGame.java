// Stand-in helper (not a game class): an integrated server and its client in one JVM, ticked
// together as the game does; the start command's report.
package net.minecraft;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.server.MinecraftServer;

public final class StandInGame {
    /** Worlds are opened one after another in one client session: each starts past the last one's clock. */
    private static long clock;
    public final MinecraftServer server;
    public final class_310 client;

    public StandInGame() {
        server = new MinecraftServer();
        client = new class_310();
    }

    /** A new game with the client joined as "Player". */
    public static StandInGame start() {
        StandInGame game = new StandInGame();
        game.world().setTime(clock += 100_000);
        game.client.connect(game.server, "Player");
        game.server.setOperator(game.player(), true);
        return game;
    }

    public class_3222 player() { return client.serverPlayer(); }

    public class_3218 world() { return server.method_30002(); }

    /** One client tick, then one server tick (which syncs the client). */
    public void tick() {
        client.method_1574();
        server.tick();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** Moves the player on both sides, as the client's movement packets would. */
    public void teleport(double x, double y, double z, float yaw, float pitch) {
        client.field_1724.method_5808(x, y, z, yaw, pitch);
        player().method_5808(x, y, z, yaw, pitch);
    }

    /** Puts the stack in the hotbar slot and selects it, on the server; the client gets it on the next tick. */
    public void hold(int slot, class_1799 stack) {
        player().method_31548().field_7547.set(slot, stack);
        player().method_31548().field_7545 = slot;
        client.field_1724.method_31548().field_7545 = slot;
        server.tick();
    }

    /** Runs a command line as the player. */
    public int command(String line) {
        return server.method_3734().method_44252(player().method_5671(), line);
    }

    public static void printStartReport() {
        StandInGame game = start();
        game.tick(20);
        System.out.println("Mods: " + StandInLoader.INSTANCE.mods());
        System.out.println("Items: " + count(class_7923.field_41178, "urquizujguns") + ", blocks: " + count(class_7923.field_41175, "urquizujguns")
                + ", entity types: " + count(class_7923.field_41177, "urquizujguns") + ", sound events: " + count(class_7923.field_41172, "urquizujguns")
                + ", screen handlers: " + count(class_7923.field_41187, "urquizujguns") + ", item groups: " + count(class_7923.field_44687, "urquizujguns"));
        System.out.println("Player " + game.player().name() + " joined; server ticks: " + game.server.method_3780());
    }

    private static int count(class_2370<?> registry, String namespace) {
        return (int) registry.method_10235().stream().filter(id -> id.method_12836().equals(namespace)).count();
    }
}
