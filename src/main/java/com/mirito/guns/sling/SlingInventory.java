/*
 * Exposes the player's sling stack as a one-slot container, so every read and write goes through
 * the SlingHolder accessors on the player and no stack is kept here; the slot index argument is
 * ignored, so any index refers to the sling.
 */
package com.mirito.guns.sling;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Single-slot container view over the player's holster stack.
 */
public class SlingInventory implements class_1263 {
    private final class_1657 player;

    public SlingInventory(class_1657 player) {
        this.player = player;
    }

    private SlingHolder holder() {
        return (SlingHolder) player;
    }

    @Override
    public int method_5439() {
        return 1;
    }

    @Override
    public boolean method_5442() {
        return holder().gunmod$getSling().method_7960();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return holder().gunmod$getSling();
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 current = holder().gunmod$getSling();
        if (current.method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        // Removal splits a copy and stores the remainder back through the setter, so the holder's
        // stack is replaced rather than shrunk in place; e.g. a sling of count 1 split by 1 stores
        // an empty copy and returns the one item.
        class_1799 copy = current.method_7972();
        class_1799 taken = copy.method_7971(amount);
        holder().gunmod$setSling(copy);
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 current = holder().gunmod$getSling();
        holder().gunmod$setSling(class_1799.field_8037);
        return current;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        holder().gunmod$setSling(stack);
    }

    @Override
    public int method_5444() {
        return 1;
    }

    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Any player may use this container; no distance or ownership check is made.
        return true;
    }

    @Override
    public void method_5448() {
        holder().gunmod$setSling(class_1799.field_8037);
    }
}
