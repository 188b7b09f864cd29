/*
 * Exposes the lastAttackedTicks field of class_1309 through a getter and setter, reached by
 * casting an instance to this interface.
 */
package com.mirito.guns.mixin.common;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Read and write access to {@code LivingEntity.lastAttackedTicks}.
 */
@Mixin(class_1309.class)
public interface LivingEntityAccessor {
    @Accessor("lastAttackedTicks")
    int gunmod$getLastAttackedTicks();

    @Accessor("lastAttackedTicks")
    void gunmod$setLastAttackedTicks(int value);
}
