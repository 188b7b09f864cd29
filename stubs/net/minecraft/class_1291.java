// Stand-in for Minecraft 1.20.1 (entity/effect/StatusEffect): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/effect/StatusEffect. */
public class class_1291 {
    private final String name;

    public class_1291(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
