// Stand-in for Minecraft 1.20.1 (entity/decoration/ArmorStandEntity): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/decoration/ArmorStandEntity. */
public class class_1531 extends class_1309 {
    private boolean marker;

    public class_1531(class_1299<? extends class_1531> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_6912() { return marker; } // isMarker
    public void method_6909(boolean m) { marker = m; } // setMarker
}
