package com.mirito.guns.skin;

import com.mirito.guns.config.GunConfig;
import com.mirito.guns.item.WeaponRarity;
import com.mirito.guns.loot.WeaponLoot;
import com.mirito.guns.network.ServerNetworking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Servidor de las cajas: construye las tiras ruleta (con el premio fijado en
 * la casilla ganadora) y entrega la recompensa al final de la animación, o al
 * desconectarse el jugador si aún estaba pendiente.
 */
public final class CrateHandler {

    public static final int REEL_LENGTH = 42;
    /**
     * WIN_INDEX must stay below REEL_LENGTH, or the winning entry is never placed. With 36 of 42,
     * six filler entries follow the prize.
     */
    public static final int WIN_INDEX = 36;

    public static final int MODE_SKINS = 0;
    public static final int MODE_WEAPONS = 1;

    /** Armas del cofre de tala con una probabilidad ínfima de caer. */
    public static final List<String> MYTHIC_WEAPONS = List.of("singularity_cannon", "umbral_blade");
    public static final String MYTHIC = "mythic";

    /** Casilla de la tira: arma + identificador (skin o rareza). */
    public record Entry(String weapon, String value) {
    }

    /**
     * dueTick is the server tick from which the tick loop hands out the reward.
     */
    private record Pending(class_1799 reward, boolean legendary, int dueTick) {
    }

