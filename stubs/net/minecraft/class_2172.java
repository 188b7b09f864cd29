// Stand-in for Minecraft 1.20.1 (command/CommandSource): only what the mod uses.
package net.minecraft;

/** Stand-in for command/CommandSource. */
public interface class_2172 {
    boolean method_9259(int level); // hasPermissionLevel
}
