/*
 * Plays a case-opening animation: a strip of cards slides past a fixed indicator until the card at
 * winIndex stops under it, then shows that card's result. The caller supplies the card list and
 * the winning index. Each frame, method_25394 derives one offset from the time elapsed since
 * startNanos and passes it to the horizontal or vertical renderer. Tick and finish sounds are
 * chosen from how that offset and the elapsed time change between frames.
 */
package com.mirito.guns.client;

import com.mirito.guns.item.WeaponRarity;
import com.mirito.guns.loot.WeaponLoot;
import com.mirito.guns.skin.CrateHandler;
import com.mirito.guns.skin.WeaponSkin;
import com.mirito.guns.skin.WeaponSkins;

import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_5251;

import org.jetbrains.annotations.Nullable;

/** Full-screen case-opening reel. Spins a strip of loot cards across a centered viewport with
 *  quartic ease-out, ticks as cards pass the indicator, and celebrates the result by rarity. */
public class CrateScreen extends class_437 {
    /**
     * Horizontal cards are tall tiles and vertical cards are wide rows; the spacing between cards
     * adds GAP to the size along the spin axis.
     */
    private static final int H_CARD_W = 56;
    private static final int H_CARD_H = 66;
    private static final int V_CARD_W = 170;
    private static final int V_CARD_H = 38;
    private static final int GAP = 4;

    /**
     * tier orders cards for the finish sound: it is the rarity's ordinal, or 4 for a mythic
     * weapon.
     */
    public record Card(class_1799 icon, class_2561 name, int color, class_2561 rarity, int tier) {
        /**
         * Returns null when WeaponSkins knows no such skin, so callers must drop or replace null
         * cards before building the list.
         */
        @Nullable
        public static Card skin(String weaponId, String skinId) {
            WeaponSkin skin = WeaponSkins.get(weaponId, skinId);
            if (skin == null) return null;
            class_1799 stack = new class_1799(WeaponSkins.weaponItem(weaponId));
            WeaponSkins.setSkin(stack, skin);
            return new Card(stack, skin.displayName(), skin.rarity().color(),
                    skin.rarity().displayName(), skin.rarity().ordinal());
        }

        /**
         * Returns null for a weapon id that is neither a listed mythic weapon nor in
         * WeaponSkins.weapons().
         */
        @Nullable
        public static Card weapon(String weaponId, String rarityKey) {
            // Mythic weapons skip the weapon-list check and get a fixed pink colour, a translated
            // label and tier 4 instead of a WeaponRarity.
            if ("mythic".equals(rarityKey) && CrateHandler.MYTHIC_WEAPONS.contains(weaponId)) {
                class_1799 stack = new class_1799(WeaponSkins.weaponItem(weaponId));
                return new Card(stack, stack.method_7964(), 0xFF3FD2,
                        class_2561.method_43471("rarity.urquizujguns.weapon.mythic")
                                .method_27694(style -> style.method_27703(class_5251.method_27717(0xFF3FD2))), 4);
            }
            if (!WeaponSkins.weapons().contains(weaponId)) return null;
            // An unknown rarityKey falls back to COMMON; if several rarities share a key, the last
            // one in enum order wins.
            WeaponRarity rarity = WeaponRarity.COMMON;
            for (WeaponRarity candidate : WeaponRarity.values()) {
                if (candidate.key().equals(rarityKey)) {
                    rarity = candidate;
                }
            }
            class_1799 stack = WeaponLoot.create(weaponId, rarity);
            return new Card(stack, stack.method_7964(), rarity.color(), rarity.displayName(), rarity.ordinal());
        }
    }

    private final List<Card> cards;
    private final int winIndex;
    private final boolean vertical;
    private final float spinMs;
    private final float landing;

    private long startNanos;
    private int lastCard = -1;
    private boolean finished;

    /**
     * The constructor does not check that winIndex lies inside cards; drawResult and playFinish
     * call cards.get(winIndex) and would throw if it does not.
     */
    public CrateScreen(class_2561 title, List<Card> cards, int winIndex, boolean vertical) {
        super(title);
        this.cards = cards;
        this.winIndex = winIndex;
        this.vertical = vertical;
        this.spinMs = 5800;
        // Land somewhere on the card, not always dead-center.
        float size = vertical ? V_CARD_H : H_CARD_W;
        // landing is random within ±(size - 12) / 2. For example, horizontal cards (56 wide) give
        // ±22 px, which keeps the indicator at least 6 px inside the winning card's edges.
        this.landing = (float) ((Math.random() - 0.5) * (size - 12));
    }

