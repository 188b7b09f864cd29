package com.mirito.guns.client;

import com.mirito.guns.GunMod;
import com.mirito.guns.skin.WeaponSkin;
import com.mirito.guns.skin.WeaponSkins;

import java.util.List;

import net.minecraft.class_2960;

/** Model ids for weapon skins. */
public final class SkinModels {

    private SkinModels() {}

    /** The model id for a skin: {@code item/skins/<weapon>/<skin id>}. */
    public static class_2960 id(WeaponSkin skin) {
        // The path is built from the skin's weapon and id, so two skins with the same pair map to
        // one model.
        return GunMod.id("item/skins/" + skin.weapon() + "/" + skin.id());
    }

    /** Every skin model, for bulk registration. */
    public static List<class_2960> all() {
        // Order follows WeaponSkins.all(). Stream.toList returns an unmodifiable list.
        return WeaponSkins.all().stream().map(SkinModels::id).toList();
    }
}
