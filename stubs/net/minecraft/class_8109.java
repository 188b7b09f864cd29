// Stand-in for Minecraft 1.20.1 (entity/damage/DamageSources): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/damage/DamageSources. */
public class class_8109 {
    private final class_2378<class_8110> registry;

    public class_8109(class_5455 registryManager) {
        this.registry = registryManager.method_30530(class_7924.field_42534);
    }

    private class_6880<class_8110> entry(String id) {
        return registry.method_40290(class_5321.method_29179(class_7924.field_42534, new class_2960(id)));
    }

    public class_1282 method_48802(class_1657 attacker) { return new class_1282(entry("player_attack"), attacker); } // playerAttack
    public class_1282 method_48812(class_1309 attacker) { return new class_1282(entry("mob_attack"), attacker); } // mobAttack
    public class_1282 method_48830() { return new class_1282(entry("generic")); } // generic
    public class_1282 method_48817() { return new class_1282(entry("on_fire")); } // onFire
    public class_1282 method_48820() { return new class_1282(entry("wither")); } // wither

    /**
     * Only a player attacker picks player_explosion here; Minecraft picks it whenever both source
     * and attacker are non-null.
     */
    public class_1282 method_48807(class_1297 source, class_1297 attacker) { // explosion
        return new class_1282(entry(attacker instanceof class_1657 ? "player_explosion" : "explosion"), source, attacker);
    }
}
