// Stand-in for Minecraft 1.20.1 (client/gui/screen/ingame/HandledScreen): a centred background,
// the handler's slots, and clicks sent to the server's handler.
package net.minecraft;

/** Stand-in for client/gui/screen/ingame/HandledScreen. */
public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176; // backgroundWidth
    protected int field_2779 = 166; // backgroundHeight
    protected int field_25267; // titleX
    protected int field_25268; // titleY
    protected int field_25269; // playerInventoryTitleX
    protected int field_25270; // playerInventoryTitleY
    protected final T field_2797; // handler
    protected final class_2561 field_29347; // playerInventoryTitle
    protected int field_2776; // x
    protected int field_2800; // y
    protected class_1735 field_2787; // focusedSlot

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = inventory.method_5476();
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = field_2779 - 94;
    }

    public T method_17577() { return field_2797; } // getScreenHandler

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY); // drawBackground

    protected void method_2388(class_332 context, int mouseX, int mouseY) { // drawForeground
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    /**
     * The game also needs an empty cursor stack before this tooltip shows.
     */
    protected void method_2380(class_332 context, int x, int y) { // drawMouseoverTooltip
        if (field_2787 != null && field_2787.method_7681()) context.method_51446(field_22793, field_2787.method_7677(), x, y);
    }

    private class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.method_7682() && mouseX >= field_2776 + slot.field_7873 - 1 && mouseX < field_2776 + slot.field_7873 + 17
                    && mouseY >= field_2800 + slot.field_7872 - 1 && mouseY < field_2800 + slot.field_7872 + 17) return slot;
        }
        return null;
    }

    /**
     * No slot highlight, cursor stack or child widgets are drawn here, unlike the game.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        field_2787 = slotAt(mouseX, mouseY);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0);
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.method_7682()) context.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
        }
        method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
    }

    /**
     * Any click off a slot goes out as slot -999, even inside the background, where the game sends
     * nothing; drags and double clicks are ignored.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        class_1735 slot = slotAt(mouseX, mouseY);
        int index = slot == null ? -999 : slot.field_7874;
        class_1713 action = slot != null && method_25442() ? class_1713.field_7794 : class_1713.field_7790;
        field_22787.field_1761.method_2906(field_2797.field_7763, index, button, action, field_22787.field_1724);
        return true;
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25419() {
        field_22787.field_1724.method_7346();
        super.method_25419();
    }
}
