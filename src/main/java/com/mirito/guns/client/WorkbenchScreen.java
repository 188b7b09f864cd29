/*
 * Drives a crafting screen with a category strip, a grid of up to 5x3 recipes from the chosen
 * category, a craft button, an enlarged preview of the selected output, and up to six ingredient
 * tiles with have/need counters. The only screen state is the category and the selected index;
 * clicks change them, and the craft button sends a button id to the handler. Drawing, tooltip
 * lookup and click handling recompute the same geometry from the shared constants and inside(), so
 * a layout change must be made consistently in all three. Background drawing uses absolute screen
 * coordinates, while foreground drawing is relative to the panel origin.
 */
package com.mirito.guns.client;

import com.mirito.guns.GunMod;
import com.mirito.guns.workbench.WorkbenchRecipes;
import com.mirito.guns.workbench.WorkbenchScreenHandler;

import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_465;

/**
 * The Workbench GUI: a category strip, a grid of the current category's recipes, which ones can be
 * made from the materials already in the inventory, and what they would cost.
 */
public class WorkbenchScreen extends class_465<WorkbenchScreenHandler> {

    private static final class_2960 TEXTURE = GunMod.id("textures/gui/workbench.png");

    /* Palette. */
    private static final int TEXT_COLOR = 0xC9CBD3;
    private static final int TEXT_DIM = 0x8A8D98;
    private static final int ACCENT = 0xFFD08A2E;

    /** Category strip. */
    private static final int TAB_X = 8, TAB_Y = 17, TAB_W = 24, TAB_H = 20;
    /** Recipe grid. */
    private static final int GRID_X = 8, GRID_Y = 42, CELL = 20, COLS = 5, ROWS = 3;
    /** Craft button. */
    private static final int BTN_X = 8, BTN_Y = 106, BTN_W = 98, BTN_H = 16;
    /** Preview panel. */
    private static final int PREVIEW_X = 114, PREVIEW_Y = 17, PREVIEW_W = 108, PREVIEW_H = 66;
    /** Ingredient tiles in the preview panel. */
    private static final int ING_X = 114, ING_Y = 94;

    /**
     * Changing category resets the selected recipe index to 0.
     */
    private WorkbenchRecipes.Category category = WorkbenchRecipes.Category.WEAPONS;
    private int selected = 0;

    public WorkbenchScreen(WorkbenchScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // These 230x219 panel dimensions are also the texture region blitted from (0, 0).
        this.field_2792 = 230;
        this.field_2779 = 219;
        // Position at which the player inventory title is drawn in the foreground.
        this.field_25269 = 35;
        this.field_25270 = 126;
    }

    private List<WorkbenchRecipes.Recipe> recipes() {
        return WorkbenchRecipes.of(category);
    }

