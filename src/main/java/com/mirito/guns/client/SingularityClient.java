package com.mirito.guns.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mirito.guns.GunMod;
import com.mirito.guns.entity.ModEntities;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.network.ModPackets;
import com.mirito.guns.singularity.SingularityCannonItem;
import com.mirito.guns.singularity.SingularityConfig;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1799;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5272;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.joml.Vector3f;

/**
 * Client side of the Singularity Cannon: charge input, the aim ring and charge particles, the
 * scope overlay, the charge bar, the cooldown text and the white-out flash.
 */
public final class SingularityClient {
    private static final Vector3f VIOLET = new Vector3f(0.62f, 0.22f, 1.0f);
    /**
     * Ring colour once progress passes 0.95; VIOLET is used below that.
     */
    private static final Vector3f MAGENTA = new Vector3f(1.0f, 0.30f, 0.85f);

    /** The cannon's scope overlay texture. */
    private static final class_2960 SCOPE = GunMod.id("textures/misc/singularity_scope.png");

    /** White-out flash state. */
    private static float flashStrength;
    /**
     * Only these two fields drive currentFlash(); flash() resets the start time.
     */
    private static long flashStartNanos;

    private SingularityClient() {}

    public static void register() {
        EntityRendererRegistry.register(ModEntities.SINGULARITY, SingularityRenderer::new);
        // "charge" model predicate: the local player's charge progress while holding the cannon.
        class_5272.method_27879(ModItems.SINGULARITY_CANNON, GunMod.id("charge"),
                (stack, world, entity, seed) -> {
                    var client = class_310.method_1551();
                    // Only the local player's exact main-hand stack reports charge. Other entities
                    // or copies of the cannon read 0.
                    return entity != null && entity == client.field_1724 && client.field_1724.method_6047() == stack
                            ? chargeProgress() : 0.0f;
                });

        ClientTickEvents.END_CLIENT_TICK.register(SingularityClient::tick);
        HudRenderCallback.EVENT.register(SingularityClient::renderHud);
    }

    /** White-out burst — brighter of the new flash and whatever remains. */
    public static void flash(float strength) {
        // Very weak flashes are ignored so they cannot restart the timer of a stronger one.
        if (strength > 0.02f) {
            // The remaining flash is strength × envelope. A 0.8 flash at 1.14 s has an envelope of
            // (1 − 1.08 / 2.14)² ≈ 0.245, leaving about 0.196, so a new 0.5 flash wins.
            flashStrength = Math.max(strength, flashStrength * currentFlash());
            flashStartNanos = System.nanoTime();
        }
    }

    /** Current flash envelope 0..1: fast rise, quadratic fade over ~2.2s. */
    private static float currentFlash() {
        // The envelope rises linearly over 0–0.06 s, then (1 − (t − 0.06) / 2.14)² falls to
        // exactly 0 at 2.2 s.
        float t = (System.nanoTime() - flashStartNanos) / 1_000_000_000f;
        if (flashStrength <= 0f || t > 2.2f) return 0f;
        return t < 0.06f ? t / 0.06f : (float) Math.pow(1f - (t - 0.06f) / 2.14f, 2);
    }

    /** Held-charge state drives the charge bar and the item's charge model. */
    private static int chargeTicks;
    /**
     * Set when the cannon fires at full charge; only a release clears it.
     */
    private static boolean mustRelease; // true after firing, until the fire key is let go

    public static float chargeProgress() {
        return SingularityCannonItem.chargeProgress(chargeTicks);
    }

    /**
     * Holding the fire key charges the cannon; at full charge the shot fires on its own, and the
     * key must then be released before charging again. Releasing early drops the charge.
     */
    public static void onTriggerHeld(class_746 player, boolean held) {
        // Releasing drops the charge and clears the lock.
        if (!held) {
            chargeTicks = 0;
            mustRelease = false;
            return;
        }
        // While locked or on cooldown, the charge is held at 0.
        if (mustRelease || player.method_7357().method_7904(ModItems.SINGULARITY_CANNON)) {
            chargeTicks = 0;
            return;
        }
        // The charge packet goes out once, on the first held tick of each charge.
        if (chargeTicks == 0 && ClientPlayNetworking.canSend(ModPackets.SINGULARITY_CHARGE))
            ClientPlayNetworking.send(ModPackets.SINGULARITY_CHARGE, PacketByteBufs.empty());
        chargeTicks++;
        // With cargaTicks 40, the 40th held call fires, then the charge resets and stays locked
        // until release.
        if (chargeTicks >= SingularityConfig.get().cargaTicks) {
            // Auto-fire at full charge, no release required.
            if (ClientPlayNetworking.canSend(ModPackets.SINGULARITY_FIRE))
                ClientPlayNetworking.send(ModPackets.SINGULARITY_FIRE, PacketByteBufs.empty());
            chargeTicks = 0;
            mustRelease = true;
        }
    }

