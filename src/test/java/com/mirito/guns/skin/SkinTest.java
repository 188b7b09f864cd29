/*
 * Drives the attachment screen from start to finish. It builds a skin item and checks its name,
 * tooltip and rarity predicate. It then opens the screen on a held pistol by pressing the
 * attachments key and clicks inventory slots and the skin slot at pixel offsets. After each round
 * of clicks a tick runs, and the asserts check which skin the held gun carries and which slot
 * holds each skin item.
 */
package com.mirito.guns.skin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.GunMod;
import com.mirito.guns.client.AttachmentScreen;
import com.mirito.guns.client.ModKeyBindings;
import com.mirito.guns.gun.GunData;
import com.mirito.guns.item.ModItems;

import net.minecraft.StandInGame;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_5272;

import org.junit.jupiter.api.Test;

class SkinTest {
    /**
     * Joins the text of each line that method_7950 returns for the stack, one line apiece, so
     * callers can search the result with contains.
     */
    private static String tooltip(class_1799 stack) {
        StringBuilder sb = new StringBuilder();
        stack.method_7950(null, class_1836.field_41070).forEach(t -> sb.append(t.getString()).append('\n'));
        return sb.toString();
    }

    @Test
    void skinSlotOfTheAttachmentsScreenSetsTheSkinNamesTooltipsAndPredicates() {
        StandInGame game = StandInGame.start();
        WeaponSkin galaxy = WeaponSkins.get("combat_pistol", "galaxia");
        class_1799 skinItem = WeaponSkins.createItem(galaxy);
        assertEquals("Combat Pistol Skin: Galaxy", skinItem.method_7964().getString());
        assertTrue(tooltip(skinItem).contains("Legendary"), tooltip(skinItem));
        assertEquals(0.76f, class_5272.method_27878(ModItems.WEAPON_SKIN, GunMod.id("rarity")).method_27796(skinItem, null, null, 0), 1e-6);

        game.player().method_31548().field_7547.set(9, WeaponSkins.createItem(WeaponSkins.get("revolver", "forajido")));
        game.player().method_31548().field_7547.set(10, skinItem);
        game.hold(0, GunData.createLoaded(ModItems.COMBAT_PISTOL));
        ModKeyBindings.ATTACHMENTS.press();
        game.tick();
        ModKeyBindings.ATTACHMENTS.release();
        AttachmentScreen screen = assertInstanceOf(AttachmentScreen.class, game.client.field_1755);
        // x and y are the origin of a 176 by 186 area centred in the screen, and each click below
        // adds its offset within that area plus one pixel.
        int x = (screen.field_22789 - 176) / 2, y = (screen.field_22790 - 186) / 2;

        // A revolver skin doesn't fit the pistol's skin slot; the pistol's own does.
        screen.method_25402(x + 8 + 1, y + 104 + 1, 0);
        // The click before this one picks up the revolver skin from slot 9 at (8, 104). This click
        // tries the skin slot at (22, 58), and the next puts the skin back, so the gun stays
        // unskinned and slot 9 still holds the revolver skin.
        screen.method_25402(x + 22 + 1, y + 58 + 1, 0);
        screen.method_25402(x + 8 + 1, y + 104 + 1, 0);
        game.tick();
        assertNull(WeaponSkins.getSkin(game.player().method_6047()));
        assertEquals("revolver", WeaponSkins.fromItem(game.player().method_31548().field_7547.get(9)).weapon());
        // Slot 10 at (26, 104) holds the galaxy skin, and placing it in the skin slot applies it
        // to the held gun.
        screen.method_25402(x + 26 + 1, y + 104 + 1, 0);
        screen.method_25402(x + 22 + 1, y + 58 + 1, 0);
        game.tick();
        // The gun is read from the client's player rather than game.player(), so the asserts also
        // require the skin to have reached the client.
        class_1799 gun = game.client.field_1724.method_6047();
        assertEquals(galaxy, WeaponSkins.getSkin(gun));
        assertTrue(tooltip(gun).contains("Skin: Galaxy"), tooltip(gun));
        assertEquals(0.151f, class_5272.method_27878(ModItems.COMBAT_PISTOL, GunMod.id("skin")).method_27796(gun, null, null, 0), 1e-6);

        // Taking the skin out removes it from the weapon.
        screen.method_25402(x + 22 + 1, y + 58 + 1, 0);
        // After the skin slot is picked up, this places the skin back into empty slot 10, and the
        // gun's skin reads null again.
        screen.method_25402(x + 26 + 1, y + 104 + 1, 0);
        game.tick();
        assertNull(WeaponSkins.getSkin(game.player().method_6047()));
        assertEquals(galaxy, WeaponSkins.fromItem(game.player().method_31548().field_7547.get(10)));
    }
}
