/*
 * Draws the gun-attachment container screen: a textured 176×186 window with six attachment and
 * skin slots, an enlarged gun preview, magazine, reload and skin captions, and a stats panel
 * placed beside the window. Each frame the render method draws the screen backdrop and then the
 * superclass rendering. After that come tooltips, the stats panel and a slot-name label, so those
 * three sit on top. The handler supplies the gun stack, slot support and slot positions, while
 * GunItem, Attachments, Ballistics and WeaponRarity supply the numbers. A static flag marks the
 * span in which the preview item is being drawn.
 */
package com.mirito.guns.client;

import com.mirito.guns.GunMod;
import com.mirito.guns.gun.Attachments;
import com.mirito.guns.gun.Ballistics;
import com.mirito.guns.item.Attachment;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.GunStats;
import com.mirito.guns.item.WeaponRarity;
import com.mirito.guns.screen.AttachmentScreenHandler;
import com.mirito.guns.skin.WeaponSkin;
import com.mirito.guns.skin.WeaponSkins;

import java.util.Locale;

import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_465;

/**
 * The weapon-attachment screen: gun preview and attachment slots, a stat summary panel beside it,
 * the player inventory below.
 */
public class AttachmentScreen extends class_465<AttachmentScreenHandler> {

    /**
     * The window sits at this texture's top-left corner, and the slot silhouettes and the
     * unsupported marker are 16×16 tiles taken from u 176 onward.
     */
    private static final class_2960 TEXTURE = GunMod.id("textures/gui/attachments.png");
    private static final int TEXT_COLOR = 0xC9CBD3;
    private static final int TEXT_DIM = 0x8A8D98;

    /** True while the gun preview is being drawn inside this screen. */
    private static boolean renderingPreview = false;

    /**
     * The flag is static, so it can be read without a screen reference. It is true only during the
     * preview item draw in the background method, which lets code run inside that draw tell the
     * preview apart from other item draws.
     */
    public static boolean isRenderingPreview() {
        return renderingPreview;
    }