    @Override
    protected void method_25426() {
        // startNanos is set only on the first init, so a later re-init such as a resize does not
        // restart the spin.
        if (startNanos == 0) startNanos = System.nanoTime();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * The distance between the starts of neighbouring cards: 60 px horizontally and 42 px
     * vertically.
     */
    private int step() {
        return (vertical ? V_CARD_H : H_CARD_W) + GAP;
    }

    private float offset() {
        // t is the fraction of spinMs that has elapsed, clamped to 0..1, so the offset stops
        // changing once the spin time is over.
        float t = class_3532.method_15363((System.nanoTime() - startNanos) / 1_000_000f / spinMs, 0f, 1f);
        float eased = 1f - (float) Math.pow(1f - t, 4); // quartic ease-out
        float size = vertical ? V_CARD_H : H_CARD_W;
        // The card at index i starts at center - offset + i*step. For example, horizontally with
        // winIndex 30, the final offset is 1800 + 28 + landing, so the indicator lands 28 +
        // landing px into card 30. With the ease, half the time (t = 0.5) already covers 93.75% of
        // that distance.
        return eased * (winIndex * step() + size / 2f + landing);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        method_25420(g);
        float offset = offset();

        // The index of the card boundary the indicator has most recently passed. The first frame
        // only records it, so no tick sounds at the start.
        int card = (int) Math.floor(offset / step());
        if (card != lastCard) {
            if (lastCard >= 0) playTick();
            lastCard = card;
        }
        // finished latches, so playFinish runs only once even though rendering continues.
        if (!finished && (System.nanoTime() - startNanos) / 1_000_000f >= spinMs) {
            finished = true;
            playFinish();
        }

        if (vertical) {
            renderVertical(g, offset);
        } else {
            renderHorizontal(g, offset);
        }
        super.method_25394(g, mouseX, mouseY, delta);
    }

    private void renderHorizontal(class_332 g, float offset) {
        // The panel is at most seven steps wide (420 px) and shrinks to leave 10 px margins on
        // narrow screens.
        int panelW = Math.min(field_22789 - 20, step() * 7);
        int panelH = 82;
        int left = (field_22789 - panelW) / 2;
        int top = field_22790 / 2 - panelH / 2 - 10;
        int center = field_22789 / 2;

        g.method_27534(field_22793, field_22785, center, top - 22, 0xFFFFFF);
        g.method_25294(left - 2, top - 2, left + panelW + 2, top + panelH + 2, 0xFF000000);
        g.method_25294(left, top, left + panelW, top + panelH, 0xFF16171B);

        g.method_44379(left, top, left + panelW, top + panelH);
        for (int i = 0; i < cards.size(); i++) {
            int x = Math.round(center - offset + i * step());
            // Skips cards that lie wholly outside the panel, so only the few near the indicator
            // are drawn each frame.
            if (x + H_CARD_W < left || x > left + panelW) continue;
            drawHorizontalCard(g, i, x, top + 8);
        }
        g.method_44380();

        // Indicator chevrons.
        g.method_25294(center - 1, top - 4, center + 1, top + panelH + 4, 0xFFFFC21A);
        g.method_25294(center - 4, top - 6, center + 4, top - 3, 0xFFFFC21A);
        g.method_25294(center - 4, top + panelH + 3, center + 4, top + panelH + 6, 0xFFFFC21A);

        drawResult(g, center, top + panelH + 14);
    }

    private void renderVertical(class_332 g, float offset) {
        int panelW = 186;
        // The panel is at most five steps tall (210 px) and shrinks on short screens to leave room
        // for the title and result text.
        int panelH = Math.min(field_22790 - 90, step() * 5);
        int left = (field_22789 - panelW) / 2;
        int top = (field_22790 - panelH) / 2 - 20;
        int centerX = field_22789 / 2;
        int centerY = top + panelH / 2;

        g.method_27534(field_22793, field_22785, centerX, top - 20, 0xFFFFFF);
        g.method_25294(left - 2, top - 2, left + panelW + 2, top + panelH + 2, 0xFF000000);
        g.method_25294(left, top, left + panelW, top + panelH, 0xFF16171B);

        g.method_44379(left, top, left + panelW, top + panelH);
        for (int i = 0; i < cards.size(); i++) {
            int y = Math.round(centerY - offset + i * step());
            if (y + V_CARD_H < top || y > top + panelH) continue;
            drawVerticalCard(g, i, left + 8, y);
        }
        // These two gradients darken the top and bottom 24 px so that cards appear to fade out at
        // the panel edges.
        g.method_25296(left, top, left + panelW, top + 24, 0xDD16171B, 0x16171B);
        g.method_25296(left, top + panelH - 24, left + panelW, top + panelH, 0x16171B, 0xDD16171B);
        g.method_44380();

        g.method_25294(left - 6, centerY - 1, left + panelW + 6, centerY + 1, 0xFFFFC21A);
        g.method_25294(left - 8, centerY - 4, left - 5, centerY + 4, 0xFFFFC21A);
        g.method_25294(left + panelW + 5, centerY - 4, left + panelW + 8, centerY + 4, 0xFFFFC21A);

        drawResult(g, centerX, top + panelH + 10);
    }

    private void drawResult(class_332 g, int center, int y) {
        // The result text appears only after the spin has finished, below the panel.
        if (!finished) return;
        Card win = cards.get(winIndex);
        g.method_27534(field_22793, class_2561.method_43471("screen.urquizujguns.crate.won"), center, y, 0xFFFFFF);
        g.method_27534(field_22793, win.name(), center, y + 12, 0xFFFFFF);
        g.method_27534(field_22793, win.rarity(), center, y + 24, 0xFFFFFF);
        g.method_27534(field_22793, class_2561.method_43471("screen.urquizujguns.crate.close"),
                center, y + 40, 0x8A8D98);
    }

    private void drawHorizontalCard(class_332 g, int index, int x, int y) {
        Card card = cards.get(index);
        // Only the winning card gets the gold border, and only after the spin stops.
        boolean winner = finished && index == winIndex;
        g.method_25294(x - 1, y - 1, x + H_CARD_W + 1, y + H_CARD_H + 1, winner ? 0xFFFFE27A : 0xFF08080A);
        g.method_25294(x, y, x + H_CARD_W, y + H_CARD_H, 0xFF22242A);
        g.method_25296(x, y + 22, x + H_CARD_W, y + H_CARD_H - 4, 0x00000000, 0x66000000 | card.color());
        g.method_25294(x, y + H_CARD_H - 4, x + H_CARD_W, y + H_CARD_H, 0xFF000000 | card.color());

        g.method_51448().method_22903();
        // The icon is drawn at double scale. Shifting left by 16 px centres a 32 px wide item on
        // the card.
        g.method_51448().method_46416(x + H_CARD_W / 2f - 16, y + 6, 0);
        g.method_51448().method_22905(2f, 2f, 1f);
        g.method_51427(card.icon(), 0, 0);
        g.method_51448().method_22909();

        g.method_51448().method_22903();
        // z 200 draws the name above the item; the half scale lets long names fit inside the 56 px
        // card, and the negative half-width x centres the text.
        g.method_51448().method_46416(x + H_CARD_W / 2f, y + H_CARD_H - 16, 200);
        g.method_51448().method_22905(0.5f, 0.5f, 1f);
        g.method_51439(field_22793, card.name(), -field_22793.method_27525(card.name()) / 2, 0, 0xFFFFFF, true);
        g.method_51448().method_22909();
    }

    private void drawVerticalCard(class_332 g, int index, int x, int y) {
        Card card = cards.get(index);
        boolean winner = finished && index == winIndex;
        g.method_25294(x - 1, y - 1, x + V_CARD_W + 1, y + V_CARD_H + 1, winner ? 0xFFFFE27A : 0xFF08080A);
        g.method_25294(x, y, x + V_CARD_W, y + V_CARD_H, 0xFF22242A);
        g.method_25296(x, y, x + V_CARD_W, y + V_CARD_H, 0x00000000, 0x55000000 | card.color());
        // A 3 px bar in the card's colour on the left edge marks the rarity.
        g.method_25294(x, y, x + 3, y + V_CARD_H, 0xFF000000 | card.color());

        g.method_51448().method_22903();
        g.method_51448().method_46416(x + 8, y + 3, 0);
        g.method_51448().method_22905(2f, 2f, 1f);
        g.method_51427(card.icon(), 0, 0);
        g.method_51448().method_22909();

        g.method_51448().method_22903();
        g.method_51448().method_46416(0, 0, 200);
        g.method_51439(field_22793, card.name(), x + 46, y + 8, 0xFFFFFF, true);
        g.method_51439(field_22793, card.rarity(), x + 46, y + 21, 0xFFFFFF, true);
        g.method_51448().method_22909();
    }

    private void playTick() {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4757(
                class_3417.field_15204.comp_349(), 1.6f, 0.35f));
    }

    private void playFinish() {
        class_310 client = class_310.method_1551();
        int tier = cards.get(winIndex).tier();
        // Tiers 3 and up share the largest finish sound, tier 2 has its own sound, and tiers 0 and
        // 1 share the plain one.
        if (tier >= 3) {
            client.method_1483().method_4873(class_1109.method_4757(
                    class_3417.field_15195, 1.0f, 0.9f));
        } else if (tier == 2) {
            client.method_1483().method_4873(class_1109.method_4757(
                    class_3417.field_14709, 1.2f, 0.8f));
        } else {
            client.method_1483().method_4873(class_1109.method_4757(
                    class_3417.field_14627, 1.0f, 0.8f));
        }
    }
}
