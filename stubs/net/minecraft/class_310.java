// Stand-in for Minecraft 1.20.1 (client/MinecraftClient): the client tick with the game's input
// handling (doAttack, doItemUse, handleBlockBreaking), the render path, screens, and its link to
// the integrated server stand-in (entity, inventory and screen sync).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.server.MinecraftServer;

/** Stand-in for client/MinecraftClient. */
public class class_310 {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315(); // options
    public final class_327 field_1772 = new class_327(); // textRenderer
    public class_746 field_1724; // player
    public class_638 field_1687; // world
    public class_636 field_1761; // interactionManager
    public class_437 field_1755; // currentScreen
    public class_239 field_1765; // crosshairTarget
    public final class_329 field_1705; // inGameHud
    public final class_757 field_1773; // gameRenderer
    public final class_761 field_1769; // worldRenderer
    private int field_1752; // itemUseCooldown
    protected int field_1771; // attackCooldown
    private final class_1092 bakedModelManager = new class_1092();
    private final class_918 itemRenderer = new class_918(bakedModelManager);
    private final class_1144 soundManager = new class_1144();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_634 networkHandler = new class_634(this);
    private final class_4597.class_4598 vertexConsumers = new class_4597.class_4598();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_1799[] lastSent = new class_1799[41];
    private MinecraftServer server;
    private class_3222 serverPlayer;
    /**
     * The partial tick stays 1.0 here, so getTickDelta and render never interpolate between ticks
     * as the game does.
     */
    private float tickDelta = 1.0F;
    public boolean shiftDown;
    public boolean controlDown;
    /** The DrawContext of the last frame. */
    public class_332 lastDrawContext;
    public class_1007 playerRenderer;

    public record Window(int scaledWidth, int scaledHeight) {
    }

