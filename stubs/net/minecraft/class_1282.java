// Stand-in for Minecraft 1.20.1 (entity/damage/DamageSource): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/damage/DamageSource. */
public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1282(class_6880<class_8110> type, class_1297 attacker) {
        this(type, attacker, attacker);
    }

    public class_1282(class_6880<class_8110> type) {
        this(type, null, null);
    }

    public class_1297 method_5529() { return attacker; } // getAttacker
    public class_1297 method_5526() { return source; } // getSource
    public class_6880<class_8110> method_48793() { return type; } // getTypeRegistryEntry
    public class_8110 method_48789() { return type.comp_349(); } // getType
    public String method_5525() { return type.comp_349().msgId(); } // getName

    public boolean method_49708(class_5321<class_8110> key) { // isOf
        return type instanceof class_6880.class_6883<class_8110> ref && ref.method_40237() == key;
    }

    /** The vanilla types that ignore armor. */
    public boolean bypassesArmor() {
        // The game uses the damage type's bypasses_armor tag, which also holds types such as fall.
        String name = method_5525();
        return name.equals("onFire") || name.equals("on_fire") || name.equals("wither") || name.equals("out_of_world") || name.equals("generic");
    }

    public class_2561 method_5506(class_1309 killed) { // getDeathMessage
        // With no attacker the game still credits the killed entity's last adversary; this stub
        // does not.
        String key = "death.attack." + method_5525();
        return attacker == null ? class_2561.method_43469(key, killed.method_5476())
                : class_2561.method_43469(key + ".player", killed.method_5476(), attacker.method_5476());
    }

    @Override
    public String toString() {
        return "DamageSource (" + method_5525() + ")";
    }
}
