/*
 * Hooks the start of world rendering so KatanaAura gets this frame's matrix stack and camera
 * before anything is drawn.
 */
package com.mirito.guns.mixin.client;

import com.mirito.guns.client.KatanaAura;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class WorldRendererMixin {
    /**
     * Injecting at HEAD captures the stack before vanilla rendering changes it; the other render
     * arguments only match the target signature and are unused.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void gunmod$captureView(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline,
                                     class_4184 camera, class_757 gameRenderer,
                                     class_765 lightmapTextureManager, Matrix4f projectionMatrix,
                                     CallbackInfo info) {
        KatanaAura.captureView(matrices, camera);
    }
}
