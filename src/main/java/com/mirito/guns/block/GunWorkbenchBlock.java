/*
 * A block that faces horizontally and whose only behaviour is to open the weapon workbench screen.
 * Placing it turns its front toward the player. Using it on the server opens an extended screen
 * factory. The factory writes the block position into the screen-opening data and builds a
 * WorkbenchScreenHandler with that same position, so the menu stays tied to this specific
 * workbench.
 */
package com.mirito.guns.block;

import com.mirito.guns.workbench.WorkbenchScreenHandler;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/** El bloque de la Mesa de Trabajo: abre la UI de customización de armas. */
public class GunWorkbenchBlock extends class_2383 {

    public GunWorkbenchBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces north, and placement replaces that facing.
        this.method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The front faces the player who placed it, using the opposite of their horizontal facing.
        return this.method_9564().method_11657(field_11177, ctx.method_8042().method_10153());
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client only reports success. The screen is opened from the server side.
        if (world.field_9236) return class_1269.field_5812;
        player.method_17355(new ExtendedScreenHandlerFactory() {
            @Override
            public void writeScreenOpeningData(class_3222 serverPlayer, class_2540 buf) {
                // pos is captured from the onUse arguments, so the opening data names exactly the
                // workbench that was used.
                buf.method_10807(pos);
            }

            @Override
            public class_2561 method_5476() {
                // The screen title is the block's translation key.
                return class_2561.method_43471("block.urquizujguns.gun_workbench");
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 p) {
                return new WorkbenchScreenHandler(syncId, inventory, pos);
            }
        });
        // Consumes the use after asking the player to open the screen.
        return class_1269.field_21466;
    }
}
