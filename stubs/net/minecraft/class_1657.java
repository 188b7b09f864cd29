// Stand-in for Minecraft 1.20.1 (entity/player/PlayerEntity): inventory, abilities, game mode,
// screens, melee attack with the cooldown and the sword sweep, item cooldowns, dropping items, messages.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

/** Stand-in for entity/player/PlayerEntity. */
public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 itemCooldownManager = new class_1796();
    public final class_1723 field_7498; // playerScreenHandler
    public class_1703 field_7512; // currentScreenHandler
    protected class_1934 gameMode = class_1934.field_9215;
    private class_1799 lastMainHand = class_1799.field_8037;
    /** Every message sent to this player: text and whether it went to the action bar. */
    public final List<Message> messages = new ArrayList<>();

    public record Message(class_2561 text, boolean overlay) {
    }

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
        addAttribute(class_5134.field_23721, 1.0);
        addAttribute(class_5134.field_23723, 4.0);
        this.field_7498 = new class_1723(inventory, !world.field_9236, this);
        this.field_7512 = field_7498;
    }

    @Override
    protected void method_5693() { // initDataTracker
        super.method_5693();
    }

    public class_1661 method_31548() { return inventory; } // getInventory
    public class_1656 method_31549() { return abilities; } // getAbilities
    public class_1796 method_7357() { return itemCooldownManager; } // getItemCooldownManager
    public String name() { return name; }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(name); }

    @Override
    public float method_5751() { return 1.62F; }

    public class_1934 gameMode() { return gameMode; }

    public void setGameMode(class_1934 mode) {
        gameMode = mode;
        abilities.field_7477 = mode == class_1934.field_9220;
        abilities.field_7478 = mode == class_1934.field_9220 || mode == class_1934.field_9219;
        abilities.field_7480 = abilities.field_7478;
        abilities.field_7476 = mode == class_1934.field_9215 || mode == class_1934.field_9220;
    }

    public boolean method_7337() { return gameMode == class_1934.field_9220; } // isCreative

    @Override
    public boolean method_7325() { return gameMode == class_1934.field_9219; } // isSpectator

    public boolean method_7294() { return abilities.field_7476; } // canModifyBlocks

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            default -> inventory.field_7548.get(slot.method_5927());
        };
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.field_7545, stack);
            case field_6171 -> inventory.field_7544.set(0, stack);
            default -> inventory.field_7548.set(slot.method_5927(), stack);
        }
    }

    public void method_7353(class_2561 message, boolean overlay) { messages.add(new Message(message, overlay)); } // sendMessage

    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); } // openHandledScreen

    public void method_7346() { // closeHandledScreen
        field_7512.method_7595(this);
        field_7512 = field_7498;
    }

    public float method_7279() { return (float) (1.0 / method_26825(class_5134.field_23723) * 20.0); } // getAttackCooldownProgressPerTick

    public float method_7261(float baseTime) { // getAttackCooldownProgress
        return class_3532.method_15363((field_6273 + baseTime) / method_7279(), 0.0F, 1.0F);
    }

    public void method_7350() { field_6273 = 0; } // resetLastAttackedTicks

    /** The game's melee attack: damage scaled by the cooldown, knockback, then the item's postHit. */
    public void method_7324(class_1297 target) { // attack
        if (!target.method_5732()) return;
        float damage = (float) method_26825(class_5134.field_23721);
        float h = method_7261(0.5F);
        damage *= 0.2F + h * h * 0.8F;
        // The game also denies a crit while climbing, in water, blind, riding or sprinting; this
        // stub checks only charge, falling, ground and a living target.
        boolean crit = h > 0.9F && field_6017 > 0.0F && !field_5952 && target instanceof class_1309;
        if (crit) damage *= 1.5F;
        // A full sword hit on the ground, not a crit nor sprinting, while barely moving, sweeps.
        boolean sweep = h > 0.9F && !crit && !method_5624() && field_5952 && method_6047().method_7909() instanceof class_1829
                && field_5973 - field_6039 < method_26825(class_5134.field_23719);
        method_7350();
        if (target.method_5643(method_48923().method_48802(this), damage)) {
            if (sweep) {
                for (class_1309 e : method_37908().method_8390(class_1309.class, target.method_5829().method_1009(1.0, 0.25, 1.0),
                        e -> e != this && e != target && method_5858(e) < 9.0)) {
                    // Each swept entity takes a fixed 1.0 here; the game adds the Sweeping Edge
                    // share of the hit and also skips teammates and marker armor stands.
                    e.method_5643(method_48923().method_48802(this), 1.0F);
                }
            }
            if (target instanceof class_1309 living) {
                // Always knocks back by 0.5, while the game applies knockback only when its level
                // is above zero, from sprinting, enchantment or the knockback attribute.
                living.method_6005(0.5, Math.sin(method_36454() * 0.017453292F), -Math.cos(method_36454() * 0.017453292F));
                class_1799 stack = method_6047();
                if (!stack.method_7960()) stack.method_7909().method_7873(stack, living, this);
            }
        }
    }

    /**
     * Ignores retainOwnership and sets no pickup delay, unlike the game, which records the thrower
     * and gives a 40-tick delay; a random throw gets a fixed upward 0.2 here, not the game's
     * random horizontal push.
     */
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) { // dropItem
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_18799(throwRandomly ? new class_243(0, 0.2, 0) : method_5720().method_1021(0.3));
        method_37908().method_8649(item);
        return item;
    }

    @Override
    protected void method_16078() { // dropInventory
        super.method_16078();
        if (!method_37908().method_8450().method_8355(class_1928.field_19389)) inventory.method_7388();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_1799 main = method_6047();
        if (main != lastMainHand) {
            onEquip(class_1304.field_6173, lastMainHand, main);
            lastMainHand = main;
        }
        itemCooldownManager.method_7903();
        inventory.method_7381();
    }

    @Override
    protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        super.method_5652(nbt);
        class_2487 inv = new class_2487();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5438(i);
            if (!s.method_7960()) inv.method_10566(String.valueOf(i), s.method_7953(new class_2487()));
        }
        nbt.method_10566("Inventory", inv);
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
    }

    @Override
    protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        super.method_5749(nbt);
        class_2487 inv = nbt.method_10562("Inventory");
        inventory.method_5448();
        for (String key : inv.method_10541()) inventory.method_5447(Integer.parseInt(key), class_1799.method_7915(inv.method_10562(key)));
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
    }
}