    /**
     * Holds at most one pending reward per player. isBusy checks this map, so a second opening
     * cannot overwrite the first before it is delivered.
     */
    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    private CrateHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(CrateHandler::tick);
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Removed before giving, so the tick loop cannot deliver the same reward a second
            // time.
            Pending pending = PENDING.remove(handler.field_14140.method_5667());
            if (pending != null) {
                // El cliente se cerró antes de la revelación: se entrega igual.
                handler.field_14140.method_31548().method_7398(pending.reward());
            }
        });
    }

    /** Aviso y cancelación si ya hay un tiro en curso. */
    public static boolean isBusy(class_3222 player) {
        if (PENDING.containsKey(player.method_5667())) {
            player.method_7353(class_2561.method_43471("message.urquizujguns.crate_busy")
                .method_27692(class_124.field_1080), true);
            return true;
        }
        return false;
    }

    /**
     * Abre una caja de skins. {@code weapon} == null es la caja universal.
     *
     * @return false solo si ya había un tiro en curso
     */
    public static boolean openSkinCrate(class_3222 player, @Nullable String weapon) {
        if (isBusy(player)) {
            return false;
        }
        class_5819 random = player.method_6051();
        WeaponSkin win = weapon != null
            ? WeaponSkins.roll(weapon, random) : WeaponSkins.rollAnyWeapon(random);

        List<Entry> reel = new ArrayList<>(REEL_LENGTH);
        for (int i = 0; i < REEL_LENGTH; i++) {
            WeaponSkin skin = i == WIN_INDEX ? win
                : (weapon != null ? WeaponSkins.roll(weapon, random) : WeaponSkins.rollAnyWeapon(random));
            reel.add(new Entry(skin.weapon(), skin.id()));
        }
        class_2561 title = weapon != null
            ? class_2561.method_43469("screen.urquizujguns.crate",
                WeaponSkins.weaponItem(weapon).method_7848())
            : class_2561.method_43471("screen.urquizujguns.crate.universal");

        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14982, class_3419.field_15248, 0.8f, 1.2f);
        // The item is built from the same win placed at WIN_INDEX, so the reel and the prize
        // always match.
        start(player, MODE_SKINS, title, reel, WeaponSkins.createItem(win),
            win.rarity() == SkinRarity.LEGENDARY);
        return true;
    }

    /**
     * Abre el cofre de tala. La recompensa la decide el servidor y la tira se
     * genera para que la casilla ganadora la muestre.
     *
     * @return false solo si ya había un tiro en curso
     */
    public static boolean openArsenal(class_3222 player) {
        if (isBusy(player)) {
            return false;
        }
        class_5819 random = player.method_6051();
        List<Entry> reel = new ArrayList<>(REEL_LENGTH);

        class_1799 reward;
        boolean announce;
        // A 0.2% chance of a mythic prize. The filler below uses a separate 2% chance, so mythic
        // entries show on the reel far more often than they are won.
        if (random.method_43057() < GunConfig.ARSENAL_MYTHIC_CHANCE) {
            String mythic = MYTHIC_WEAPONS.get(random.method_43048(MYTHIC_WEAPONS.size()));
            reward = new class_1799(WeaponSkins.weaponItem(mythic));
            announce = true;
            reel.add(new Entry(mythic, MYTHIC));
        } else {
            String weapon = WeaponLoot.randomWeapon(random);
            WeaponRarity rarity = WeaponRarity.roll(random, WeaponLoot.NORMAL);
            reward = WeaponLoot.create(weapon, rarity);
            announce = rarity == WeaponRarity.LEGENDARY;
            reel.add(new Entry(weapon, rarity.key()));
        }

        // La casilla ganadora siempre lleva el arma y la rareza del premio.
        Entry win = reel.remove(0);
        for (int i = 0; i < REEL_LENGTH; i++) {
            if (i == WIN_INDEX) {
                reel.add(win);
            } else if (random.method_43057() < GunConfig.ARSENAL_MYTHIC_TEASE) {
                reel.add(new Entry(MYTHIC_WEAPONS.get(random.method_43048(MYTHIC_WEAPONS.size())), MYTHIC));
            } else {
                reel.add(new Entry(WeaponLoot.randomWeapon(random),
                    WeaponRarity.roll(random, WeaponLoot.NORMAL).key()));
            }
        }

        start(player, MODE_WEAPONS, class_2561.method_43471("block.urquizujguns.arsenal_chest"),
            reel, reward, announce);
        return true;
    }

    private static void start(class_3222 player, int mode, class_2561 title, List<Entry> reel,
                              class_1799 reward, boolean legendary) {
        // A pending entry is kept only if sendRoulette returns true. Otherwise the reward is given
        // at once, so it is not lost.
        if (ServerNetworking.sendRoulette(player, mode, title, reel, WIN_INDEX)) {
            // Due 130 ticks later. An opening at tick 1000 pays out at 1130, or 6.5 seconds at 20
            // ticks per second.
            PENDING.put(player.method_5667(), new Pending(reward, legendary,
                player.method_5682().method_3780() + GunConfig.CRATE_SPIN_TICKS));
        } else {
            give(player, reward, legendary);
        }
    }

    private static void tick(MinecraftServer server) {
        if (PENDING.isEmpty()) {
            return;
        }
        int now = server.method_3780();
        Iterator<Map.Entry<UUID, Pending>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Pending> entry = it.next();
            if (now < entry.getValue().dueTick()) {
                continue;
            }
            // Removing through the iterator keeps the walk over the map valid.
            it.remove();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            // If the player is not found, the entry is still dropped and nothing is given.
            if (player != null) {
                give(player, entry.getValue().reward(), entry.getValue().legendary());
            }
        }
    }

    private static void give(class_3222 player, class_1799 reward, boolean legendary) {
        // The name is read before the stack goes into the inventory, in case inserting it consumes
        // the stack.
        class_2561 name = reward.method_7964();
        player.method_31548().method_7398(reward);
        player.method_7353(class_2561.method_43469("message.urquizujguns.crate_reward", name), false);
        // Only prizes flagged as legendary, which includes every mythic, are broadcast to all
        // players.
        if (legendary && player.method_5682() != null) {
            player.method_5682().method_3760().method_43514(
                class_2561.method_43469("message.urquizujguns.crate_legendary", player.method_5476(), name), false);
        }
    }
}
