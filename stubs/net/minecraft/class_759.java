// Stand-in for Minecraft 1.20.1 (client/render/item/HeldItemRenderer): the first-person hands and
// items, as the game lays them out.
package net.minecraft;

/** Stand-in for client/render/item/HeldItemRenderer. */
public class class_759 {
    private final class_310 client;
    private final class_918 itemRenderer;
    /** How many first-person arms the last frames drew. */
    public int armsRendered;

    public class_759(class_310 client, class_918 itemRenderer) {
        this.client = client;
        this.itemRenderer = itemRenderer;
    }

    public void method_3233(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices,
            class_4597 consumers, int light) { // renderItem
        if (stack.method_7960()) return;
        itemRenderer.method_23177(entity, stack, mode, leftHanded, matrices, consumers, entity.method_37908(), light,
                class_4608.field_21444, entity.method_5628() + mode.ordinal());
    }

    /** Both hands for the local player, after the camera-lag rotation. */
    public void method_22976(float tickDelta, class_4587 matrices, class_4597.class_4598 consumers, class_746 player, int light) { // renderItem
        float swing = player.method_6055(tickDelta);
        float pitch = class_3532.method_16439(tickDelta, player.field_6004, player.method_36455());
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40714.rotationDegrees((player.method_5695(tickDelta) - pitch) * 0.1F));
        matrices.method_22907(class_7833.field_40716.rotationDegrees((player.method_5705(tickDelta) - player.method_36454()) * 0.1F));
        for (class_1268 hand : class_1268.values()) {
            float handSwing = hand == player.field_6266 ? swing : 0.0F;
            // Passes an equip progress of 0, unlike the game, which lerps each hand's equip
            // progress, so items never dip when swapped.
            method_3228(player, tickDelta, pitch, hand, handSwing, player.method_5998(hand), 0.0F, matrices, consumers, light);
        }
        matrices.method_22909();
    }

    private void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item,
            float equipProgress, class_4587 matrices, class_4597 consumers, int light) { // renderFirstPersonItem
        boolean main = hand == class_1268.field_5808;
        class_1306 arm = main ? player.method_6068() : player.method_6068().method_5928();
        matrices.method_22903();
        if (item.method_7960()) {
            if (main && !player.method_5767()) method_3219(matrices, consumers, light, equipProgress, swingProgress, arm);
        } else {
            boolean right = arm == class_1306.field_6183;
            matrices.method_46416((right ? 1 : -1) * 0.56F, -0.52F + equipProgress * -0.6F, -0.72F);
            if (swingProgress > 0) {
                float f = class_3532.method_15374(swingProgress * swingProgress * (float) Math.PI);
                matrices.method_22907(class_7833.field_40716.rotationDegrees((right ? 1 : -1) * (45.0F + f * -20.0F)));
            }
            method_3233(player, item, right ? class_811.field_4322 : class_811.field_4321, !right, matrices, consumers, light);
        }
        matrices.method_22909();
    }

    private void method_3219(class_4587 matrices, class_4597 consumers, int light, float equipProgress, float swingProgress, class_1306 arm) { // renderArmHoldingItem
        armsRendered++;
        matrices.method_22903();
        matrices.method_46416((arm == class_1306.field_6183 ? 1 : -1) * 0.64F, -0.6F + equipProgress * -0.6F, -0.72F);
        // Only asks for a buffer and draws nothing, unlike the game, which renders the arm model
        // with the player's skin.
        consumers.getBuffer(class_1921.method_23578(new class_2960("textures/entity/player/wide/steve.png")));
        matrices.method_22909();
    }
}