    /**
     * Clamps a stale index to the last recipe. The category must hold at least one recipe.
     */
    private WorkbenchRecipes.Recipe current() {
        List<WorkbenchRecipes.Recipe> all = recipes();
        return all.get(Math.min(selected, all.size() - 1));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws in this order: dimmed backdrop, then slots and panel, then slot item tooltips, and
        // the custom tooltips last, so they sit over everything.
        method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);
        drawCustomTooltips(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = this.field_2776, y = this.field_2800;
        context.method_25302(TEXTURE, x, y, 0, 0, this.field_2792, this.field_2779);

        class_1661 inventory = this.field_2797.playerInventory();
        WorkbenchRecipes.Category[] categories = WorkbenchRecipes.Category.values();

        /* Category strip. */
        for (int i = 0; i < categories.length; i++) {
            // Tabs are 24 wide with a 2-pixel gap, so tab 2 starts at x + 8 + 2 * 26 = 60.
            int tx = x + TAB_X + i * (TAB_W + 2);
            int ty = y + TAB_Y;
            boolean active = categories[i] == this.category;
            boolean hovered = inside(mouseX, mouseY, tx, ty, TAB_W, TAB_H);
            context.method_25294(tx, ty, tx + TAB_W, ty + TAB_H,
                    active ? 0xFF2C2E36 : hovered ? 0xFF24262C : 0xFF18191E);
            if (active) context.method_25294(tx, ty + TAB_H - 2, tx + TAB_W, ty + TAB_H, ACCENT);
            context.method_51427(categories[i].icon(), tx + 4, ty + 2);
        }

        /* Recipe grid. */
        List<WorkbenchRecipes.Recipe> all = recipes();
        // Only the first 15 recipes get a cell; for i = 7 the cell is column 2, row 1, at x + 48
        // and y + 62.
        for (int i = 0; i < all.size() && i < COLS * ROWS; i++) {
            int cx = x + GRID_X + (i % COLS) * CELL;
            int cy = y + GRID_Y + (i / COLS) * CELL;
            WorkbenchRecipes.Recipe recipe = all.get(i);
            boolean ready = recipe.canCraft(inventory);

            boolean sel = i == this.selected;
            if (sel) {
                // Draws the accent square one pixel up and left, then fills the 18x18 interior,
                // leaving an accent border on the top and left.
                context.method_25294(cx - 1, cy - 1, cx + CELL - 1, cy + CELL - 1, ACCENT);
                context.method_25294(cx, cy, cx + CELL - 2, cy + CELL - 2, 0xFF2C2E36);
            } else if (inside(mouseX, mouseY, cx, cy, CELL - 2, CELL - 2)) {
                context.method_25294(cx, cy, cx + CELL - 2, cy + CELL - 2, 0xFF24262C);
            }
            context.method_51427(recipe.output(), cx + 1, cy + 1);
            // Readiness pip.
            if (ready) context.method_25294(cx + CELL - 6, cy + 1, cx + CELL - 3, cy + 4, 0xFF4CD964);
        }

        /* Craft button. */
        WorkbenchRecipes.Recipe recipe = current();
        boolean ready = recipe.canCraft(inventory);
        int bx = x + BTN_X, by = y + BTN_Y;
        boolean armed = inside(mouseX, mouseY, bx, by, BTN_W, BTN_H);
        // An unmakeable recipe always shows the dull face; otherwise hovering brightens the
        // accent.
        int face = !ready ? 0xFF2A2B30 : armed ? 0xFFE39A36 : ACCENT;
        context.method_25294(bx - 1, by - 1, bx + BTN_W + 1, by + BTN_H + 1, 0xFF000000);
        context.method_25294(bx, by, bx + BTN_W, by + BTN_H, face);
        context.method_25294(bx, by + BTN_H - 2, bx + BTN_W, by + BTN_H, ready ? 0xFF8A5A1A : 0xFF1C1D22);
        // The label is centred by splitting the spare width: a 40-pixel label sits at bx + 29.
        class_2561 label = class_2561.method_43471("screen.urquizujguns.workbench.craft");
        context.method_51439(this.field_22793, label,
                bx + (BTN_W - this.field_22793.method_27525(label)) / 2, by + 4,
                ready ? 0xFF1A1208 : 0xFF5A5C64, false);

        /* Preview: oversized result. */
        class_1799 out = recipe.output();
        context.method_51448().method_22903();
        // The 16-pixel item becomes 48 pixels at 3x, so subtracting 24 from the panel's midpoint
        // (x + 114 + 54) centres it.
        context.method_51448().method_46416(x + PREVIEW_X + PREVIEW_W / 2f - 24, y + PREVIEW_Y + 6, 0);
        context.method_51448().method_22905(3f, 3f, 1f);
        context.method_51427(out, 0, 0);
        context.method_51448().method_22909();

        /* Ingredients: each tile tinted by whether the inventory covers it. */
        List<WorkbenchRecipes.Input> inputs = recipe.inputs();
        // At most six tiles fit, 6 * 18 = 108, matching the preview width.
        for (int i = 0; i < inputs.size() && i < 6; i++) {
            int ix = x + ING_X + i * 18;
            int iy = y + ING_Y;
            WorkbenchRecipes.Input input = inputs.get(i);
            int have = input.countIn(inventory);
            boolean covered = have >= input.count();
            // Alpha 0x33 makes the green or red tint translucent behind the item.
            context.method_25294(ix, iy, ix + 16, iy + 16, covered ? 0x3326A65B : 0x33D0383A);
            context.method_51427(input.display(), ix, iy);
        }
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, this.field_22785, 8, 6, TEXT_COLOR, false);
        context.method_51439(this.field_22793, this.field_29347,
                this.field_25269, this.field_25270, TEXT_COLOR, false);

        WorkbenchRecipes.Recipe recipe = current();
        class_1661 inventory = this.field_2797.playerInventory();
        // The result's name, prefixed with the batch size when a craft yields more than one.
        class_2561 name = recipe.count() > 1
                ? class_2561.method_43470(recipe.count() + "x ").method_10852(recipe.output().method_7964())
                : recipe.output().method_7964();
        context.method_51448().method_22903();
        // Foreground coordinates are panel-relative; z 300 lifts the text above rendered items.
        context.method_51448().method_46416(PREVIEW_X + PREVIEW_W / 2, 72f, 300f);
        context.method_51448().method_22905(0.75f, 0.75f, 1f);
        // The offset is applied after scaling, so half the unscaled width centres the text at 0.75
        // size.
        context.method_51439(this.field_22793, name, -this.field_22793.method_27525(name) / 2, 0,
                TEXT_COLOR, false);
        context.method_51448().method_22909();

        List<WorkbenchRecipes.Input> inputs = recipe.inputs();
        for (int i = 0; i < inputs.size() && i < 6; i++) {
            WorkbenchRecipes.Input input = inputs.get(i);
            int have = input.countIn(inventory);
            boolean covered = have >= input.count();
            // Only the held count is capped: 150 held of 4 needed shows "99/4".
            String counter = Math.min(have, 99) + "/" + input.count();
            int tx = ING_X + i * 18 + 8;  // centered under its 16 px tile
            context.method_51448().method_22903();
            // Half-scale text just below the tile, with the 8 px offset from the line above
            // placing its centre.
            context.method_51448().method_46416(tx, ING_Y + 17, 300f);
            context.method_51448().method_22905(0.5f, 0.5f, 1f);
            context.method_51433(this.field_22793, counter, -this.field_22793.method_1727(counter) / 2, 0,
                    covered ? 0x6BE38A : 0xFF6B6B, true);
            context.method_51448().method_22909();
        }

