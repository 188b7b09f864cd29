// Stand-in for Minecraft 1.20.1 (client/network/ClientPlayerInteractionManager): the client's
// actions, carried out for the server's player as the game's packets would.
package net.minecraft;

/** Stand-in for client/network/ClientPlayerInteractionManager. */
public class class_636 {
    private final class_310 client;
    private boolean breakingBlock;

    public class_636(class_310 client) {
        this.client = client;
    }

    private class_3222 server() { return client.serverPlayer(); }

    public void method_2925() { breakingBlock = false; } // cancelBlockBreaking

    public boolean method_2923() { return breakingBlock; } // isBreakingBlock

    /**
     * Only sets a flag and always returns true, unlike the game, which advances breaking progress
     * and sends packets.
     */
    public boolean method_2902(class_2338 pos, class_2350 side) { breakingBlock = true; return true; } // updateBlockBreakingProgress

    public void method_2900(int syncId, int buttonId) { // clickButton
        class_3222 player = server();
        if (player == null || player.field_7512.field_7763 != syncId || player.method_7325()) return;
        client.serverExecute(() -> {
            if (player.field_7512.method_7597(player) && player.field_7512.method_7604(player, buttonId)) player.field_7512.method_7623();
        });
    }

    /**
     * The clientPlayer argument is ignored and only the server's handler runs the click, unlike
     * the game, which also applies it to the client's handler.
     */
    public void method_2906(int syncId, int slot, int button, class_1713 action, class_1657 clientPlayer) { // clickSlot
        class_3222 player = server();
        if (player == null || player.field_7512.field_7763 != syncId) return;
        client.serverExecute(() -> {
            if (!player.field_7512.method_7597(player)) return;
            player.field_7512.method_7593(slot, button, action, player);
            player.field_7512.method_7623();
        });
    }

    /**
     * The client player never calls attack here, unlike the game, which also attacks on the client
     * before resetting the cooldown.
     */
    public void method_2918(class_1657 clientPlayer, class_1297 target) { // attackEntity
        class_3222 player = server();
        class_1297 serverTarget = player == null ? null : player.method_37908().method_8469(target.method_5628());
        if (serverTarget != null) client.serverExecute(() -> player.method_7324(serverTarget));
        clientPlayer.method_7350();
    }

    public void method_2897(class_1657 clientPlayer) { // stopUsingItem
        class_3222 player = server();
        if (player != null) client.serverExecute(player::method_6075);
        clientPlayer.method_6075();
    }

    public class_1269 method_2919(class_1657 clientPlayer, class_1268 hand) { // interactItem
        class_1792 item = clientPlayer.method_5998(hand).method_7909();
        class_1269 result = clientPlayer.method_7357().method_7904(item) ? class_1269.field_5811
                : item.method_7836(clientPlayer.method_37908(), clientPlayer, hand).method_5467();
        class_3222 player = server();
        if (player != null) {
            client.serverExecute(() -> {
                class_1799 stack = player.method_5998(hand);
                if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return;
                class_1271<class_1799> r = stack.method_7909().method_7836(player.method_37908(), player, hand);
                if (r.method_5466() != stack) player.method_6122(hand, r.method_5466());
            });
        }
        return result;
    }

    public class_1269 method_2896(class_746 clientPlayer, class_1268 hand, class_3965 hit) { // interactBlock
        class_1269 result = useOnBlock(clientPlayer, hand, hit);
        class_3222 player = server();
        if (player != null) client.serverExecute(() -> useOnBlock(player, hand, hit));
        return result;
    }

    /** The block's onUse, then, if it passed, the held item's useOnBlock unless that item cools down. */
    private static class_1269 useOnBlock(class_1657 player, class_1268 hand, class_3965 hit) {
        class_1937 world = player.method_37908();
        class_1269 r = world.method_8320(hit.method_17777()).method_26174(world, player, hand, hit);
        if (r.method_23665()) return r;
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        return stack.method_7909().method_7884(new class_1838(player, hand, hit));
    }
}
