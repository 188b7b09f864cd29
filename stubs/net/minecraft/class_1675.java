// Stand-in for Minecraft 1.20.1 (entity/projectile/ProjectileUtil): only what the mod uses.
package net.minecraft;

import java.util.Optional;
import java.util.function.Predicate;

/** Stand-in for entity/projectile/ProjectileUtil. */
public class class_1675 {
    /** The nearest entity in the box whose bounds the segment enters, within maxDistanceSq. */
    public static class_3966 method_18075(class_1297 entity, class_243 min, class_243 max, class_238 box, Predicate<class_1297> predicate, double maxDistanceSq) { // raycast
        double best = maxDistanceSq;
        class_1297 hit = null;
        class_243 hitPos = null;
        for (class_1297 other : entity.method_37908().method_8333(entity, box, predicate)) {
            class_238 bounds = other.method_5829();
            Optional<class_243> at = bounds.method_992(min, max);
            if (bounds.method_1006(min)) {
                if (best >= 0.0) {
                    hit = other;
                    hitPos = at.orElse(min);
                    best = 0.0;
                }
            } else if (at.isPresent()) {
                double d = min.method_1025(at.get());
                if (d < best || best == 0.0 && hit == null) {
                    hit = other;
                    hitPos = at.get();
                    best = d;
                }
            }
        }
        return hit == null ? null : new class_3966(hit, hitPos);
    }
}
