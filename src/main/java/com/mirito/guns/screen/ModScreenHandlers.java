package com.mirito.guns.screen;

import com.mirito.guns.GunMod;
import com.mirito.guns.workbench.WorkbenchScreenHandler;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public final class ModScreenHandlers {
    /**
     * The client reads the weapon's hotbar slot from this buffer, so the server opening the screen
     * must write it with the same encoding.
     */
    public static final class_3917<AttachmentScreenHandler> ATTACHMENTS = class_2378.method_10230(
            class_7923.field_41187,
            GunMod.id("attachments"),
            new ExtendedScreenHandlerType<>(
                    (syncId, inventory, buf) -> new AttachmentScreenHandler(syncId, inventory, buf.method_10816())
            )
    );

    /** GUI del banco de armas; el buffer lleva la posición del bloque. */
    public static final class_3917<WorkbenchScreenHandler> WORKBENCH = class_2378.method_10230(
            class_7923.field_41187,
            GunMod.id("gun_workbench"),
            new ExtendedScreenHandlerType<>(
                    (syncId, inventory, buf) -> new WorkbenchScreenHandler(syncId, inventory, buf.method_10811())
            )
    );

    private ModScreenHandlers() {}

    /**
     * Must be called during mod initialization so the static fields above are registered before
     * any screen opens.
     */
    public static void register() {
        // Solo fuerza la inicialización de la clase (registra los tipos de arriba)
    }
}
