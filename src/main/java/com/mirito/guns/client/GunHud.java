package com.mirito.guns.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mirito.guns.GunMod;
import com.mirito.guns.gun.AmmoHelper;
import com.mirito.guns.gun.GunData;
import com.mirito.guns.gun.GunMechanics;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.GunStats;
import com.mirito.guns.sound.ModSounds;

import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_746;

/**
 * HUD overlay: center scope reticle while scoped in, a small hit marker (white, gold for
 * headshots, red for kills), and a bottom-right bullets/reserve text (bigger, lower right).
 */
public final class GunHud {
    private static final int MARGIN = 8;
    private static final int PADDING = 4;

    private static final int COLOR_TITLE = 0xFF9DA3AD;
    private static final int COLOR_AMMO = 0xFFFFFFFF;
    private static final int COLOR_EMPTY = 0xFFFF5555;
    private static final int COLOR_LOW = 0xFFFFC857;
    private static final int COLOR_RESERVE = 0xFFC8C8C8;
    private static final int COLOR_PANEL = 0x70000000;
    private static final int COLOR_BAR_BG = 0xFF303030;
    private static final int COLOR_BAR = 0xFFE8C35A; // reload progress

    private static final int COLOR_HIT = 0xFFFFFFFF;
    private static final int COLOR_HEADSHOT = 0xFFFFC21A;
    private static final int COLOR_KILL = 0xFFFF4040;

    /**
     * Hit-marker state is written by onHitConfirmed and read each frame by renderHitMarker. A new
     * hit overwrites the colour, size and end time of the previous marker rather than extending
     * it.
     */
    private static long hitMarkerUntilNanos;
    private static int hitMarkerColor = COLOR_HIT;
    private static boolean hitWasHeadshot;

    private GunHud() {
    }

    public static void register() {
        HudRenderCallback.EVENT.register(GunHud::render);
    }

    /** Shows the hit marker and plays the hit sound for a confirmed hit. */
    public static void onHitConfirmed(boolean kill, boolean headshot) {
        hitWasHeadshot = headshot;
        hitMarkerColor = kill ? COLOR_KILL : headshot ? COLOR_HEADSHOT : COLOR_HIT;
        // Kills and headshots keep the marker for 450 ms and plain hits for 220 ms. A kill takes
        // the kill colour even when it was also a headshot.
        hitMarkerUntilNanos = System.nanoTime() + (kill || headshot ? 450_000_000L : 220_000_000L);

        // One cue only: headshots get their own sound instead of the plain hit sound.
        class_310 client = class_310.method_1551();
        if (headshot) {
            client.method_1483().method_4873(class_1109.method_4757(ModSounds.HEADSHOT,
                    kill ? 0.9F : 1.0F, 0.8F));
        } else {
            client.method_1483().method_4873(class_1109.method_4757(class_3417.field_15224,
                    kill ? 0.8F : 1.6F, 0.25F));
        }
    }

