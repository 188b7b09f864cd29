package com.mirito.guns.attachments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.client.AttachmentScreen;
import com.mirito.guns.client.ModKeyBindings;
import com.mirito.guns.gun.AmmoHelper;
import com.mirito.guns.gun.Attachments;
import com.mirito.guns.gun.GunData;
import com.mirito.guns.item.Attachment;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.screen.AttachmentScreenHandler;
import com.mirito.guns.skin.WeaponSkin;
import com.mirito.guns.skin.WeaponSkins;

import net.minecraft.StandInGame;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1799;

import org.junit.jupiter.api.Test;

/** J16: key G opens the attachments screen; slot clicks edit the held gun's NBT. */
class AttachmentScreenTest {
    static class_1799 item(Attachment a) { return new class_1799(ModItems.ATTACHMENTS.get(a)); }

    /** Presses G, ticks; returns the server's handler (the client's screen is checked open). */
    static AttachmentScreenHandler open(StandInGame game) {
        Play.press(game, ModKeyBindings.ATTACHMENTS);
        assertTrue(game.client.field_1755 instanceof AttachmentScreen);
        return (AttachmentScreenHandler) game.player().field_7512;
    }

    static void click(StandInGame game, int slot, int button, class_1713 action) {
        game.client.field_1761.method_2906(game.player().field_7512.field_7763, slot, button, action, game.client.field_1724);
        game.tick();
    }

    @Test
    void keyGOpensTheScreenAndSlotsWriteAttachments() {
        StandInGame game = StandInGame.start();
        class_1799 gun = GunData.createLoaded(ModItems.COMBAT_PISTOL);
        game.hold(2, gun);
        class_1661 inv = game.player().method_31548();
        inv.method_5447(9, item(Attachment.EXTENDED_MAG));

        AttachmentScreenHandler handler = open(game);
        // The client's handler was made from the opening data: the same hotbar slot.
        AttachmentScreen screen = (AttachmentScreen) game.client.field_1755;
        assertEquals(handler.gunSlotIndex(), screen.method_17577().gunSlotIndex());
        assertSame(gun, handler.gun());

        // Pick up the extended mag (inventory slot 9 = handler slot 6), put it in the magazine slot.
        click(game, 6, 0, class_1713.field_7790);
        click(game, 2, 0, class_1713.field_7790);
        assertEquals(Attachment.EXTENDED_MAG, Attachments.get(gun, Attachment.Slot.MAGAZINE));
        assertEquals(18, GunData.magazineSize(gun));
        // The 12 loaded rounds came back as ammo items; the magazine is empty.
        assertEquals(0, GunData.getAmmo(gun));
        assertEquals(12, AmmoHelper.countReserve(game.player(), ModItems.NINE_MM_AMMO));
        // The client's handler shows the same slot.
        assertEquals(ModItems.ATTACHMENTS.get(Attachment.EXTENDED_MAG), screen.method_17577().method_7611(2).method_7677().method_7909());

        // Shift-click takes it back out: the key is removed.
        click(game, 2, 0, class_1713.field_7794);
        assertNull(Attachments.get(gun, Attachment.Slot.MAGAZINE));
        assertTrue(gun.method_7941("Attachments").method_33133());
        assertEquals(1, AmmoHelper.countReserve(game.player(), ModItems.ATTACHMENTS.get(Attachment.EXTENDED_MAG)));
    }

    @Test
    void whitelistSkinSwapAndInfiniteReserveRules() {
        StandInGame game = StandInGame.start();
        class_1799 gun = GunData.createLoaded(ModItems.COMBAT_PISTOL);
        game.hold(0, gun);
        class_1661 inv = game.player().method_31548();
        WeaponSkin skin = WeaponSkins.forWeapon("combat_pistol").get(0);
        inv.method_5447(9, item(Attachment.SCOPE)); // not on the pistol's list
        inv.method_5447(10, WeaponSkins.createItem(skin));
        inv.method_5447(11, item(Attachment.FAST_MAG));
        inv.method_5447(4, item(Attachment.LASER));
        AttachmentScreenHandler handler = open(game);

        // A scope fits no slot of the pistol: shift-click and a direct drop both leave it out.
        click(game, 6, 0, class_1713.field_7794);
        click(game, 6, 0, class_1713.field_7790);
        click(game, 0, 0, class_1713.field_7790);
        assertNull(Attachments.get(gun, Attachment.Slot.SIGHT));
        assertTrue(handler.method_7611(0).method_7677().method_7960());
        click(game, 6, 0, class_1713.field_7790);

        // The skin slot sets Skin, and taking the sticker out clears it.
        click(game, 7, 0, class_1713.field_7794);
        assertSame(skin, WeaponSkins.getSkin(gun));
        click(game, 5, 0, class_1713.field_7794);
        assertNull(WeaponSkins.getSkin(gun));

        // Number key 0 (the gun's own slot) swaps nothing; key 4 puts the laser in the under slot.
        click(game, 6, 0, class_1713.field_7791);
        assertSame(gun, inv.method_5438(0));
        assertEquals(ModItems.ATTACHMENTS.get(Attachment.SCOPE), inv.method_5438(9).method_7909());
        click(game, 3, 4, class_1713.field_7791);
        assertEquals(Attachment.LASER, Attachments.get(gun, Attachment.Slot.UNDER));

        // With an infinite reserve a magazine change drops the loaded rounds.
        game.command("mirito municioninfinita si");
        click(game, 8, 0, class_1713.field_7794);
        assertEquals(Attachment.FAST_MAG, Attachments.get(gun, Attachment.Slot.MAGAZINE));
        assertEquals(0, GunData.getAmmo(gun));
        assertEquals(0, AmmoHelper.countReserve(game.player(), ModItems.NINE_MM_AMMO));
        game.command("mirito municioninfinita no");
    }
}
