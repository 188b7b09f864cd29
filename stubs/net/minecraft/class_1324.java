// Stand-in for Minecraft 1.20.1 (entity/attribute/EntityAttributeInstance): only what the mod uses.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for entity/attribute/EntityAttributeInstance: base value and modifiers, as the game sums them. */
public class class_1324 {
    private final class_1320 attribute;
    private double baseValue;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.method_6169();
    }

    public class_1320 method_6198() { return attribute; } // getAttribute
    public double method_6201() { return baseValue; } // getBaseValue
    public void method_6192(double v) { baseValue = v; } // setBaseValue
    public class_1322 method_6199(UUID id) { return modifiers.get(id); } // getModifier
    public Collection<class_1322> method_6195() { return modifiers.values(); } // getModifiers
    public void method_26835(class_1322 m) { // addTemporaryModifier
        if (modifiers.putIfAbsent(m.method_6189(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public void method_6200(UUID id) { modifiers.remove(id); } // removeModifier
    public void method_6202(class_1322 m) { modifiers.remove(m.method_6189()); } // removeModifier

    public double method_6194() { // getValue
        double d = baseValue;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6328) d += m.method_6186();
        double e = d;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6330) e += d * m.method_6186();
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6331) e *= 1.0 + m.method_6186();
        // Returns the sum unclamped, unlike the game, which clamps the result to the attribute's
        // range (for example maximum health's bounds), so out-of-range modifiers show through
        // here.
        return e;
    }
}
