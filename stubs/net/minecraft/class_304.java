// Stand-in for Minecraft 1.20.1 (client/option/KeyBinding): a bound key with its held state and
// the count of presses not yet handled.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for client/option/KeyBinding. */
public class class_304 implements Comparable<class_304> {
    private static final List<class_304> ALL = new ArrayList<>();
    private final String translationKey;
    private final String category;
    private final class_3675.class_306 defaultKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.category = category;
        this.defaultKey = type.method_1447(code);
        ALL.add(this);
    }

    public class_304(String translationKey, int code, String category) {
        this(translationKey, class_3675.class_307.field_1668, code, category);
    }

    public String method_1431() { return translationKey; } // getTranslationKey
    public String method_1423() { return category; } // getCategory
    public class_3675.class_306 method_1429() { return defaultKey; } // getDefaultKey

    public boolean method_1434() { return pressed; } // isPressed

    public void method_23481(boolean value) { pressed = value; } // setPressed

    public boolean method_1436() { // wasPressed
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** A key event: every binding on that key counts one press. */
    public static void method_1420(class_3675.class_306 key) { // onKeyPressed
        for (class_304 b : ALL) if (b.defaultKey.equals(key)) b.timesPressed++;
    }

    public static void method_1416(class_3675.class_306 key, boolean pressed) { // setKeyPressed
        for (class_304 b : ALL) if (b.defaultKey.equals(key)) b.pressed = pressed;
    }

    /** Presses the binding's key down: one press counted, held until released. */
    public void press() {
        method_1420(defaultKey);
        method_1416(defaultKey, true);
    }

    public void release() {
        method_1416(defaultKey, false);
    }

    @Override
    public int compareTo(class_304 o) {
        return category.equals(o.category) ? translationKey.compareTo(o.translationKey) : category.compareTo(o.category);
    }
}