    /**
     * Sets the window to 176 wide and 186 tall, matching the texture region drawn in the
     * background; the inventory label y then works out to 186 − 94 = 92.
     */
    public AttachmentScreen(AttachmentScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        field_2792 = 176;
        field_2779 = 186;
        field_25270 = field_2779 - 94; // inventory label sits just above the player inventory
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The backdrop goes first so that the window, the slots and every overlay draw over it.
        method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY); // the vanilla tooltip for any hovered, non-empty slot
        // The stats panel is drawn after the tooltip call, so it covers any tooltip that overlaps
        // it; the slot-name label below is drawn last and stays on top.
        drawStats(context);
        // This label fallback is used only when the hovered slot is one of the first six and the
        // cursor stack is empty.
        if (field_2787 != null && !field_2787.method_7681() &&
                field_2797.method_34255().method_7960()) {
            int index = field_2797.field_7761.indexOf(field_2787);
            if (index >= 0 && index < 6) {
                // Index 5 is the skin slot, and indices 0–4 use the key of the Attachment.Slot
                // constant at the same ordinal, so that enum's order must follow the handler's
                // slot order.
                String key = (index == 5) ? "skin" : Attachment.Slot.values()[index].key();
                context.method_51438(field_22793, class_2561.method_43471("attachment.urquizujguns.slot." + key), mouseX, mouseY);
            }
        }
    }

    private void drawStats(class_332 context) {
        class_1799 gun = field_2797.gun();
        GunStats s = GunItem.statsOf(gun);
        // Without stats the whole panel is skipped, so nothing beside the window is drawn.
        if (s == null) {
            return;
        }
        WeaponRarity rarity = WeaponRarity.of(gun);
        Ballistics.Loadout load = Ballistics.loadout(gun, s);
        boolean slug = Attachments.ammo(gun) == Attachment.SLUG;
        // Shotgun pellets multiply in unless slug ammo is loaded. For example, base 4 with both
        // scales at 1 and 8 pellets gives 32, shown as 16.0 (halved) with a bar of 32/24, capped
        // at full.
        float damage = s.damage() * rarity.damage() * load.damageScale() * (s.isShotgun() && !slug ? s.pellets() : 1);
        // Turns ticks between shots into shots per second at 20 ticks a second: an interval of 4
        // gives 5.0/s and a half bar (5/10).
        float rate = 20f / s.fireIntervalTicks();
        double range = s.range() * load.spec().rangeScale();
        float recoil = s.cameraRecoilPitch() * Attachments.cameraRecoilScale(gun);
        float spread = s.hipSpreadDegrees() * Attachments.hipSpreadScale(gun) * rarity.spread();
        float reload = Attachments.reloadTicks(gun, s) / 20f;
        // Each row holds a label key suffix, the formatted value and a bar fraction, and the
        // divisors set what counts as a full bar. The third value must box to Float because the
        // loop casts it with (float), which is why range is cast down from double.
        Object[][] rows = new Object[][] {
                {"damage", String.format(Locale.ROOT, "%.1f", damage / 2f), damage / 24f},
                {"rate", String.format(Locale.ROOT, "%.1f/s", rate), rate / 10f},
                {"range", String.format(Locale.ROOT, "%.0f", range), (float) (range / 160.0)},
                {"recoil", String.format(Locale.ROOT, "%.1f", recoil), recoil / 6f},
                {"hip_spread", String.format(Locale.ROOT, "%.1f\u00B0", spread), spread / 8f},
                {"magazine", String.valueOf(Attachments.magazineSize(gun, s)), Attachments.magazineSize(gun, s) / 150f},
                {"reload", String.format(Locale.ROOT, "%.1f s", reload), reload / 5f},
                {"armor_pierce", String.format(Locale.ROOT, "%.0f%%", load.spec().armorPierce() * 100f), load.spec().armorPierce()},
                {"pierce", String.valueOf(load.spec().pierce()), load.spec().pierce() / 5f}
        };
        // The height fits nine 12 px rows under a 14 px title: 14 + 9·12 = 122.
        int w = 112, h = 14 + rows.length * 12;
        int px = field_2776 + field_2792 + 4;
        // If the panel would end past the screen width, it moves to 4 px left of the GUI instead.
        if (px + w > field_22789) {
            // For example, with the window's left edge at 150 on a 430-wide screen: 150 + 176 + 4
            // = 330 and 330 + 112 = 442 > 430, so px becomes 150 − 112 − 4 = 34.
            px = field_2776 - w - 4;
        }
        int py = field_2800;
        context.method_25294(px, py, px + w, py + h, 0xE01B1C21); // dark panel
        context.method_25294(px, py, px + w, py + 1, 0xFFD08A2E); // accent strip
        context.method_51439(field_22793, class_2561.method_43471("screen.urquizujguns.stats.title"), px + 5, py + 4, TEXT_COLOR, false);
        for (int i = 0; i < rows.length; i++) {
            // Rows start 16 px below the panel top and are 12 px apart, which leaves room for the
            // title at py + 4.
            int ry = py + 16 + i * 12;
            context.method_51448().method_22903();
            context.method_51448().method_46416(px + 5, ry, 0);
            context.method_51448().method_22905(0.75f, 0.75f, 1);
            context.method_51439(field_22793, class_2561.method_43471("screen.urquizujguns.stats." + rows[i][0]), 0, 0, TEXT_DIM, false);
            context.method_51448().method_22909();
            String value = (String) rows[i][1];
            context.method_51448().method_22903();
            // Right-aligns the value, with its width scaled by 0.75 to match the draw scale: a
            // string 40 px wide starts 30 px left of the panel's inner right edge.
            context.method_51448().method_46416(px + w - 5 - field_22793.method_1727(value) * 0.75f, ry, 0);
            context.method_51448().method_22905(0.75f, 0.75f, 1);
            context.method_51433(field_22793, value, 0, 0, 0xFFFFFF, false);
            context.method_51448().method_22909();
            // Clamping to 0.03–1 keeps a sliver visible for a zero stat and stops large stats at
            // the full 102 px track (w − 10); a fraction of 0.5 fills 51 px.
            float fill = Math.max(0.03f, Math.min(1f, (float) rows[i][2]));
            // The dark track is drawn first and the orange fill over it, both 2 px tall just below
            // the row text.
            context.method_25294(px + 5, ry + 7, px + w - 5, ry + 9, 0xFF2A2C33);
            context.method_25294(px + 5, ry + 7, px + 5 + Math.round((w - 10) * fill), ry + 9, 0xFFD08A2E);
        }
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int left = field_2776;
        int top = field_2800;
        context.method_25302(TEXTURE, left, top, 0, 0, field_2792, field_2779);
        for (int i = 0; i < 6; i++) {
            int sx = left + AttachmentScreenHandler.SLOT_POS[i][0];
            int sy = top + AttachmentScreenHandler.SLOT_POS[i][1];
            // An unsupported slot gets the marker tile, and a supported empty slot gets its
            // silhouette. A filled slot gets neither, so its item shows.
            if (!field_2797.isSupported(i)) {
                context.method_25302(TEXTURE, sx, sy, 192, 16, 16, 16); // the unsupported-slot marker
            } else if (!field_2797.field_7761.get(i).method_7681()) {
                // Silhouettes are picked by index in rows of five tiles: i = 3 gives u 224, v 0,
                // and i = 5 (skin) gives u 176, v 16.
                context.method_25302(TEXTURE, sx, sy, 176 + (i % 5) * 16, (i / 5) * 16, 16, 16); // the faded silhouette
            }
        }
        class_1735 gunSlot = field_2797.field_7761.get(field_2797.gunSlotIndex());
        // A translucent orange square (alpha 0x55) marks the gun slot, placed from the slot's own
        // position rather than from SLOT_POS.
        context.method_25294(left + gunSlot.field_7873, top + gunSlot.field_7872,
                left + gunSlot.field_7873 + 16, top + gunSlot.field_7872 + 16, 0x55D08A2E);
        class_1799 gun = field_2797.gun();
        if (!gun.method_7960()) {
            class_4587 matrices = context.method_51448();
            matrices.method_22903();
            // A 16 px item at 3.5× scale is 56 px wide, so translating by 88 − 28 and 57 − 28
            // centres the preview on point (88, 57) of the window.
            matrices.method_46416(left + 88 - 28, top + 57 - 28, 0);
            matrices.method_22905(3.5f, 3.5f, 1f);
            // The flag is cleared in finally so that an exception during the item draw can't leave
            // it set for later frames.
            renderingPreview = true;
            try {
                context.method_51427(gun, 0, 0);
            } finally {
                renderingPreview = false;
            }
            matrices.method_22909();
        }
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Coordinates here are relative to the window's top-left, unlike the stats panel, which
        // adds the window offset itself.
        context.method_51439(field_22793, field_22785, field_25267, field_25268, TEXT_COLOR, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, TEXT_COLOR, false);
        class_1799 gun = field_2797.gun();
        GunStats s = GunItem.statsOf(gun);
        if (s != null) {
            int magazine = Attachments.magazineSize(gun, s);
            // Reload ticks become seconds with one decimal: 50 ticks gives "2.5".
            String reload = String.format(Locale.ROOT, "%.1f", Attachments.reloadTicks(gun, s) / 20f);
            context.method_51439(field_22793, class_2561.method_43469("screen.urquizujguns.attachments.magazine", magazine), 8, 20, TEXT_DIM, false);
            context.method_51439(field_22793, class_2561.method_43469("screen.urquizujguns.attachments.reload", reload), 8, 31, TEXT_DIM, false);
        }
        // skin slot caption and the current skin's name
        WeaponSkin skin = WeaponSkins.getSkin(gun);
        // With no skin the placeholder text is shown, drawn in the dim colour instead of white.
        class_2561 skinText = skin != null ? skin.displayName()
                : class_2561.method_43471("screen.urquizujguns.attachments.no_skin");
        int[] pos = AttachmentScreenHandler.SLOT_POS[5];
        // The caption sits 12 px above the skin slot's y, and the name 20 px below it at 0.75
        // scale, both at x 8 within the window.
        context.method_51439(field_22793, class_2561.method_43471("attachment.urquizujguns.slot.skin"), 8, pos[1] - 12, TEXT_DIM, false);
        context.method_51448().method_22903();
        context.method_51448().method_46416(8, pos[1] + 20, 0);
        context.method_51448().method_22905(0.75f, 0.75f, 1);
        context.method_51439(field_22793, skinText, 0, 0, skin != null ? 0xFFFFFF : TEXT_DIM, false);
        context.method_51448().method_22909();
    }
}
