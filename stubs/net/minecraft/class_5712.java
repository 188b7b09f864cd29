// Stand-in for Minecraft 1.20.1 (world/event/GameEvent): only what the mod uses.
package net.minecraft;

/** Stand-in for world/event/GameEvent. */
public record class_5712(String id) {
    public static final class_5712 field_28161 = new class_5712("projectile_shoot"); // PROJECTILE_SHOOT
}
