// Stand-in for Minecraft 1.20.1 (world/border/WorldBorder): only what the mod uses.
package net.minecraft;

/** Stand-in for world/border/WorldBorder: centred at 0, 29999984 blocks each way by default. */
public class class_2784 {
    private double size = 59999968;

    public void method_11969(double s) { size = s; } // setSize

    public boolean method_11952(class_2338 pos) { // contains
        return Math.abs(pos.method_10263() + 0.5) < size / 2 && Math.abs(pos.method_10260() + 0.5) < size / 2;
    }
}
