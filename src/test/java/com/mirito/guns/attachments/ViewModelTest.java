package com.mirito.guns.attachments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.GunMod;
import com.mirito.guns.client.AttachmentModels;
import com.mirito.guns.client.InspectState;
import com.mirito.guns.client.ModKeyBindings;
import com.mirito.guns.client.SkinModels;
import com.mirito.guns.gun.GunData;
import com.mirito.guns.item.Attachment;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.skin.WeaponSkins;
import com.mirito.guns.util.SidedHooks;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.StandInGame;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_5272;
import net.minecraft.class_746;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/** J19: camera recoil and shake, inspect, the first-person view model, models and predicates. */
class ViewModelTest {
    static boolean level(Matrix4f view) {
        return view.get3x3(new Matrix3f()).equals(new Matrix3f(), 1e-4F);
    }

    @Test
    void shotKicksTheViewUpAndShakeTurnsIt() {
        StandInGame game = StandInGame.start();
        Play.ready(game, ModItems.COMBAT_PISTOL);
        // Pay off any view kick still owed from an earlier game, then look level.
        Play.frames(game, 6, 100);
        game.teleport(0.5, 0, 0.5, 0, 0);
        class_746 player = game.client.field_1724;
        Play.press(game, game.client.field_1690.field_1886);
        float kicked = player.method_36455();
        // 2.2 degrees up, varied by +-10%; then 65% of it comes back over the frames.
        assertTrue(kicked < -1.9F && kicked > -2.5F, "kick " + kicked);
        Play.frames(game, 10, 30);
        assertEquals(kicked * 0.35F, player.method_36455(), 0.05F);

        // The shake the common code asks for (a singularity blast) turns the view, then fades.
        SidedHooks.client().shakeCamera(1F);
        Play.frames(game, 1, 0);
        assertFalse(level(game.client.field_1773.lastViewMatrix));
        Play.frames(game, 16, 100);
        assertTrue(level(game.client.field_1773.lastViewMatrix));
    }

    /** The first-person matrix of the held gun's own model in a new frame. */
    static Matrix4f held(StandInGame game) {
        class_918 renderer = game.client.method_1480();
        renderer.drawn.clear();
        game.client.method_1523(false);
        return renderer.drawn.stream().filter(d -> d.mode() == class_811.field_4322).findFirst().orElseThrow().matrix();
    }

    @Test
    void keyVInspectsTheGunAndFiringEndsIt() {
        StandInGame game = StandInGame.start();
        Play.ready(game, ModItems.COMBAT_PISTOL);
        Matrix4f rest = held(game);
        Play.press(game, ModKeyBindings.INSPECT);
        Play.sleep(500);
        Matrix4f inspecting = held(game);
        class_1799 stack = game.client.field_1724.method_6047();
        assertTrue(InspectState.progress(game.client.field_1724, stack) > 0);
        assertFalse(rest.equals(inspecting, 1e-3F));
        Play.press(game, game.client.field_1690.field_1886);
        assertEquals(-1, InspectState.progress(game.client.field_1724, stack));
    }