    public class_310() {
        instance = this;
        field_1705 = new class_329(this);
        field_1773 = new class_757(this, new class_759(this, itemRenderer));
        field_1769 = new class_761(this);
        // Resource reload: extra models, then the entity renderers and their features.
        ModelLoadingPlugin.loadExtraModels().forEach(bakedModelManager::getModel);
        class_5617.class_5618 ctx = new class_5617.class_5618(entityRenderDispatcher, itemRenderer);
        for (Map.Entry<class_1299<?>, class_5617<?>> e : EntityRendererRegistry.FACTORIES.entrySet()) {
            entityRenderDispatcher.renderers.put(e.getKey(), e.getValue().create(ctx));
        }
        playerRenderer = new class_1007(ctx, false);
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(class_1299.field_6097, playerRenderer,
                new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public <T extends class_1309> void register(class_3887<T, ? extends class_583<T>> feature) {
                        playerRenderer.method_4046((class_3887<class_742, class_591<class_742>>) (Object) feature);
                    }
                }, ctx);
        entityRenderDispatcher.renderers.put(class_1299.field_6097, playerRenderer);
    }

    public static class_310 method_1551() { return instance; } // getInstance

    public class_918 method_1480() { return itemRenderer; } // getItemRenderer
    public class_1144 method_1483() { return soundManager; } // getSoundManager
    public class_1092 method_1554() { return bakedModelManager; } // getBakedModelManager
    public class_898 method_1561() { return entityRenderDispatcher; } // getEntityRenderDispatcher
    public class_634 getNetworkHandler() { return networkHandler; }
    public class_4597.class_4598 vertexConsumers() { return vertexConsumers; }
    public float method_1488() { return tickDelta; } // getTickDelta
    public boolean method_1493() { return field_1755 != null && field_1755.method_25421(); } // isPaused
    /**
     * The scaled size is fixed at 427 by 240 here, while the game takes it from the window and GUI
     * scale.
     */
    public Window window() { return new Window(427, 240); }
    public class_3222 serverPlayer() { return serverPlayer; }
    public MinecraftServer server() { return server; }

    /** Runs the task on the client thread: queued until the next client tick. */
    public void execute(Runnable task) { tasks.add(task); }

    void serverExecute(Runnable task) { if (server != null) server.execute(task); }

    // Connection

    /** Joins the server as a new player. */
    public void connect(MinecraftServer s, String name) {
        server = s;
        server.addPlayer(name, this);
    }

    /** Called by the server while the player joins, before JOIN runs. */
    public void onJoin(class_3222 player) {
        serverPlayer = player;
        field_1687 = new class_638(player.method_37908());
        field_1761 = new class_636(this);
        field_1724 = new class_746(this, field_1687, player.name());
        field_1724.method_5838(player.method_5628());
        field_1724.method_5826(player.method_5667());
        field_1724.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
        field_1687.method_8649(field_1724);
        java.util.Arrays.fill(lastSent, null);
    }

    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        if (server != null && serverPlayer != null) server.removePlayer(serverPlayer);
        serverPlayer = null;
        field_1724 = null;
        field_1687 = null;
        field_1755 = null;
    }

    /** The server made a new player for this client (respawn). */
    public void respawned(class_3222 player) {
        serverPlayer = player;
        class_746 old = field_1724;
        old.method_31472();
        field_1724 = new class_746(this, field_1687, player.name());
        field_1724.method_5838(player.method_5628());
        field_1724.method_5826(player.method_5667());
        field_1724.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), old.method_36454(), old.method_36455());
        field_1687.method_8649(field_1724);
        java.util.Arrays.fill(lastSent, null);
    }

    // Screens

    public void method_1507(class_437 screen) { // setScreen
        // Setting null leaves no screen here, while the game opens the title screen when there is
        // no world, and the death screen or a respawn request when the player is dead.
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window().scaledWidth(), window().scaledHeight());
    }

    public void openScreenFromServer(class_1703 serverHandler, class_2561 title, class_2540 buf) {
        class_1703 handler = serverHandler.method_17358().create(serverHandler.field_7763, field_1724.method_31548(), buf.copyForReading());
        serverHandler.clientCopy = handler;
        field_1724.field_7512 = handler;
        serverHandler.method_7623();
        method_1507(class_3929.create(handler, field_1724.method_31548(), title));
    }

    public void closeScreenFromServer() {
        if (field_1724 == null) return;
        field_1724.field_7512 = field_1724.field_7498;
        if (field_1755 instanceof class_465<?>) method_1507(null);
    }

    // Tick and input

    public void method_1574() { // tick
        // Tasks from execute run only here, at the start of the next tick, even when queued on the
        // client thread; the game runs such a task at once.
        List<Runnable> now = new ArrayList<>(tasks);
        tasks.clear();
        now.forEach(Runnable::run);
        if (field_1752 > 0) field_1752--;
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (field_1724 != null) {
            updateCrosshairTarget();
            if (field_1755 == null) method_1508();
            if (field_1771 > 0) field_1771--;
            field_1773.method_3182();
            field_1687.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        if (field_1724 != null && serverPlayer != null) {
            serverPlayer.method_5808(field_1724.method_23317(), field_1724.method_23318(), field_1724.method_23321(), field_1724.method_36454(), field_1724.method_36455());
            serverPlayer.method_31548().field_7545 = field_1724.method_31548().field_7545;
            serverPlayer.method_5728(field_1724.method_5624());
        }
    }

    private void updateCrosshairTarget() {
        double reach = field_1724.method_7337() ? 5.0 : 4.5;
        class_243 eye = field_1724.method_5836(1.0F);
        class_243 look = field_1724.method_5828(1.0F);
        class_243 end = eye.method_1019(look.method_1021(reach));
        class_239 hit = field_1687.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17559, class_3959.class_242.field_1348, field_1724));
        double blockDist = hit.method_17783() == class_239.class_240.field_1333 ? reach * reach : eye.method_1025(hit.method_17784());
        double entityReach = Math.min(Math.sqrt(blockDist), field_1724.method_7337() ? 6.0 : 3.0);
        class_243 entityEnd = eye.method_1019(look.method_1021(entityReach));
        class_3966 entityHit = class_1675.method_18075(field_1724, eye, entityEnd,
                field_1724.method_5829().method_18804(look.method_1021(entityReach)).method_1014(1.0),
                e -> !e.method_7325() && e.method_5863(), entityReach * entityReach);
        field_1765 = entityHit != null ? entityHit : hit;
    }

    /**
     * Only the attack and use keys are read here; the game also handles hotbar, inventory, drop,
     * pick-block and other keys in this method.
     */
    private void method_1508() { // handleInputEvents
        boolean attacked = false;
        if (field_1724.method_6115()) {
            if (!field_1690.field_1904.method_1434()) field_1761.method_2897(field_1724);
            while (field_1690.field_1886.method_1436()) { }
            while (field_1690.field_1904.method_1436()) { }
        } else {
            while (field_1690.field_1886.method_1436()) attacked |= method_1536();
            while (field_1690.field_1904.method_1436()) method_1583();
        }
        if (field_1690.field_1904.method_1434() && field_1752 == 0 && !field_1724.method_6115()) method_1583();
        method_1590(field_1755 == null && !attacked && field_1690.field_1886.method_1434());
    }

    private boolean method_1536() { // doAttack
        if (field_1771 > 0) return false;
        if (field_1765 == null) {
            // The cooldown of 10 for a null target is set in every game mode here, while the game
            // sets it only with limited attack speed, so not in creative.
            field_1771 = 10;
            return false;
        }
        boolean brokeBlock = false;
        switch (field_1765.method_17783()) {
            case field_1331 -> field_1761.method_2918(field_1724, ((class_3966) field_1765).method_17782());
            case field_1332 -> {
                class_3965 hit = (class_3965) field_1765;
                if (!field_1687.method_8320(hit.method_17777()).method_26215()) {
                    field_1761.method_2902(hit.method_17777(), hit.method_17780());
                    // This returns true whenever a non-air block is attacked; the game returns
                    // true only if the block is air after attackBlock, that is, broken at once.
                    brokeBlock = true;
                } else {
                    field_1724.method_7350();
                }
            }
            // Misses and air blocks only reset the attack timer here; the game also sets the
            // cooldown of 10 when attack speed is limited.
            default -> field_1724.method_7350();
        }
        field_1724.method_6104(class_1268.field_5808);
        return brokeBlock;
    }

    private void method_1583() { // doItemUse
        if (field_1761.method_2923()) return;
        field_1752 = 4;
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = field_1724.method_5998(hand);
            // Entity targets get no interaction here; the game tries interactEntityAtLocation and
            // interactEntity first, and it also stops when interactBlock gives FAIL.
            if (field_1765 != null && field_1765.method_17783() == class_239.class_240.field_1332) {
                class_1269 r = field_1761.method_2896(field_1724, hand, (class_3965) field_1765);
                if (r.method_23665()) {
                    field_1724.method_6104(hand);
                    return;
                }
            }
            if (!stack.method_7960() && field_1761.method_2919(field_1724, hand).method_23665()) {
                field_1724.method_6104(hand);
                return;
            }
        }
    }

    private void method_1590(boolean breaking) { // handleBlockBreaking
        if (!breaking) field_1771 = 0;
        if (field_1771 > 0 || field_1724.method_6115()) return;
        if (breaking && field_1765 != null && field_1765.method_17783() == class_239.class_240.field_1332) {
            class_3965 hit = (class_3965) field_1765;
            if (!field_1687.method_8320(hit.method_17777()).method_26215() && field_1761.method_2902(hit.method_17777(), hit.method_17780())) {
                field_1724.method_6104(class_1268.field_5808);
            }
        } else {
            field_1761.method_2925();
        }
    }

    /** Draws one frame. */
    public void method_1523(boolean tick) { // render
        vertexConsumers.vertices.clear();
        field_1773.method_3192(tickDelta, System.nanoTime(), tick);
    }

    // Sync from the integrated server, after each server tick

    public void syncFromServer() {
        if (serverPlayer == null || field_1724 == null) return;
        class_1661 from = serverPlayer.method_31548();
        class_1661 to = field_1724.method_31548();
        for (int i = 0; i < from.method_5439(); i++) {
            class_1799 s = from.method_5438(i);
            if (lastSent[i] == null || !class_1799.method_7973(s, lastSent[i])) {
                to.method_5447(i, s.method_7972());
                lastSent[i] = s.method_7972();
            }
        }
        serverPlayer.method_5841().syncTo(field_1724.method_5841());
        serverPlayer.method_7357().syncTo(field_1724.method_7357());
        if (field_1724.gameMode() != serverPlayer.gameMode()) field_1724.setGameMode(serverPlayer.gameMode());
        Set<Integer> alive = new HashSet<>();
        for (class_1297 e : serverPlayer.method_37908().allEntities()) {
            // Players, including other connected ones, are never copied into this client's world,
            // while the game shows other players.
            if (e instanceof class_1657) continue;
            alive.add(e.method_5628());
            class_1297 copy = field_1687.method_8469(e.method_5628());
            if (copy == null) {
                copy = e.method_5864().method_5883(field_1687);
                if (copy == null) continue;
                copy.method_5838(e.method_5628());
                copy.method_5826(e.method_5667());
                e.method_5841().copyAllTo(copy.method_5841());
                copy.method_5808(e.method_23317(), e.method_23318(), e.method_23321(), e.method_36454(), e.method_36455());
                field_1687.method_8649(copy);
            } else {
                e.method_5841().syncTo(copy.method_5841());
                copy.field_6014 = copy.method_23317();
                copy.field_6036 = copy.method_23318();
                copy.field_5969 = copy.method_23321();
                copy.method_5814(e.method_23317(), e.method_23318(), e.method_23321());
                copy.method_36456(e.method_36454());
                copy.method_36457(e.method_36455());
            }
            copy.method_18799(e.method_18798());
        }
        for (class_1297 e : field_1687.allEntities()) {
            if (e != field_1724 && !alive.contains(e.method_5628())) e.method_31472();
        }
    }
}
