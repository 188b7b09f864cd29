package com.mirito.guns.util;

import com.mirito.guns.gun.GunData;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.jetbrains.annotations.Nullable;

/**
 * Client-only operations, isolated here so the common item, entity and packet classes never reference
 * client-only classes on a dedicated server. The defaults are the server-side behaviour.
 */
public interface ClientHooks {

    /** The local player on the client, {@code null} on a dedicated server */
    @Nullable
    default class_1657 localPlayer() {
        // With this default, callers must handle null.
        return null;
    }

    /** Ammo a player should see for their gun; defaults to the stored ammo */
    default int displayedAmmo(class_1799 stack) {
        return GunData.getAmmo(stack);
    }

    /**
     * The camera and screen effects do nothing unless a client implementation overrides them.
     */
    default void shakeCamera(float intensity) {
    }

    default void flashScreen(float intensity) {
    }

    /** Whether the local player is holding the umbral blade summon modifier */
    default boolean summonModifierDown() {
        // Because this is false by default, common code never sends a summon request unless a
        // client implementation overrides it.
        return false;
    }

    /** Ask the server to summon an umbral blade */
    default void sendUmbralSummon() {
    }

    default void rumbleCamera(float intensity) {
    }
}
