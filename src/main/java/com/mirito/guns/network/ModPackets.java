/*
 * Holds the channel identifiers for every custom packet, one constant per message, built through
 * GunMod.id so the client and the server refer to the same id. The server registers receivers for
 * the client-to-server ids and sends HIT_CONFIRM and ROULETTE with them. The sender and the
 * receiver must use the same constant, or the packet arrives on a channel nobody listens to.
 */
package com.mirito.guns.network;

import com.mirito.guns.GunMod;

import net.minecraft.class_2960;

public final class ModPackets {
    // Cliente→Servidor
    public static final class_2960 FIRE = GunMod.id("fire");
    /**
     * Client to server, with no payload; the server starts a reload when it receives this.
     */
    public static final class_2960 RELOAD = GunMod.id("reload");
    public static final class_2960 OPEN_ATTACHMENTS = GunMod.id("open_attachments");

    // Servidor→Cliente
    public static final class_2960 HIT_CONFIRM = GunMod.id("hit_confirm");

    // ROULETTE va del servidor al cliente; Singularidad, hoja umbral y portafusil, del cliente al servidor
    public static final class_2960 ROULETTE = GunMod.id("roulette");
    /**
     * SINGULARITY_CHARGE and SINGULARITY_FIRE are separate messages, so the server sees the start
     * of a charge and the release as two events.
     */
    public static final class_2960 SINGULARITY_CHARGE = GunMod.id("singularity_charge");
    public static final class_2960 SINGULARITY_FIRE = GunMod.id("singularity_fire");
    public static final class_2960 UMBRAL_SUMMON = GunMod.id("umbral_summon");
    public static final class_2960 UMBRAL_STRIKE = GunMod.id("umbral_strike");
    public static final class_2960 UMBRAL_STRIKE_ALL = GunMod.id("umbral_strike_all");
    public static final class_2960 UMBRAL_RECALL = GunMod.id("umbral_recall");
    public static final class_2960 SLING_TOGGLE = GunMod.id("sling_toggle");

    // Cliente→Servidor: golpe melee
    public static final class_2960 MELEE_HIT = GunMod.id("melee_hit");

    /** Cliente → Servidor: alterna el modo de tiro. */
    public static final class_2960 FIRE_SELECT = GunMod.id("fire_select");
    public static final class_2960 INFINITE_AMMO = GunMod.id("infinite_ammo");

    /**
     * A holder of constants only, so it cannot be instantiated.
     */
    private ModPackets() {}
}
