/*
 * A two-block chest that can be opened only once. Each half stores its facing, which half it is
 * (PART) and whether it has been opened (OPEN). MAIN's partner sits one step counterclockwise of
 * its facing, whether a player places it or placeDouble does, and toOther gives each half the
 * direction to its partner. Neighbour updates copy OPEN across the pair and turn a half into air
 * once its partner is gone. Using an unopened chest on the server asks CrateHandler.openArsenal
 * for that player. Only on success does it mark the chest open, play sounds and spawn particles.
 */
package com.mirito.guns.block;

import com.mirito.guns.skin.CrateHandler;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3542;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * Cofre de Arsenal: un bloque doble. Las dos mitades se conectan por
 * el estado (part + facing). Se abre una sola vez: un cofre ya abierto
 * queda vacío y avisa al abrirlo.
 */
public class ArsenalChestBlock extends class_2383 {

    /**
     * Which half this block is. The strings main and side are the serialized values that
     * method_15434 returns for the PART property.
     */
    public enum Part implements class_3542 {
        MAIN("main"),
        SIDE("side");

        private final String name;

        private Part(String name) {
            this.name = name;
        }

        @Override
        public String method_15434() {
            return this.name;
        }
    }

    public static final class_2754<Part> PART = class_2754.method_11850("part", Part.class);
    /** True cuando el cofre ya se abrió; ambas mitades lo comparten. */
    public static final class_2746 OPEN = class_2741.field_12537;
    // Forma según el eje de la orientación.
    private static final class_265 SHAPE_NS = class_2248.method_9541(0, 0, 1, 16, 14, 15);
    private static final class_265 SHAPE_EW = class_2248.method_9541(1, 0, 0, 15, 14, 16);

    public ArsenalChestBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces north, is the MAIN half and is not yet opened.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043).method_11657(PART, Part.MAIN)
                .method_11657(OPEN, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // All three properties must be added here, or the method_11657 calls on them elsewhere
        // fail.
        builder.method_11667(field_11177, PART, OPEN);
    }

    /** Dirección hacia la otra mitad, tomando la orientación canónica de MAIN. */
    public static class_2350 toOther(class_2680 state) {
        class_2350 facing = state.method_11654(field_11177);
        // The two halves share one facing but look in opposite directions. For example, a MAIN
        // facing north finds its partner to the west (counterclockwise). That SIDE, also facing
        // north, turns clockwise to look east, back to MAIN.
        return state.method_11654(PART) == Part.MAIN ? facing.method_10160() : facing.method_10170();
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Facing north or south (Z axis) selects SHAPE_NS, which spans the full X width where the
        // halves meet and is inset one pixel front and back. East or west selects SHAPE_EW, which
        // is the same shape turned on the other axis.
        return (state.method_11654(field_11177).method_10166() == class_2350.class_2351.field_11051)
                ? SHAPE_NS : SHAPE_EW;
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The front of the chest turns toward the player who places it.
        class_2350 facing = ctx.method_8042().method_10153();
        class_2338 other = ctx.method_8037().method_10093(facing.method_10160());
        class_1937 world = ctx.method_8045();
        // The partner cell must be replaceable and inside the world border. Returning null cancels
        // the placement entirely, so a half chest is never placed.
        if (world.method_8320(other).method_26166(ctx) && world.method_8621().method_11952(other)) {
            return this.method_9564().method_11657(field_11177, facing);
        }
        return null;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer,
            class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // Server only. SIDE copies MAIN's state with just PART changed, and flag 3 both notifies
        // neighbours and syncs the change to clients.
        if (!world.field_9236) {
            world.method_8652(pos.method_10093(toOther(state)), state.method_11657(PART, Part.SIDE), 3);
        }
    }

    /** Coloca las dos mitades del cofre doble. */
    public static boolean placeDouble(class_1936 world, class_2338 pos, class_2350 facing) {
        class_2680 main = ModBlocks.ARSENAL_CHEST.method_9564().method_11657(field_11177, facing);
        class_2338 other = pos.method_10093(facing.method_10160());
        world.method_8652(pos, main, 3);
        world.method_8652(other, main.method_11657(PART, Part.SIDE), 3);
        return true;
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
            class_1936 world, class_2338 pos, class_2338 neighborPos) {
        // Only updates coming from the partner's side matter. Other directions fall through to the
        // default handling.
        if (direction == toOther(state)) {
            if (neighborState.method_27852(this) && neighborState.method_11654(PART) != state.method_11654(PART)) {
                // The partner is still a matching opposite half, so this half keeps its own state
                // but takes the partner's OPEN value. That is how opening one half marks the
                // other.
                return state.method_11657(OPEN, neighborState.method_11654(OPEN));
            }
            // The partner is missing or is not the opposite half, so this half becomes air.
            // Breaking either half therefore removes both.
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        if (world.field_9236) {
            // The client reports success without acting, and the server decides what happens.
            return class_1269.field_5812;
        }
        if (state.method_11654(OPEN)) {
            // An already-opened chest only shows a grey message on the action bar (overlay flag
            // true).
            player.method_7353(class_2561.method_43471("message.urquizujguns.arsenal_empty")
                    .method_27692(class_124.field_1080), true);
            return class_1269.field_21466;
        }
        // Only a server player can open it, and the chest changes only if openArsenal returns
        // true. On failure the use is still consumed, but OPEN stays false, so the player can try
        // again.
        if (player instanceof class_3222 serverPlayer && CrateHandler.openArsenal(serverPlayer)) {
            // Setting OPEN on this half sends a neighbour update to the partner, which copies the
            // flag through the update handling above.
            world.method_8652(pos, state.method_11657(OPEN, true), 3);
            world.method_8396(null, pos, class_3417.field_14982, class_3419.field_15245, 1f, 0.8f);
            world.method_8396(null, pos, class_3417.field_14952, class_3419.field_15245, 0.6f, 1.2f);
            if (world instanceof class_3218 serverWorld) {
                // Spawns 20 particles at the top centre of the block, spread 0.6, 0.3 and 0.6 on
                // the three axes, at speed 0.05.
                serverWorld.method_14199(class_2398.field_11207,
                        pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                        20, 0.6, 0.3, 0.6, 0.05);
            }
        }
        return class_1269.field_21466;
    }
}
