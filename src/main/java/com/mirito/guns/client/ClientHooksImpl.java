/*
 * Forwards each ClientHooks call to client-side code: the local player, the predicted magazine
 * count, camera shock and rumble, the screen flash, and the summon modifier key and packet.
 */
package com.mirito.guns.client;

import com.mirito.guns.util.ClientHooks;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

/** Client implementation of the ClientHooks contract. */
final class ClientHooksImpl implements ClientHooks {

    @Override
    public @Nullable class_1657 localPlayer() {
        return class_310.method_1551().field_1724;
    }

    @Override
    public int displayedAmmo(class_1799 stack) {
        // Only the main-hand stack has unconfirmed shots subtracted; any other stack gets its
        // synced count.
        return ClientGunController.displayedAmmo(stack);
    }

    @Override
    public void shakeCamera(float strength) {
        // Zero or negative strengths are dropped; a shock weaker than the current one changes
        // nothing, since CameraShake keeps the larger value.
        if (strength > 0f) CameraShake.shock(strength);
    }

    @Override
    public void flashScreen(float strength) {
        SingularityClient.flash(strength);
    }

    @Override
    public boolean summonModifierDown() {
        return UmbralClient.modifierDown(class_310.method_1551());
    }

    @Override
    public void sendUmbralSummon() {
        UmbralClient.sendSummon();
    }

    @Override
    public void rumbleCamera(float strength) {
        if (strength > 0f) CameraShake.rumble(strength);
    }
}