    private static void tick(class_310 client) {
        class_746 player = client.field_1724;
        class_638 world = client.field_1687;
        if (player == null || world == null) return;
        class_1799 held = player.method_6047();
        // Holding anything else, or having a screen open, drops the charge and the lock.
        if (!held.method_31574(ModItems.SINGULARITY_CANNON) || client.field_1755 != null) {
            chargeTicks = 0;
            mustRelease = false;
            return;
        }

        float progress = chargeProgress();
        boolean aiming = AimState.isAimingInput();
        // With no charge and no aiming, neither the ring nor the particles are drawn.
        if (progress <= 0.0f && !aiming) return;

        // Violet ring around the aim point, tightening as the charge builds.
        class_243 at = SingularityCannonItem.findTarget(player, SingularityConfig.get().alcanceMaximo);
        // The ring is spawned only on even ticks, halving its particle count.
        if (player.field_6012 % 2 == 0) {
            // The radius shrinks from 4.0 at no charge to 1.2 at full charge.
            double radius = 4.0 - 2.8 * progress;
            int points = 24;
            // The ring turns 0.15 rad per tick; 24 points sit 15° apart.
            double spin = player.field_6012 * 0.15;
            var ring = new class_2390(progress > 0.95f ? MAGENTA : VIOLET, 1.6f);
            for (int i = 0; i < points; i++) {
                double a = spin + i * Math.PI * 2.0 / points;
                world.method_8406(ring, at.field_1352 + Math.cos(a) * radius, at.field_1351 + 0.15,
                        at.field_1350 + Math.sin(a) * radius, 0.0, 0.0, 0.0);
            }
            if (progress > 0.0f)
                world.method_8406(class_2398.field_11207, at.field_1352, at.field_1351 + 0.2,
                        at.field_1350, 0.0, 0.05 + 0.1 * progress, 0.0);
        }

        // Particles in front of the hand, more frequent as the charge builds.
        if (progress > 0.0f
                && player.method_6051().method_43057() < 0.30f + 0.70f * progress) {
            // Particles start 0.8 ahead of the eye and 0.35 below it. The spawn chance above runs
            // from 30% at the start to 100% at full charge.
            class_243 muzzle = player.method_33571().method_1019(player.method_5828(1.0f).method_1021(0.8))
                    .method_1031(0.0, -0.35, 0.0);
            world.method_8406(class_2398.field_23190, muzzle.field_1352, muzzle.field_1351, muzzle.field_1350,
                    (player.method_6051().method_43058() - 0.5) * 0.05, 0.02,
                    (player.method_6051().method_43058() - 0.5) * 0.05);
        }
    }

    private static void renderHud(class_332 context, float tickDelta) {
        class_310 mcClient = class_310.method_1551();
        class_746 player = mcClient.field_1724;

        // White-out flash covers the whole screen, with or without a player.
        float fv = currentFlash() * flashStrength;
        if (fv > 0f) {
            // Alpha is capped at 245 of 255, so the flash never fully blocks the screen. The mask
            // keeps it within the top byte.
            int alpha = (int) (Math.min(1f, fv) * 245f) & 0xFF;
            context.method_25294(0, 0, context.method_51421(), context.method_51443(), (alpha << 24) | 0xF6E8FF);
        }

        // The flash is drawn even without a player; the cannon HUD needs a player and the HUD
        // shown.
        if (player == null || mcClient.field_1690.field_1842) return;
        if (!player.method_6047().method_31574(ModItems.SINGULARITY_CANNON)) return;

        int w = context.method_51421();
        int h = context.method_51443();
        int cx = w / 2;
        int cy = h / 2;

        if (AimState.isScopedIn(player.method_6047())) {
            // Dark side bars around a square scope texture, plus the distance to the aim point.
            int size = h;
            // The scope is a square as tall as the screen, centred horizontally; the bars fill the
            // space left and right of it.
            int x = cx - size / 2;
            context.method_25294(0, 0, x, h, 0xF0050208);
            context.method_25294(x + size, 0, w, h, 0xF0050208);
            RenderSystem.enableBlend();
            context.method_25290(SCOPE, x, 0, 0.0f, 0.0f, size, size, size, size);
            RenderSystem.disableBlend();
            class_243 at = SingularityCannonItem.findTarget(player,
                    SingularityConfig.get().alcanceMaximo);
            // Distance from the eye to the aim point, rounded to whole metres.
            int meters = (int) Math.round(at.method_1022(player.method_33571()));
            class_2561 distance = class_2561.method_43470(meters + " m");
            context.method_27535(mcClient.field_1772, distance, cx + size / 10, cy + size / 14, 0xE07BFF);
        }

        // Charge bar below the crosshair.
        float progress = chargeProgress();
        if (progress > 0.0f) {
            int barW = 60;
            int y = cy + 14;
            // 60 px bar with a 1 px dark frame; the fill width is rounded, so progress 0.5 gives
            // 30 px.
            context.method_25294(cx - barW / 2 - 1, y - 1, cx + barW / 2 + 1, y + 4, 0xC0000000);
            context.method_25294(cx - barW / 2, y, cx - barW / 2 + Math.round(barW * progress), y + 3,
                    progress >= 1.0f ? 0xFFFF6FE8 : 0xFFA24BFF);
        }

        // Cooldown in seconds.
        float cd = player.method_7357().method_7905(ModItems.SINGULARITY_CANNON, tickDelta);
        if (cd > 0.0f) {
            // cd is used as the remaining fraction of the cooldown, at 20 ticks per second. 0.5 of
            // 100 ticks is 2.5 s, shown as 3.
            int seconds = (int) Math.ceil(cd * SingularityConfig.get().enfriamientoTicks / 20.0f);
            class_2561 label = class_2561.method_43469("hud.urquizujguns.singularity.cooldown", seconds);
            context.method_27535(mcClient.field_1772, label, cx - mcClient.field_1772.method_27525(label) / 2,
                    cy + 22, 0xB07CFF);
        }

    }
}
