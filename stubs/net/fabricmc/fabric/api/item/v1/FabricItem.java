// Stand-in for Fabric API's FabricItem, which Fabric adds to every Item.
package net.fabricmc.fabric.api.item.v1;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public interface FabricItem {
    /** Whether the held-item re-equip animation plays when only the stack's NBT changed. */
    default boolean allowNbtUpdateAnimation(class_1657 player, class_1268 hand, class_1799 oldStack, class_1799 newStack) {
        return true;
    }
}
