// Stand-in for Minecraft 1.20.1 (entity/LivingEntity): health, attributes, equipment, status
// effects, damage with invulnerability time and armor, knockback, hand swings, item use, death.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

/** Stand-in for entity/LivingEntity. */
public abstract class class_1309 extends class_1297 {
    private static final class_2940<Float> HEALTH = class_2945.method_12791(class_1309.class, class_2943.field_13320);
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final Map<class_1291, class_1293> effects = new HashMap<>();
    protected final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public boolean field_6252; // handSwinging
    public class_1268 field_6266; // preferredHand
    public int field_6279; // handSwingTicks
    public float field_6283; // bodyYaw
    public int field_6235; // hurtTime
    public int field_6213; // deathTime
    protected int field_6273; // lastAttackedTicks
    protected float field_6253; // lastDamageTaken
    protected boolean field_6272; // dead
    protected class_1799 field_6277 = class_1799.field_8037; // activeItemStack
    protected int field_6222; // itemUseTimeLeft
    private class_1268 activeHand = class_1268.field_5808;
    /** The source of the last damage taken, for tests to read. */
    public class_1282 lastDamageSource;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        for (class_1320 a : new class_1320[] {class_5134.field_23716, class_5134.field_23718, class_5134.field_23719,
                class_5134.field_23724, class_5134.field_23725}) {
            attributes.put(a, new class_1324(a));
        }
        method_5996(class_5134.field_23719).method_6192(0.1);
        method_6033(method_6063());
    }

    @Override
    protected void method_5693() { // initDataTracker
        field_6011.method_12784(HEALTH, 1.0F);
    }

    public float method_6032() { return field_6011.method_12789(HEALTH); } // getHealth
    public void method_6033(float health) { field_6011.method_12778(HEALTH, class_3532.method_15363(health, 0.0F, method_6063())); } // setHealth
    public float method_6063() { return (float) method_26825(class_5134.field_23716); } // getMaxHealth
    public boolean method_29504() { return method_6032() <= 0.0F; } // isDead

    @Override
    public boolean method_5805() { return !method_31481() && method_6032() > 0.0F; }

    @Override
    public boolean method_5863() { return !method_31481(); }

    public class_1324 method_5996(class_1320 attribute) { return attributes.get(attribute); } // getAttributeInstance

    protected void addAttribute(class_1320 attribute, double base) {
        class_1324 instance = new class_1324(attribute);
        instance.method_6192(base);
        attributes.put(attribute, instance);
    }

    public double method_26825(class_1320 attribute) { // getAttributeValue
        class_1324 instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.method_6194();
    }

    public int method_6096() { return class_3532.method_15357(method_26825(class_5134.field_23724)); } // getArmor

    public class_1310 method_6046() { return class_1310.field_6290; } // getGroup
    public class_1306 method_6068() { return class_1306.field_6183; } // getMainArm
    public boolean method_6113() { return false; } // isSleeping
    public class_5819 method_6051() { return field_5974; } // getRandom

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); } // getEquippedStack

    public void method_5673(class_1304 slot, class_1799 stack) { // equipStack
        onEquip(slot, method_6118(slot), stack);
        equipment.put(slot, stack);
    }

    /** Moves the main-hand item's attribute modifiers on and off, as the game does each tick. */
    protected void onEquip(class_1304 slot, class_1799 old, class_1799 stack) {
        if (old == stack) return;
        old.method_7909().method_7844(slot).forEach((a, m) -> {
            class_1324 i = attributes.get(a);
            if (i != null) i.method_6202(m);
        });
        stack.method_7909().method_7844(slot).forEach((a, m) -> {
            class_1324 i = attributes.get(a);
            if (i != null && i.method_6199(m.method_6189()) == null) i.method_26835(m);
        });
    }

    public class_1799 method_6047() { return method_6118(class_1304.field_6173); } // getMainHandStack
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); } // getOffHandStack

    public class_1799 method_5998(class_1268 hand) { // getStackInHand
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    public void method_6122(class_1268 hand, class_1799 stack) { // setStackInHand
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    public void method_6104(class_1268 hand) { method_23667(hand, false); } // swingHand

    public void method_23667(class_1268 hand, boolean fromServerPlayer) { // swingHand
        // The swing length is fixed at 6 ticks; the game changes it with Haste and Mining Fatigue.
        if (!field_6252 || field_6279 >= 3 || field_6279 < 0) {
            field_6279 = -1;
            field_6252 = true;
            field_6266 = hand;
        }
    }

    public float method_6055(float td) { // getHandSwingProgress
        if (!field_6252) return 0.0F;
        return Math.max(0.0F, (field_6279 + td) / 6.0F);
    }

    public void method_6019(class_1268 hand) { // setCurrentHand
        class_1799 stack = method_5998(hand);
        if (!stack.method_7960() && !method_6115()) {
            field_6277 = stack;
            field_6222 = stack.method_7909().method_7881(stack);
            activeHand = hand;
        }
    }

    public boolean method_6115() { return !field_6277.method_7960(); } // isUsingItem
    public class_1799 method_6030() { return field_6277; } // getActiveItem
    public class_1268 method_6058() { return activeHand; } // getActiveHand
    public int method_6048() { return method_6115() ? field_6277.method_7909().method_7881(field_6277) - field_6222 : 0; } // getItemUseTime

    public void method_6075() { // stopUsingItem
        if (method_6115()) field_6277.method_7909().method_7840(field_6277, method_37908(), this, field_6222);
        field_6277 = class_1799.field_8037;
        field_6222 = 0;
    }

    public boolean method_37222(class_1293 effect, class_1297 source) { // addStatusEffect
        // The game first checks the entity can take the effect, so the wither refuses wither, and
        // keeps a weaker, longer effect hidden under a stronger one.
        class_1293 old = effects.get(effect.method_5579());
        if (old == null || old.method_5584() < effect.method_5584() || old.method_5578() < effect.method_5578()) {
            effects.put(effect.method_5579(), effect);
            return true;
        }
        return false;
    }

    public boolean method_6059(class_1291 type) { return effects.containsKey(type); } // hasStatusEffect
    public class_1293 method_6112(class_1291 type) { return effects.get(type); } // getStatusEffect

    public void method_6005(double strength, double x, double z) { // takeKnockback
        strength *= 1.0 - method_26825(class_5134.field_23718);
        if (strength <= 0) return;
        field_6037 = true;
        class_243 v = method_18798();
        class_243 d = new class_243(x, 0, z).method_1029().method_1021(strength);
        method_18800(v.field_1352 / 2.0 - d.field_1352, field_5952 ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351, v.field_1350 / 2.0 - d.field_1350);
    }

    /** The game's damage: invulnerability time, armor, health, knockback from the attacker, death. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().field_9236 || method_29504()) return false;
        // The game reads the damage type's is_fire tag here and also turns fire away from entities
        // under Fire Resistance, which this stub does not check.
        if (source.method_5525().contains("fire") && method_5753()) return false;
        boolean full = true;
        if (field_6008 > 10) {
            if (amount <= field_6253) return false;
            applyDamage(source, amount - field_6253);
            field_6253 = amount;
            full = false;
        } else {
            field_6253 = amount;
            field_6008 = 20;
            applyDamage(source, amount);
            field_6235 = 10;
        }
        lastDamageSource = source;
        class_1297 attacker = source.method_5529();
        if (full && attacker != null && source.method_5526() == attacker) {
            method_6005(0.4, attacker.method_23317() - method_23317(), attacker.method_23321() - method_23321());
        }
        // The game first tries a Totem of Undying before dying; this stub does not.
        if (method_29504()) onDeath(source);
        return true;
    }

    protected void applyDamage(class_1282 source, float amount) {
        // Only armor reduces damage here; the game then applies the Resistance effect, protection
        // enchantments and absorption.
        if (!source.bypassesArmor()) {
            amount = class_1280.method_5496(amount, method_6096(), (float) method_26825(class_5134.field_23725));
        }
        method_6033(method_6032() - amount);
    }

    protected void onDeath(class_1282 source) {
        if (field_6272) return;
        field_6272 = true;
        if (!method_37908().field_9236) {
            // The game's death also drops loot-table items, equipment and experience; this stub
            // drops only the inventory.
            method_16078();
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
    }

    protected void method_16078() { } // dropInventory

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6008 > 0) field_6008--;
        if (field_6235 > 0) field_6235--;
        field_6273++;
        if (field_6252) {
            if (++field_6279 >= 6) {
                field_6279 = 0;
                field_6252 = false;
            }
        }
        // When use time runs out the game finishes use through the item's finish-using step, as
        // when eating; this stub calls the stopped-using hook instead.
        if (method_6115() && --field_6222 <= 0) method_6075();
        // Effects only count down here; the game also runs each effect's per-tick action, such as
        // wither damage.
        effects.values().removeIf(e -> !e.tick());
        if (method_29504()) {
            if (++field_6213 >= 20 && !method_37908().field_9236 && !(this instanceof class_1657)) method_5650(class_5529.field_26998);
            return;
        }
        travel();
    }

    /** Velocity, gravity and drag, with block collisions. */
    protected void travel() {
        class_243 v = method_18798();
        if (v.method_1027() < 1.0E-7 && (field_5952 || method_5740())) return;
        method_5784(v);
        v = method_18798();
        double vy = method_5740() ? v.field_1351 * 0.98 : (v.field_1351 - 0.08) * 0.98;
        double drag = field_5952 ? 0.546 : 0.91;
        if (field_5952 && vy < 0) vy = 0;
        method_18800(v.field_1352 * drag, vy, v.field_1350 * drag);
    }

    @Override
    protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        // The game also saves effects, attributes, death time and absorption; only these two
        // survive a save here.
        nbt.method_10548("Health", method_6032());
        nbt.method_10569("HurtTime", field_6235);
    }

    @Override
    protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        if (nbt.method_10545("Health")) method_6033(nbt.method_10583("Health"));
        field_6235 = nbt.method_10550("HurtTime");
    }
}