    private static void render(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        // This returns before anything is drawn, hit marker included, when there is no player or
        // the HUD is hidden.
        if (player == null || client.field_1690.field_1842) {
            return;
        }

        // Hit marker shows regardless of what's in hand.
        renderHitMarker(context);

        class_1799 stack = player.method_6047();
        GunStats stats = GunItem.statsOf(stack);
        // The check comes after the hit marker, so stacks for which statsOf returns null still
        // show the marker but get no ammo panel.
        if (stats == null) {
            return;
        }

        if (AimState.isScopedIn(stack)) {
            renderScopeReticle(context);
        }
        class_327 font = client.field_1772;

        int ammo = ClientGunController.displayedAmmo(stack);
        // With an infinite reserve the ∞ sign is shown and the inventory is not counted.
        String reserve = AmmoHelper.hasInfiniteReserve(player)
                ? "\u221E"
                : String.valueOf(AmmoHelper.countReserve(player, stats.ammo()));

        boolean reloading = GunData.isReloading(stack);

        class_2561 title = reloading
                ? class_2561.method_43471("hud.urquizujguns.reloading")
                : class_2561.method_43470(stack.method_7964().getString().toUpperCase(Locale.ROOT));
        class_2561 magazine = class_2561.method_43470(ammo + " / " + GunData.magazineSize(stack));
        class_2561 reserveText = class_2561.method_43469("hud.urquizujguns.ammo", reserve);
        if (GunMechanics.fireModes(stats).size() > 1) {
            // Guns with more than one fire mode show the current mode, highlighted, on the reserve line.
            reserveText = reserveText.method_27661().method_27693("  ").method_10852(class_2561.method_43471(
                    GunMechanics.fireMode(stack, stats).key()).method_27692(class_124.field_1054));
        }

        float bigScale = 1.5F; // magazine count is rendered larger (kept bottom-right)
        // The width is measured after scaling, so right-aligning with magWidth puts the enlarged
        // text flush with safeRight.
        int magWidth = Math.round(font.method_27525(magazine) * bigScale);
        // The panel is as wide as the widest of the three rows, and both bars span that full
        // width.
        int width = Math.max(Math.max(font.method_27525(title), font.method_27525(reserveText)), magWidth);
        int safeRight = context.method_51421() - MARGIN;
        int bottom = context.method_51443() - MARGIN;
        int reserveY = bottom - font.field_2000;
        // Rows stack upward from the bottom. For example, with font height 9 and screen height 240:
        // bottom 232, reserveY 223, magY 207 (13.5 rounds to 14), titleY 196, barY 192.
        int magY = reserveY - 2 - Math.round(font.field_2000 * bigScale);
        int titleY = magY - 2 - font.field_2000;
        int barY = titleY - 4;

        // Panel height grows upward when the reload bar is shown.
        int panelTop = reloading ? barY - 2 : titleY;

        // When not reloading the panel top is titleY - 4, which equals barY, so the two rows of
        // the heat bar still fall inside the panel.
        context.method_25294(safeRight - width - PADDING, panelTop - PADDING,
                safeRight + PADDING, bottom + 2, COLOR_PANEL);

        // Heat bar: yellow→red fill, flashing red/white while overheated.
        if (!reloading && GunMechanics.heats(stats)) {
            long now = player.method_37908().method_8510();
            float heat = GunMechanics.heat(stack, now);
            boolean over = GunMechanics.isOverheated(stack, now);
            // Below 0.01 heat the bar is hidden unless the gun is overheated.
            if (heat > 0.01F || over) {
                int fillColor;
                if (over) {
                    // Alternates red and white every 4 ticks.
                    fillColor = (now / 4L) % 2L == 0L ? 0xFFFF3030 : 0xFFFFFFFF;
                } else {
                    // Yellow at 0 heat, red at full.
                    int red = 255;
                    // At heat 0 green is 220 (0xFFFFDC30), at heat 0.5 it is 110, and at heat 1 it
                    // is 0 (0xFFFF0030).
                    int green = Math.round(220.0F * (1.0F - heat));
                    fillColor = 0xFF000000 | (red << 16) | (green << 8) | 0x30;
                }
                context.method_25294(safeRight - width, barY, safeRight, barY + 2, COLOR_BAR_BG);
                // While overheated the bar fills the full width whatever the heat value.
                context.method_25294(safeRight - width, barY,
                        safeRight - width + Math.round(width * (over ? 1.0F : heat)), barY + 2, fillColor);
            }
        }

        // Reload progress bar, drawn above the title.
        if (reloading) {
            // Progress uses game time plus tickDelta so the bar moves smoothly between ticks. The
            // heat bar uses whole ticks only.
            float progress = GunData.reloadProgress(stack,
                    (double) player.method_37908().method_8510() + tickDelta);
            context.method_25294(safeRight - width, barY, safeRight, barY + 2, COLOR_BAR_BG);
            context.method_25294(safeRight - width, barY, safeRight - width + Math.round(width * progress),
                    barY + 2, COLOR_BAR);
        }

        // Upper line: the weapon name, or the reloading label.
        context.method_27535(font, title, safeRight - font.method_27525(title), titleY,
                reloading ? COLOR_LOW : COLOR_TITLE);

        // Current magazine — bigger — on the lower right.
        int magColor = ammo == 0 ? COLOR_EMPTY
                : ammo <= GunData.magazineSize(stack) / 4 ? COLOR_LOW : COLOR_AMMO;
        // Translate first, then scale, so text drawn at 0,0 starts at (safeRight - magWidth, magY)
        // and grows from there. The matching call after the draw keeps the scale off the reserve
        // line.
        context.method_51448().method_22903();
        context.method_51448().method_46416(safeRight - magWidth, magY, 0.0F);
        context.method_51448().method_22905(bigScale, bigScale, 1.0F);
        context.method_27535(font, magazine, 0, 0, magColor);
        context.method_51448().method_22909();

        // Reserve ammo stays lower right, beneath the magazine count.
        context.method_27535(font, reserveText, safeRight - font.method_27525(reserveText), reserveY,
                COLOR_RESERVE);
    }

    /** Scope reticle texture, drawn centered at half the smaller screen dimension. */
    private static final class_2960 SCOPE_RETICLE = GunMod.id("textures/misc/scope_reticle.png");

    private static void renderScopeReticle(class_332 context) {
        // The reticle is a square of half the smaller side, centred. On a 480×270 screen that
        // gives size 135 at x 172, y 67.
        int size = Math.min(context.method_51421(), context.method_51443()) / 2;
        int x = (context.method_51421() - size) / 2;
        int y = (context.method_51443() - size) / 2;
        // Blend is enabled only around the reticle draw.
        RenderSystem.enableBlend();
        context.method_25290(SCOPE_RETICLE, x, y, 0.0F, 0.0F, size, size, size, size);
        RenderSystem.disableBlend();
    }

    private static void renderHitMarker(class_332 context) {
        if (System.nanoTime() > hitMarkerUntilNanos) {
            return;
        }
        int cx = context.method_51421() / 2;
        int cy = context.method_51443() / 2;
        int color = hitMarkerColor;
        // Each of the four diagonal arms is a run of 1-pixel squares from offset 3 to size, which
        // leaves the centre open. Headshots draw 6 squares per arm, other hits 4.
        int size = hitWasHeadshot ? 8 : 6;
        for (int i = 3; i <= size; i++) {
            context.method_25294(cx + i, cy + i, cx + i + 1, cy + i + 1, color);
            context.method_25294(cx - i, cy + i, cx - i + 1, cy + i + 1, color);
            context.method_25294(cx + i, cy - i, cx + i + 1, cy - i + 1, color);
            context.method_25294(cx - i, cy - i, cx - i + 1, cy - i + 1, color);
        }
    }
}
