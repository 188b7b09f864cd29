// Stand-in for Minecraft 1.20.1 (client/world/ClientWorld): the client's entities; its blocks are
// the integrated server's.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for client/world/ClientWorld. */
public class class_638 extends class_1937 {
    private final class_1937 serverWorld;
    private final class_1928 gameRules = new class_1928();

    public class_638(class_1937 serverWorld) {
        super(serverWorld.method_27983(), true, serverWorld.method_30349());
        this.serverWorld = serverWorld;
    }

    public Iterable<class_1297> method_18112() { return allEntities(); } // getEntities

    @Override
    public java.util.List<class_742> method_18456() {
        java.util.List<class_742> players = new java.util.ArrayList<>();
        for (class_1297 e : allEntities()) if (e instanceof class_742 p) players.add(p);
        return players;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) { return serverWorld.method_8320(pos); }

    /**
     * Never changes a block and returns false, unlike the game's ClientWorld, which updates its
     * own chunks.
     */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { return false; }

    @Override
    public class_1928 method_8450() { return gameRules; }

    @Override
    public MinecraftServer method_8503() { return null; }

    @Override
    public long method_8510() { return serverWorld.method_8510(); }

    public void tick() {
        tickEntities();
    }
}