    @Test
    void gunArmsAttachmentAndSkinModelsAndTheReloadPose() {
        StandInGame game = StandInGame.start();
        class_1799 gun = Play.ready(game, ModItems.COMBAT_PISTOL, Attachment.EXTENDED_MAG, Attachment.SUPPRESSOR);
        var models = game.client.method_1554();
        // Every attachment and skin model the client asks for ships with the mod.
        Stream.concat(AttachmentModels.ALL.stream(), SkinModels.all().stream())
                .forEach(id -> assertNotSame(models.method_4744(), models.getModel(id), id.toString()));
        class_1087 mag = models.getModel(GunMod.id("item/attach/combat_pistol_extended_mag"));
        class_1087 suppressor = models.getModel(GunMod.id("item/attach/combat_pistol_suppressor"));
        // First person: both arms hold the gun, both attachments are drawn on it.
        int arms = game.client.field_1773.heldItemRenderer.armsRendered;
        held(game);
        assertEquals(arms + 2, game.client.field_1773.heldItemRenderer.armsRendered);
        List<class_1087> drawn = game.client.method_1480().drawn.stream().map(class_918.Drawn::model).toList();
        assertTrue(drawn.contains(mag) && drawn.contains(suppressor));

        // In the attachments screen the muzzle shows on the preview only, not on the hotbar slot;
        // a skin swaps the gun's own model.
        WeaponSkins.setSkin(gun, WeaponSkins.get("combat_pistol", "arena"));
        game.tick();
        Play.press(game, ModKeyBindings.ATTACHMENTS);
        game.client.method_1480().drawn.clear();
        game.client.method_1523(false);
        List<class_918.Drawn> gui = game.client.method_1480().drawn.stream().filter(d -> d.mode() == class_811.field_4317).toList();
        assertEquals(1, gui.stream().filter(d -> d.model() == suppressor).count());
        assertEquals(2, gui.stream().filter(d -> d.model() == mag).count());
        assertEquals(2, gui.stream().filter(d -> d.model() == models.getModel(GunMod.id("item/skins/combat_pistol/arena"))).count());
        game.client.field_1755.method_25419();

        // Third person: the arms dip while the (empty, 30-tick) reload runs.
        game.client.field_1690.thirdPerson = true;
        game.player().method_31548().method_7398(new class_1799(ModItems.NINE_MM_AMMO, 64));
        GunData.setAmmo(gun, 0);
        game.tick();
        Play.frames(game, 1, 0);
        var model = game.client.playerRenderer.method_4038();
        assertEquals(0, model.field_3401.field_3654, 1e-6F);
        Play.press(game, ModKeyBindings.RELOAD);
        game.tick(14);
        game.client.method_1480().drawn.clear();
        Play.frames(game, 1, 0);
        assertEquals(0.55F, model.field_3401.field_3654, 1e-4F);
        assertEquals(0.85F, model.field_27433.field_3654, 1e-4F);
        // Meanwhile the magazine is out: its model is left off the gun in first person.
        assertFalse(game.client.method_1480().drawn.stream().anyMatch(d -> d.model() == mag));
        assertTrue(game.client.method_1480().drawn.stream().anyMatch(d -> d.model() == suppressor));
    }

    static float predicate(StandInGame game, class_1799 stack, String id) {
        return class_5272.method_27878(stack.method_7909(), GunMod.id(id)).call(stack, game.client.field_1687, game.client.field_1724, 0);
    }

    @Test
    void modelPredicates() {
        StandInGame game = StandInGame.start();
        Play.ready(game, ModItems.COMBAT_PISTOL);
        class_1799 held = game.client.field_1724.method_6047();
        assertEquals(0, predicate(game, held, "flash"));
        // The flash lasts 1.1 ticks (55 ms) after a local shot; a first shot loads what firing needs.
        Play.press(game, game.client.field_1690.field_1886);
        game.tick(4);
        // Read within the client tick that fired, before the server's tick runs.
        game.client.field_1690.field_1886.press();
        game.client.method_1574();
        held = game.client.field_1724.method_6047();
        assertEquals(1, predicate(game, held, "flash"));
        game.client.field_1690.field_1886.release();
        game.server.tick();
        Play.sleep(80);
        assertEquals(0, predicate(game, held, "flash"));

        // The magazine is out in the middle of a reload (24 ticks from 10 rounds).
        game.player().method_31548().method_7398(new class_1799(ModItems.NINE_MM_AMMO, 64));
        game.tick();
        assertEquals(0, predicate(game, held, "mag_out"));
        Play.press(game, ModKeyBindings.RELOAD);
        game.tick(10);
        assertEquals(1, predicate(game, game.client.field_1724.method_6047(), "mag_out"));

        class_1799 skinned = new class_1799(ModItems.COMBAT_PISTOL);
        assertEquals(0, predicate(game, skinned, "skin"));
        WeaponSkins.setSkin(skinned, WeaponSkins.get("combat_pistol", "arena"));
        assertEquals(0.011F, predicate(game, skinned, "skin"), 1e-6F);
        assertEquals(0.01F, predicate(game, WeaponSkins.createItem(WeaponSkins.get("combat_pistol", "arena")), "rarity"), 1e-6F);
        assertEquals(0.76F, predicate(game, WeaponSkins.createItem(WeaponSkins.get("combat_pistol", "galaxia")), "rarity"), 1e-6F);
        assertEquals(0, predicate(game, new class_1799(ModItems.WEAPON_SKIN), "rarity"));
    }
}
