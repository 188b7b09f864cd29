// Stand-in for Minecraft 1.20.1 (client/util/InputUtil): only what the mod uses.
package net.minecraft;

/** Stand-in for client/util/InputUtil. */
public class class_3675 {
    /** Stand-in for client/util/InputUtil$Type. */
    public enum class_307 {
        field_1668, // KEYSYM
        field_1672; // MOUSE

        public class_306 method_1447(int code) { return new class_306(this, code); } // createFromCode
    }

    /** Stand-in for client/util/InputUtil$Key. */
    public record class_306(class_307 type, int code) {
    }
}
