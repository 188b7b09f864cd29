// Stand-in for Minecraft 1.20.1 (client/gui/DrawContext): keeps every text, fill, texture and item
// drawn, with its position, for tests to read; items go through the item renderer.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for client/gui/DrawContext. */
public class class_332 {
    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    public final List<DrawnText> texts = new ArrayList<>();
    public final List<int[]> fills = new ArrayList<>();
    public final List<class_2960> textures = new ArrayList<>();
    public final List<class_1799> items = new ArrayList<>();
    public final List<class_2561> tooltips = new ArrayList<>();

    public record DrawnText(String text, int x, int y, int color) {
    }

    public class_332(class_310 client) {
        this.client = client;
    }

    public class_4587 method_51448() { return matrices; } // getMatrices
    public int method_51421() { return client.window().scaledWidth(); } // getScaledWindowWidth
    public int method_51443() { return client.window().scaledHeight(); } // getScaledWindowHeight

    /** Every text drawn, joined by new lines. */
    public String allText() {
        StringBuilder sb = new StringBuilder();
        for (DrawnText t : texts) sb.append(t.text()).append('\n');
        return sb.toString();
    }

    /**
     * Records the text instead of drawing it, and the shadow flag is ignored.
     */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) { // drawText
        texts.add(new DrawnText(text, x, y, color));
        return x + renderer.method_1727(text);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) { // drawText
        return method_51433(renderer, text.getString(), x, y, color, shadow);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) { // drawTextWithShadow
        return method_51439(renderer, text, x, y, color, true);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        method_51439(renderer, text, centerX - renderer.method_27525(text) / 2, y, color, true);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { fills.add(new int[] {x1, y1, x2, y2, color}); } // fill

    /**
     * Records only the start color, while the game draws a vertical gradient from colorStart to
     * colorEnd.
     */
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) { fills.add(new int[] {x1, y1, x2, y2, colorStart}); } // fillGradient

    /**
     * Only records the texture, with no position or region, where the game draws the region on
     * screen.
     */
    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) { textures.add(texture); } // drawTexture

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int texW, int texH) { textures.add(texture); } // drawTexture

    /** Keeps the stack and draws it through the item renderer in the GUI mode. */
    public void method_51427(class_1799 stack, int x, int y) { // drawItem
        if (stack.method_7960()) return;
        items.add(stack);
        matrices.method_22903();
        matrices.method_46416(x + 8, y + 8, 150);
        client.method_1480().method_23178(stack, class_811.field_4317, 0xF000F0, class_4608.field_21444, matrices, client.vertexConsumers(),
                client.field_1687, 0);
        matrices.method_22909();
    }

    /**
     * Records the tooltip text, while the game draws a tooltip box at the given position.
     */
    public void method_51438(class_327 renderer, class_2561 text, int x, int y) { tooltips.add(text); } // drawTooltip

    public void method_51446(class_327 renderer, class_1799 stack, int x, int y) { // drawItemTooltip
        tooltips.addAll(stack.method_7950(client.field_1724, class_1836.field_41070));
    }

    /**
     * Empty in this stub, so nothing is clipped, while the game clips drawing to the rectangle
     * until the scissor is disabled.
     */
    public void method_44379(int x1, int y1, int x2, int y2) { } // enableScissor

    public void method_44380() { } // disableScissor
}
