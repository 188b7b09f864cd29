package com.mirito.guns.screen;

import com.mirito.guns.gun.AttachmentHandler;
import com.mirito.guns.gun.Attachments;
import com.mirito.guns.item.Attachment;
import com.mirito.guns.item.AttachmentItem;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.GunStats;
import com.mirito.guns.skin.WeaponSkin;
import com.mirito.guns.skin.WeaponSkins;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Slot indices follow registration order: 0-4 attachments, 5 sticker, 6-32 main inventory, 33-41
 * hotbar. quickMove and gunSlotIndex depend on this layout.
 */
public class AttachmentScreenHandler extends class_1703 {
    /** Slots de accesorio; tras ellos va el slot del adhesivo del arma. */
    public static final int ATTACHMENT_SLOTS = 5;
    /**
     * Must equal ATTACHMENT_SLOTS, and WEAPON_SLOTS must be one more, because the sticker slot
     * sits right after the attachment slots.
     */
    public static final int SKIN_SLOT = 5;
    public static final int WEAPON_SLOTS = 6;

    /** Posición (x, y) de cada slot en la textura, en orden de {@link Attachment.Slot}; el adhesivo al final. */
    public static final int[][] SLOT_POS = {
            {80, 17},
            {134, 46},
            {80, 84},
            {134, 84},
            {134, 17},
            {22, 58},   // Adhesivo
    };

    /**
     * Top of the main inventory grid. Rows are 18 px apart, and the hotbar is drawn at INVENTORY_Y
     * + 58 = 162.
     */
    public static final int INVENTORY_Y = 104;

    private final class_1661 playerInventory;
    private final int gunSlot;
    private final class_1277 attachments;

