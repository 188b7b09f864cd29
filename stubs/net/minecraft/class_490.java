// Stand-in for Minecraft 1.20.1 (client/gui/screen/ingame/InventoryScreen): only what the mod uses.
package net.minecraft;

/** Stand-in for client/gui/screen/ingame/InventoryScreen. */
public class class_490 extends class_485<class_1723> {
    public static final class_2960 BACKGROUND = new class_2960("textures/gui/container/inventory.png");

    public class_490(class_1657 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43471("container.crafting"));
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) { // drawBackground
        context.method_25302(BACKGROUND, field_2776, field_2800, 0, 0, field_2792, field_2779);
        // drawEntity: the player, with its features, through the entity render dispatcher.
        field_22787.method_1561().method_3954(field_22787.field_1724, 0, 0, 0, 0, 1, context.method_51448(), field_22787.vertexConsumers(), 0xF000F0);
    }
}
