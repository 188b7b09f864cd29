/*
 * Fabric startup entry point. onInitialize runs each subsystem's register hook once, in a fixed
 * sequence, and then logs a line. The static id helper puts every registry path under MOD_ID, so
 * the blocks and their items share one namespace. LOGGER is the shared logger named after that
 * same id.
 */
package com.mirito.guns;

import com.mirito.guns.block.ModBlocks;
import com.mirito.guns.entity.ModEntities;
import com.mirito.guns.gun.Ballistics;
import com.mirito.guns.gun.GunMechanics;
import com.mirito.guns.item.KatanaItem;
import com.mirito.guns.item.ModItemGroups;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.loot.ArsenalWorldGen;
import com.mirito.guns.loot.LootEvents;
import com.mirito.guns.network.ServerNetworking;
import com.mirito.guns.screen.ModScreenHandlers;
import com.mirito.guns.skin.CrateHandler;
import com.mirito.guns.sling.SlingHandler;
import com.mirito.guns.sound.ModSounds;
import com.mirito.guns.umbral.UmbralBladeHandler;
import com.mirito.guns.world.ModGameRules;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GunMod implements ModInitializer {
    public static final String MOD_ID = "urquizujguns";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Builds an identifier in this mod's namespace. For example, id("gun_workbench") yields
     * urquizujguns:gun_workbench, and ModBlocks uses the same id for both the block and its item.
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        ModSounds.register();
        ModItems.register();
        KatanaItem.registerStyle();
        SlingHandler.register();
        // ModBlocks.register has an empty body. Calling it loads ModBlocks, so its static fields
        // register the workbench and the arsenal chest, with their block items, at this point in
        // the sequence.
        ModBlocks.register();
        ModEntities.register();
        ModItemGroups.register();
        ModScreenHandlers.register();
        CrateHandler.register();
        LootEvents.register();
        ArsenalWorldGen.register();
        ModGameRules.register();
        ServerNetworking.registerReceivers();
        GunMechanics.register();
        Ballistics.register();
        UmbralBladeHandler.register();
        LOGGER.info("Guns & Blades by Mirito inicializado");
    }
}