    public AttachmentScreenHandler(int syncId, class_1661 playerInventory, int gunSlot) {
        super(ModScreenHandlers.ATTACHMENTS, syncId);
        this.playerInventory = playerInventory;
        this.gunSlot = gunSlot;

        // 6 slots: 5 de accesorios + el del adhesivo; cada uno guarda una sola pieza.
        this.attachments = new class_1277(WEAPON_SLOTS) {
            @Override
            public int method_5444() { return 1; }
        };

        // Carga en los slots los accesorios montados y el adhesivo del arma
        class_1799 gun = gun();
        // Indexed up to ATTACHMENT_SLOTS - 1, so Attachment.Slot needs at least five constants, in
        // the same order as SLOT_POS.
        Attachment.Slot[] slots = Attachment.Slot.values();
        for (int i = 0; i < ATTACHMENT_SLOTS; i++) {
            Attachment current = Attachments.get(gun, slots[i]);
            if (current != null) {
                attachments.method_5447(i, new class_1799(current.item()));
            }
        }
        WeaponSkin skin = WeaponSkins.getSkin(gun);
        if (skin != null) {
            attachments.method_5447(SKIN_SLOT, WeaponSkins.createItem(skin));
        }
        // The listener is added only after the initial load. This way, filling the slots from the
        // gun does not run onAttachmentsChanged or unload the magazine.
        attachments.method_5489(this::onAttachmentsChanged);

        // Slots de accesorios: lleva como mucho el accesorio de su casilla que el arma soporte
        for (int i = 0; i < ATTACHMENT_SLOTS; i++) {
            method_7621(new AttachmentSlot(attachments, i, SLOT_POS[i][0], SLOT_POS[i][1], slots[i]));
        }
        // Slot del adhesivo: solo acepta adhesivos de este arma
        method_7621(new SkinSlot(attachments, SKIN_SLOT, SLOT_POS[SKIN_SLOT][0], SLOT_POS[SKIN_SLOT][1]));

        // Inventario del jugador
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, INVENTORY_Y + row * 18));
            }
        }
        // Hotbar; el slot del arma abierto queda fijo (no se puede mover ni recoger)
        for (int col = 0; col < 9; ++col) {
            if (col == gunSlot) {
                method_7621(new LockedSlot(playerInventory, col, 8 + col * 18, INVENTORY_Y + 58));
            } else {
                method_7621(new class_1735(playerInventory, col, 8 + col * 18, INVENTORY_Y + 58));
            }
        }
    }

    /** Lee el arma desde su ranura del hotbar; vacío si la ranura no es válida. */
    public class_1799 gun() {
        return gunSlot >= 0 && gunSlot < 9 ? playerInventory.method_5438(gunSlot) : class_1799.field_8037;
    }

    /** Índice del slot del arma en la lista de slots del handler. */
    public int gunSlotIndex() {
        // Hotbar slots are registered last, starting at handler index 33. For example, gunSlot 2
        // gives 35.
        return 33 + gunSlot;
    }

    /** El slot del adhesivo siempre está activo; los de accesorio, si el arma admite algún accesorio de su tipo. */
    public boolean isSupported(int index) {
        // Valid indices are 0 to SKIN_SLOT. Any larger value indexes past
        // Attachment.Slot.values().
        if (index == SKIN_SLOT) return true;
        GunStats stats = GunItem.statsOf(gun());
        Attachment.Slot type = Attachment.Slot.values()[index];
        return stats != null && stats.attachments().stream().anyMatch(a -> a.slot() == type);
    }

    /** Al cambiar un slot, ajusta el montaje del arma; solo si la ranura tiene un arma válida. */
    private void onAttachmentsChanged(class_1263 inventory) {
        class_1799 gun = gun();
        // Does nothing when the hotbar slot holds no weapon, so slot changes are never written to
        // a non-weapon stack.
        if (WeaponSkins.weaponId(gun) == null) return;

        class_1657 player = playerInventory.field_7546;
        boolean changed = false;

        // Ajusta el adhesivo
        WeaponSkin wantedSkin = WeaponSkins.fromItem(inventory.method_5438(SKIN_SLOT));
        if (wantedSkin != WeaponSkins.getSkin(gun)) {
            WeaponSkins.setSkin(gun, wantedSkin);
            changed = true;
        }

        GunStats stats = GunItem.statsOf(gun);
        Attachment.Slot[] slots = Attachment.Slot.values();
        for (int i = 0; stats != null && i < ATTACHMENT_SLOTS; i++) {
            Attachment wanted = inventory.method_5438(i).method_7909() instanceof AttachmentItem item
                    ? item.attachment() : null;
            Attachment current = Attachments.get(gun, slots[i]);
            if (wanted == current) continue;

            // Quitar o cambiar el cargador descarga su munición
            if (slots[i] == Attachment.Slot.MAGAZINE && player instanceof class_3222 serverPlayer) {
                // Runs before Attachments.set so the unload still sees the magazine currently
                // mounted. It runs only for a server player.
                AttachmentHandler.unloadMagazine(serverPlayer, gun, stats);
            }
            Attachments.set(gun, slots[i], wanted);
            changed = true;
        }
        // The client-side world skips this, so the sound plays once, from the server, at volume
        // 0.7 and pitch 1.4.
        if (changed && !player.method_37908().field_9236) {
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14862, class_3419.field_15248, 0.7f, 1.4f);
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Closes the screen when the player dies or the hotbar slot stops holding a weapon.
        return player.method_5805() && WeaponSkins.weaponId(gun()) != null;
    }

    /** Impide intercambiar el arma abierta con la tecla numérica de su ranura. */
    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        if (actionType == class_1713.field_7791 && button == gunSlot) return;
        super.method_7593(slotIndex, button, actionType, player);
    }

    /** Shift+clic: del inventario al slot del arma que le toque; de un slot del arma, de vuelta al inventario. */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        if (slot == null || !slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();

        // Indices 0-5 are the weapon's slots; anything higher is the player inventory.
        if (index >= WEAPON_SLOTS) {
            // Del inventario al primer slot libre que acepte la pieza
            boolean moved = false;
            for (int i = 0; i < WEAPON_SLOTS; i++) {
                class_1735 target = this.field_7761.get(i);
                if (target.method_7682() && !target.method_7681() && target.method_7680(stack)) {
                    // Moves a single item, since every weapon slot holds at most one.
                    target.method_48931(stack.method_7971(1));
                    moved = true;
                    break;
                }
            }
            // Returning empty tells the caller nothing moved, which also ends its repeated
            // shift-click calls.
            if (!moved) return class_1799.field_8037;
        } else {
            // Back into the player inventory, filling from the last slot first because of the true
            // flag.
            if (!this.method_7616(stack, WEAPON_SLOTS, this.field_7761.size(), true)) return class_1799.field_8037;
        }

        if (stack.method_7960()) {
            slot.method_48931(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return original;
    }

    /** Slot de accesorio: del tipo concreto de su ranura y solo si el arma lo admite. */
    private class AttachmentSlot extends class_1735 {
        private final Attachment.Slot type;

        AttachmentSlot(class_1263 inventory, int index, int x, int y, Attachment.Slot type) {
            super(inventory, index, x, y);
            this.type = type;
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            if (!(stack.method_7909() instanceof AttachmentItem item) || item.attachment().slot() != type) return false;
            GunStats stats = GunItem.statsOf(gun());
            return stats != null && stats.attachments().contains(item.attachment());
        }

        @Override
        public int method_7675() { return 1; }

        @Override
        public boolean method_7682() {
            return isSupported(method_34266());
        }
    }

    /** Slot del adhesivo: acepta cualquier adhesivo del mismo arma. */
    private class SkinSlot extends class_1735 {
        SkinSlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            WeaponSkin skin = WeaponSkins.fromItem(stack);
            return skin != null && skin.weapon().equals(WeaponSkins.weaponId(gun()));
        }

        @Override
        public int method_7675() { return 1; }
    }

    /** Slot del arma abierta: no deja sacar ni meter nada. */
    private static class LockedSlot extends class_1735 {
        LockedSlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7674(class_1657 player) { return false; }

        @Override
        public boolean method_7680(class_1799 stack) { return false; }
    }
}
