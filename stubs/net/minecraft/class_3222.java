// Stand-in for Minecraft 1.20.1 (server/network/ServerPlayerEntity): the server's player, linked
// to the client stand-in when one is connected.
package net.minecraft;

import java.util.OptionalInt;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.server.MinecraftServer;

/** Stand-in for server/network/ServerPlayerEntity. */
public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995; // server
    public class_3244 field_13987; // networkHandler
    private class_310 client;
    private int screenHandlerSyncId;
    private long lastActionTime;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.field_13995 = server;
        this.field_13987 = new class_3244(this);
    }

    /** The client stand-in playing as this player, or null. */
    public class_310 connectedClient() { return client; }

    public void connect(class_310 c) { client = c; }

    public class_3218 method_51469() { return (class_3218) method_37908(); } // getServerWorld

    /**
     * This uses wall-clock milliseconds, while the game uses Util.getMeasuringTimeMs.
     */
    public void method_14234() { lastActionTime = System.currentTimeMillis(); } // updateLastActionTime

    public long lastActionTime() { return lastActionTime; }

    public boolean method_7336(class_1934 mode) { // changeGameMode
        if (gameMode == mode) return false;
        setGameMode(mode);
        if (client != null && client.field_1724 != null) client.field_1724.setGameMode(mode);
        return true;
    }

    /**
     * The player only moves between entity lists here; the game also works out the arrival
     * position and sends the dimension change to the client.
     */
    public class_1297 method_5731(class_3218 destination) { // moveToWorld
        method_37908().removeEntity(this);
        destination.method_8649(this);
        return this;
    }

    public class_2168 method_5671() { // getCommandSource
        return new class_2168(field_13995, method_51469(), this, field_13995.permissionLevel(this), name());
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != field_7498) method_7346();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        // Here a null handler returns empty silently; the game first tells a spectator that the
        // container can't be opened.
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        if (client != null) {
            class_2540 buf = new class_2540();
            if (factory instanceof ExtendedScreenHandlerFactory extended) extended.writeScreenOpeningData(this, buf);
            client.openScreenFromServer(handler, factory.method_5476(), buf);
        }
        return OptionalInt.of(screenHandlerSyncId);
    }

    @Override
    public void method_7346() {
        closeScreenHandler();
        if (client != null) client.closeScreenFromServer();
    }

    /** The client closed its screen: the server's handler closes too. */
    public void closeScreenHandler() {
        super.method_7346();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        field_7512.method_7623();
        if (!field_7512.method_7597(this)) method_7346();
    }
}
