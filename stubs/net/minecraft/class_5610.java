// Stand-in for Minecraft 1.20.1 (client/model/ModelPartData): only what the mod uses.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for client/model/ModelPartData. */
public class class_5610 {
    final class_5606 builder;
    final class_5603 transform;
    final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(class_5606 builder, class_5603 transform) {
        this.builder = builder;
        this.transform = transform;
    }

    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) { // addChild
        class_5610 child = new class_5610(builder, transform);
        children.put(name, child);
        return child;
    }

    /**
     * Takes no texture size, unlike the game's createPart, which takes texture width and height.
     */
    class_630 createPart() {
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, data) -> parts.put(name, data.createPart()));
        class_630 part = new class_630(builder.cuboids, parts);
        part.field_3657 = transform.pivotX();
        part.field_3656 = transform.pivotY();
        part.field_3655 = transform.pivotZ();
        part.field_3654 = transform.pitch();
        part.field_3675 = transform.yaw();
        part.field_3674 = transform.roll();
        return part;
    }
}