        // Lifted above the slot items.
        context.method_51448().method_22903();
        context.method_51448().method_46416(0f, 0f, 300f);
        // Placed at y 85, between the preview name at 72 and the tiles at 94.
        context.method_51439(this.field_22793, class_2561.method_43471("screen.urquizujguns.workbench.needs"),
                ING_X, 85, TEXT_DIM, false);
        context.method_51448().method_22909();
    }

    /**
     * Checks the areas in priority order (tabs, grid, preview, ingredients, button) and returns at
     * the first hit, so at most one tooltip shows.
     */
    private void drawCustomTooltips(class_332 context, int mouseX, int mouseY) {
        int x = this.field_2776, y = this.field_2800;
        WorkbenchRecipes.Category[] categories = WorkbenchRecipes.Category.values();
        for (int i = 0; i < categories.length; i++) {
            if (inside(mouseX, mouseY, x + TAB_X + i * (TAB_W + 2), y + TAB_Y, TAB_W, TAB_H)) {
                context.method_51438(this.field_22793, categories[i].displayName(), mouseX, mouseY);
                return;
            }
        }
        List<WorkbenchRecipes.Recipe> all = recipes();
        for (int i = 0; i < all.size() && i < COLS * ROWS; i++) {
            if (inside(mouseX, mouseY, x + GRID_X + (i % COLS) * CELL, y + GRID_Y + (i / COLS) * CELL,
                    CELL - 2, CELL - 2)) {
                context.method_51438(this.field_22793, all.get(i).output().method_7964(), mouseX, mouseY);
                return;
            }
        }
        WorkbenchRecipes.Recipe recipe = current();
        // Only the top 54 rows count, ending at y 71, above the name line drawn at 72.
        if (inside(mouseX, mouseY, x + PREVIEW_X, y + PREVIEW_Y, PREVIEW_W, 54)) {
            context.method_51446(this.field_22793, recipe.output(), mouseX, mouseY);
            return;
        }
        List<WorkbenchRecipes.Input> inputs = recipe.inputs();
        for (int i = 0; i < inputs.size() && i < 6; i++) {
            if (inside(mouseX, mouseY, x + ING_X + i * 18, y + ING_Y, 16, 16)) {
                context.method_51438(this.field_22793, inputs.get(i).displayName(), mouseX, mouseY);
                return;
            }
        }
        if (inside(mouseX, mouseY, x + BTN_X, y + BTN_Y, BTN_W, BTN_H)) {
            context.method_51438(this.field_22793,
                    class_2561.method_43471("screen.urquizujguns.workbench.craft_hint"), mouseX, mouseY);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only left clicks are handled here; every other button goes straight to the base handler.
        if (button == 0) {
            int x = this.field_2776, y = this.field_2800;
            WorkbenchRecipes.Category[] categories = WorkbenchRecipes.Category.values();
            for (int i = 0; i < categories.length; i++) {
                if (inside(mouseX, mouseY, x + TAB_X + i * (TAB_W + 2), y + TAB_Y, TAB_W, TAB_H)) {
                    // Clicking the active tab consumes the click without a sound or a reset.
                    if (this.category != categories[i]) {
                        this.category = categories[i];
                        this.selected = 0;
                        click();
                    }
                    return true;
                }
            }
            List<WorkbenchRecipes.Recipe> all = recipes();
            for (int i = 0; i < all.size() && i < COLS * ROWS; i++) {
                if (inside(mouseX, mouseY, x + GRID_X + (i % COLS) * CELL, y + GRID_Y + (i / COLS) * CELL,
                        CELL - 2, CELL - 2)) {
                    this.selected = i;
                    click();
                    return true;
                }
            }
            if (inside(mouseX, mouseY, x + BTN_X, y + BTN_Y, BTN_W, BTN_H)) {
                WorkbenchRecipes.Recipe recipe = current();
                // The client checks the materials first, so a click that cannot craft sends
                // nothing.
                if (recipe.canCraft(this.field_2797.playerInventory()) && this.field_22787 != null
                        && this.field_22787.field_1761 != null) {
                    // The button id encodes the recipe; Shift makes it odd.
                    int id = recipe.index() * 2 + (class_437.method_25442() ? 1 : 0);
                    // Sends the id for the open handler's sync id through the interaction manager.
                    this.field_22787.field_1761.method_2900(this.field_2797.field_7763, id);
                    click();
                }
                // The click is consumed even when nothing was sent, so it never reaches the slots
                // beneath.
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    private void click() {
        if (this.field_22787 != null) {
            this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
        }
    }

    /**
     * Bounds are half-open: a 24-wide tab at tx covers tx through tx + 23.
     */
    private boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
