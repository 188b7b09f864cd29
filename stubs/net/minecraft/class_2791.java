// Stand-in for Minecraft 1.20.1 (world/chunk/Chunk): only what the mod uses.
package net.minecraft;

import java.util.Map;

/** Stand-in for world/chunk/Chunk: its position and structure starts. */
public class class_2791 {
    private final class_1923 pos;
    private final Map<class_3195, class_3449> structureStarts;

    public class_2791(class_1923 pos, Map<class_3195, class_3449> structureStarts) {
        this.pos = pos;
        this.structureStarts = structureStarts;
    }

    public class_1923 method_12004() { return pos; } // getPos
    public Map<class_3195, class_3449> method_12016() { return structureStarts; } // getStructureStarts
}
