package com.mirito.guns.gun;

import com.mirito.guns.client.GunHandling;
import com.mirito.guns.network.ModPackets;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.StandInGame;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_4048;
import net.minecraft.class_5134;

/** Test helper: a game on a shooting range, targets that keep the damage they took, trigger input. */
final class Range {
    /** A zombie that keeps each damage source and amount it took. */
    static final class Target extends class_1642 {
        final List<class_1282> sources = new ArrayList<>();
        final List<Float> amounts = new ArrayList<>();

        Target(class_1937 world) {
            super(class_1299.field_6051, world);
        }

        /** Sets max health and health, armor, and the body size. */
        Target set(float health, double armor, float width, float height) {
            method_5996(class_5134.field_23716).method_6192(health);
            method_6033(health);
            method_5996(class_5134.field_23724).method_6192(armor);
            dimensions = class_4048.method_18385(width, height);
            return this;
        }

        @Override
        public boolean method_5643(class_1282 source, float amount) {
            sources.add(source);
            amounts.add(amount);
            return super.method_5643(source, amount);
        }
    }

    /** A new game on a stone floor. */
    static StandInGame start() {
        StandInGame game = StandInGame.start();
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 40; z++) game.world().method_8652(new class_2338(x, -1, z), class_2246.field_10340.method_9564(), 16);
        }
        return game;
    }

    /** Holds the gun and ticks, in real time, until both sides end the draw. */
    static void draw(StandInGame game, int slot, class_1799 gun) {
        game.hold(slot, gun);
        do tick(game); while (GunHandling.isDrawing() || GunMechanics.isDrawing(game.player()));
    }

    /** One tick of 50 ms, as the game runs. */
    static void tick(StandInGame game) {
        game.tick();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static Target target(StandInGame game, double x, double y, double z) {
        Target t = new Target(game.world());
        t.method_5808(x, y, z, 0, 0);
        game.world().method_8649(t);
        return t;
    }

    /** A fire request as the client sends it, then a tick: the client's own checks are skipped. */
    static void send(StandInGame game, float yaw, float pitch, boolean aimed) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeFloat(yaw);
        buf.writeFloat(pitch);
        buf.writeBoolean(aimed);
        ClientPlayNetworking.send(ModPackets.FIRE, buf);
        game.tick();
    }

    /** Holds the attack button for the ticks. */
    static void hold(StandInGame game, int ticks) {
        game.client.field_1690.field_1886.press();
        game.tick(ticks);
        game.client.field_1690.field_1886.release();
        game.tick();
    }

    /** A left click: press, one tick, release. */
    static void click(StandInGame game) {
        game.client.field_1690.field_1886.press();
        game.tick();
        game.client.field_1690.field_1886.release();
    }

    private Range() {
    }
}
