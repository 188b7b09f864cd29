// Stand-in for Minecraft 1.20.1 (item/BlockItem): only what the mod uses.
package net.minecraft;

/** Stand-in for item/BlockItem: places its block where the player clicks. */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        class_2248.BLOCK_ITEMS.put(block, this);
    }

    public class_2248 method_7711() { return block; } // getBlock

    @Override
    public class_1269 method_7884(class_1838 context) { // useOnBlock
        class_1750 ctx = new class_1750(context);
        class_1937 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        if (!world.method_8320(pos).method_26166(ctx)) return class_1269.field_5814;
        class_2680 state = block.method_9605(ctx);
        // Unlike the game, placement here skips the checks that the state can stand there and that
        // it overlaps no entity.
        if (state == null || !world.method_8652(pos, state, 11)) return class_1269.field_5814;
        block.method_9567(world, pos, state, ctx.method_8036(), ctx.method_8041());
        if (ctx.method_8036() == null || !ctx.method_8036().method_31549().field_7477) ctx.method_8041().method_7934(1);
        return class_1269.field_5812;
    }

    @Override
    public String method_7876() { return block.method_9539(); }
}
