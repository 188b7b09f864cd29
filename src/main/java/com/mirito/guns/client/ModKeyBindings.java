/*
 * Builds the mod's six client key mappings in static field initializers, each passed to Fabric's
 * KeyBindingHelper and kept as the returned mapping. All six use keyboard-type GLFW key codes and
 * one shared category string. The class holds no other state; register() does nothing itself, and
 * calling it only forces class initialization, so every field initializer, and with it every
 * registration, runs.
 */
package com.mirito.guns.client;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Keybindings for the mod's actions, grouped under their own controls category.
 */
public final class ModKeyBindings {
    private static final String CATEGORY = "category.urquizujguns";

    /**
     * The first argument is the binding's translation key; the GLFW constant is only the default
     * key, here R.
     */
    public static final class_304 RELOAD = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.urquizujguns.reload", class_3675.class_307.field_1668, GLFW.GLFW_KEY_R, CATEGORY));

    public static final class_304 ATTACHMENTS = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.urquizujguns.attachments", class_3675.class_307.field_1668, GLFW.GLFW_KEY_G, CATEGORY));

    public static final class_304 INSPECT = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.urquizujguns.inspect", class_3675.class_307.field_1668, GLFW.GLFW_KEY_V, CATEGORY));

    public static final class_304 UMBRAL_ALL = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.urquizujguns.umbral_all", class_3675.class_307.field_1668, GLFW.GLFW_KEY_Z, CATEGORY));

    public static final class_304 SLING = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.urquizujguns.sling", class_3675.class_307.field_1668, GLFW.GLFW_KEY_B, CATEGORY));

    public static final class_304 FIRE_SELECT = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.urquizujguns.fire_select", class_3675.class_307.field_1668, GLFW.GLFW_KEY_X, CATEGORY));

    private ModKeyBindings() {}

    /** Touch the statics so they register. */
    public static void register() {}
}
