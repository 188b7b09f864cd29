// Stand-in for Minecraft 1.20.1 (client/gui/screen/Screen): only what the mod uses.
package net.minecraft;

/** Stand-in for client/gui/screen/Screen. */
public class class_437 implements class_4068, class_364 {
    protected final class_2561 field_22785; // title
    protected class_310 field_22787; // client
    public int field_22789; // width
    public int field_22790; // height
    protected class_327 field_22793; // textRenderer

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() { return field_22785; } // getTitle

    public final void method_25423(class_310 client, int width, int height) { // init
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    protected void method_25426() { } // init

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { } // render

    /**
     * Always the translucent gradient, while the game draws it only with a world loaded and a dirt
     * texture otherwise.
     */
    public void method_25420(class_332 context) { context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010); } // renderBackground

    public boolean method_25421() { return true; } // shouldPause

    public void method_25419() { field_22787.method_1507(null); } // close

    public void method_25432() { } // removed

    public void method_25393() { } // tick

    /**
     * Reads flags on the client here, where the game polls the keyboard state.
     */
    public static boolean method_25442() { return class_310.method_1551().shiftDown; } // hasShiftDown

    public static boolean method_25441() { return class_310.method_1551().controlDown; } // hasControlDown
}
