// Stand-in for Minecraft 1.20.1 (util/math/Direction): only what the mod uses.
package net.minecraft;

/** Stand-in for util/math/Direction. */
public enum class_2350 implements class_3542 {
    field_11033("down", 0, -1, 0), // DOWN
    field_11036("up", 0, 1, 0), // UP
    field_11043("north", 0, 0, -1), // NORTH
    field_11035("south", 0, 0, 1), // SOUTH
    field_11039("west", -1, 0, 0), // WEST
    field_11034("east", 1, 0, 0); // EAST

    private final String name;
    private final int dx;
    private final int dy;
    private final int dz;

    class_2350(String name, int dx, int dy, int dz) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public int method_10148() { return dx; } // getOffsetX
    public int method_10164() { return dy; } // getOffsetY
    public int method_10165() { return dz; } // getOffsetZ

    public class_2350 method_10153() { // getOpposite
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    public class_2350 method_10170() { // rotateYClockwise
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public class_2350 method_10160() { return method_10170().method_10153(); } // rotateYCounterclockwise

    public class_2351 method_10166() { return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051; } // getAxis

    /** The horizontal direction a yaw (degrees) faces. */
    public static class_2350 method_10150(double yaw) { // fromRotation
        return switch (class_3532.method_15357(yaw / 90.0 + 0.5) & 3) {
            case 0 -> field_11035;
            case 1 -> field_11039;
            case 2 -> field_11043;
            default -> field_11034;
        };
    }

    @Override
    public String method_15434() { return name; } // asString

    /** Stand-in for util/math/Direction$Axis. */
    public enum class_2351 implements class_3542 {
        field_11048, // X
        field_11052, // Y
        field_11051; // Z

        @Override
        public String method_15434() { return name().equals("field_11048") ? "x" : name().equals("field_11052") ? "y" : "z"; }
    }

    /** Stand-in for util/math/Direction$Type. */
    public enum class_2353 {
        field_11062; // HORIZONTAL

        public class_2350 method_10183(class_5819 random) { // random
            class_2350[] horizontal = {field_11043, field_11034, field_11035, field_11039};
            return horizontal[random.method_43048(4)];
        }
    }
}
