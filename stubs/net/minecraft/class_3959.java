// Stand-in for Minecraft 1.20.1 (world/RaycastContext): only what the mod uses.
package net.minecraft;

/** Stand-in for world/RaycastContext. */
public class class_3959 {
    private final class_243 start;
    private final class_243 end;
    private final class_3960 shapeType;
    private final class_242 fluidHandling;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.fluidHandling = fluidHandling;
    }

    public class_243 method_17750() { return start; } // getStart
    public class_243 method_17747() { return end; } // getEnd
    public class_3960 shapeType() { return shapeType; }
    public class_242 fluidHandling() { return fluidHandling; }

    /** Stand-in for world/RaycastContext$ShapeType. */
    public enum class_3960 {
        field_17558, // COLLIDER
        field_17559 // OUTLINE
    }

    /** Stand-in for world/RaycastContext$FluidHandling. */
    public enum class_242 {
        field_1348, // NONE
        field_1347 // ANY
    }
}
