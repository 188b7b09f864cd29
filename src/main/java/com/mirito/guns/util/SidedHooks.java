package com.mirito.guns.util;

import java.util.Objects;

/**
 * Carries the loader's client-hooks implementation into the common item and entity code. See
 * {@link ClientHooks} for the rationale; access is {@code null}-safe by construction, since the
 * default instance already holds no-op defaults.
 */
public final class SidedHooks {
    /**
     * The field starts with the all-default server behaviour, so client() never returns null, even
     * before setClient is called.
     */
    private static ClientHooks client = new ClientHooks() {
    };

    private SidedHooks() {
    }

    public static ClientHooks client() {
        return client;
    }

    public static void setClient(ClientHooks clientHooks) {
        // Rejecting null here keeps that guarantee.
        client = Objects.requireNonNull(clientHooks);
    }
}
