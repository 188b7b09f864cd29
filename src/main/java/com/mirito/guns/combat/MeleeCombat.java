/*
 * Resolves one server-side swing of a three-step melee combo for the katana, combat knife and
 * umbral blade. handleHit first gates the swing on the player's state and on a per-player cooldown
 * kept in LAST_HIT. It then takes the weapon's Spec from specOf and gathers victims with
 * findTargets, which applies cone, reach and line-of-sight tests and filters through canHit.
 * Finally it runs the vanilla player attack once per victim, with attack damage scaled and the
 * stored charge forced for the duration. The client-aimed entity is checked separately with
 * distanceTo and placed first.
 */
package com.mirito.guns.combat;

import com.mirito.guns.item.CombatKnifeItem;
import com.mirito.guns.item.KatanaItem;
import com.mirito.guns.mixin.common.LivingEntityAccessor;
import com.mirito.guns.umbral.UmbralBladeItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1531;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_5134;
import net.minecraft.class_6025;

import org.jetbrains.annotations.Nullable;

/**
 * Servidor: resuelve cada golpe del combo de 3 pasos de las armas cuerpo a
 * cuerpo, dañando a los blancos dentro de un abanico frontal.
 */
public final class MeleeCombat {
    private MeleeCombat() {
    }

    /** Geometría por arma: alcance, arco por golpe, multiplicador de daño por golpe, máx. blancos. */
    public record Spec(double range, float[] arcs, float[] damage, int maxTargets, int impactTicks) {
    }

    /**
     * Each array is indexed by the combo step 0–2, so arcs and damage need three entries; the
     * katana's second swing is the widest at 170° and its third is a narrow 60° finisher at 1.35×
     * damage.
     */
    public static final Spec KATANA =
            new Spec(3.6, new float[]{130F, 170F, 60F}, new float[]{1.0F, 0.9F, 1.35F}, 4, 4);
    public static final Spec KNIFE =
            new Spec(2.9, new float[]{70F, 70F, 70F}, new float[]{1.0F, 1.0F, 1.2F}, 1, 2);
    public static final Spec UMBRAL =
            new Spec(3.4, new float[]{120F, 160F, 60F}, new float[]{1.0F, 0.9F, 1.3F}, 3, 4);

    /** Tick del último golpe resuelto por jugador. */
    private static final Map<UUID, Long> LAST_HIT = new HashMap<>();

    /**
     * Fixed id so the temporary damage modifier added in handleHit can be removed by the same id
     * in its finally block.
     */
    private static final UUID COMBO_DAMAGE_ID = UUID.fromString("c2a4e6f1-7b3d-4e58-9a10-3f6d2b8c4e71");

    /**
     * Picks the Spec from the class of the main-hand item; any other item gives null, which
     * handleHit treats as no swing.
     */
    @Nullable
    public static Spec specOf(class_1799 stack) {
        if (stack.method_7909() instanceof KatanaItem) {
            return KATANA;
        }
        if (stack.method_7909() instanceof CombatKnifeItem) {
            return KNIFE;
        }
        if (stack.method_7909() instanceof UmbralBladeItem) {
            return UMBRAL;
        }
        return null;
    }

    /**
     * Resuelve el golpe {@code step} del combo; {@code aimedId} es la entidad
     * que el cliente tenía apuntada.
     */
    public static void handleHit(class_3222 player, int step, int aimedId) {
        if (!player.method_5805() || player.method_7325() || player.method_6115()) {
            return;
        }
        Spec spec = specOf(player.method_6047());
        if (spec == null) {
            return;
        }
        long now = player.method_51469().method_8510();
        float perTick = player.method_7279();
        Long last = LAST_HIT.get(player.method_5667());
        // Charge is elapsed ticks over the ticks needed for a full cooldown, and a player with no
        // recorded hit counts as fully charged. Example: perTick 12.5 with 5 ticks elapsed gives
        // 0.4, so the swing is dropped and LAST_HIT keeps its old tick.
        float charge = last == null ? 1.0F : (now - last) / perTick;
        if (charge < 0.5F) {
            return;
        }
        LAST_HIT.put(player.method_5667(), now);
        // Maps any client step into 0–2, e.g. 4 → 1 and -1 → 2, so array indexing stays in bounds.
        step = Math.floorMod(step, 3);
        // El blanco apuntado por el cliente va primero si sigue siendo válido y a alcance.
        List<class_1309> targets = findTargets(player, spec, step);
        // The aimed entity is only checked against canHit and a reach padded by 0.5, not the cone
        // or line of sight. Because it is added after trimming, it can make the list one longer
        // than maxTargets.
        if (player.method_37908().method_8469(aimedId) instanceof class_1309 aimed
                && !targets.contains(aimed) && canHit(player, aimed)
                && distanceTo(player, aimed) <= spec.range() + 0.5) {
            targets.add(0, aimed);
        }
        LivingEntityAccessor accessor = (LivingEntityAccessor) player;
        // From 0.8 charge the swing counts as full: total exceeds perTick, so vanilla reads a full
        // cooldown; below that the real elapsed ticks are used. With perTick 12.5, 10 ticks gives
        // 0.8 and total 14, while 7 ticks gives 0.56 and total 7. A null last means charge 1.0, so
        // the subtraction branch never unboxes it.
        int total = charge >= 0.8F
                ? class_3532.method_15386(perTick) + 1
                : (int) (now - last);
        float prevSpeed = player.field_6039;
        class_1324 attack = player.method_5996(class_5134.field_23721);
        float mult = spec.damage()[step];
        // MULTIPLY_TOTAL with amount mult − 1 scales final damage by mult, e.g. 1.35 adds 0.35;
        // steps at 1.0 add no modifier.
        if (attack != null && mult != 1.0F) {
            // Multiplicador de daño según el paso del combo.
            attack.method_26835(new class_1322(
                    COMBO_DAMAGE_ID, "Combo step", mult - 1.0F, class_1322.class_1323.field_6331));
        }
        try {
            for (class_1309 target : targets) {
                // Cada blanco recibe el golpe con la carga calculada y sin invulnerabilidad previa;
                // la diferencia de velocidad evita el barrido vanilla.
                accessor.gunmod$setLastAttackedTicks(total);
                target.field_6008 = 0;
                player.field_6039 = player.field_5973 - 100F;
                player.method_7324(target);
            }
        } finally {
            // Restoring in finally keeps the altered speed and the combo modifier from carrying
            // into later attacks, even if an attack throws.
            player.field_6039 = prevSpeed;
            if (attack != null) {
                attack.method_6200(COMBO_DAMAGE_ID);
            }
        }
        player.method_7350();
        player.method_14234();
        if (spec != KNIFE && player.method_37908() instanceof class_3218 world) {
            class_243 look = player.method_5828(1.0F);
            class_243 at = player.method_33571().method_1019(look.method_1021(1.3)).method_1031(0, -0.35, 0);
            world.method_14199(class_2398.field_11227, at.field_1352, at.field_1351, at.field_1350, 1, 0, 0, 0, 0);
        }
    }

    /**
     * Returns the living entities in reach and in this step's cone that are visible from the eyes,
     * nearest first and capped at maxTargets. The search box is the player box grown by range + 1.
     */
    private static List<class_1309> findTargets(class_3222 player, Spec spec, int step) {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5828(1.0F);
        // The cone test compares the dot product against the cosine of half the arc: 60° gives cos
        // 30° ≈ 0.866, and 170° gives cos 85° ≈ 0.087.
        double cos = Math.cos(Math.toRadians(spec.arcs()[step] / 2.0F));
        double range = spec.range();
        class_238 area = player.method_5829().method_1014(range + 1.0);
        List<class_1309> found = new ArrayList<>();
        for (class_1309 e : player.method_37908().method_8390(class_1309.class, area, other -> canHit(player, other))) {
            class_238 box = e.method_5829();
            // Punto de la caja del blanco más cercano a los ojos.
            class_243 near = new class_243(class_3532.method_15350(eye.field_1352, box.field_1323, box.field_1320),
                    class_3532.method_15350(eye.field_1351, box.field_1322, box.field_1325),
                    class_3532.method_15350(eye.field_1350, box.field_1321, box.field_1324));
            class_243 to = near.method_1020(eye);
            double dist = to.method_1033();
            // Reach is measured to the nearest point of the target's box, not its center, so large
            // mobs can be struck from farther out.
            if (dist > range) {
                continue;
            }
            // Muy de cerca se ignora el arco; si no, la dirección al centro (con la altura
            // de la mirada acotada a la caja) debe caer dentro del abanico.
            if (dist > 0.6) {
                class_243 center = box.method_1005().method_1020(eye);
                // The vertical part is where the look ray would be at the target's horizontal
                // distance, clamped to the box height, so aiming at any height of a tall body
                // passes.
                class_243 dir = new class_243(center.field_1352,
                        class_3532.method_15350(look.field_1351 * center.method_37267(),
                                box.field_1322 - eye.field_1351, box.field_1325 - eye.field_1351),
                        center.field_1350).method_1029();
                if (dir.method_1026(look) < cos) {
                    continue;
                }
            }
            // Basta con ver el centro o el punto más cercano de la caja.
            if (player.method_37908()
                    .method_17742(new class_3959(eye, box.method_1005(), class_3959.class_3960.field_17558,
                            class_3959.class_242.field_1348, player)).method_17783() != class_239.class_240.field_1333
                    && player.method_37908()
                    .method_17742(new class_3959(eye, near, class_3959.class_3960.field_17558,
                            class_3959.class_242.field_1348, player)).method_17783() != class_239.class_240.field_1333) {
                continue;
            }
            found.add(e);
        }
        found.sort(Comparator.comparingDouble(player::method_5858));
        // Copying the sublist detaches it from found, so handleHit can insert the aimed entity at
        // index 0.
        return found.size() > spec.maxTargets() ? new ArrayList<>(found.subList(0, spec.maxTargets())) : found;
    }

    /**
     * Excludes self, dead or non-attackable entities, spectators, teammates, marker armor stands,
     * the player's mount or rider, and pets owned by the player.
     */
    private static boolean canHit(class_3222 player, class_1309 e) {
        return e != player && e.method_5805() && e.method_5732() && !e.method_7325() && !player.method_5722(e)
                && (!(e instanceof class_1531 stand) || !stand.method_6912())
                && (player.method_5854() != e && e.method_5854() != player)
                && (!(e instanceof class_6025 pet) || pet.method_35057() != player);
    }

    private static double distanceTo(class_3222 player, class_1309 e) {
        class_243 eye = player.method_33571();
        class_238 box = e.method_5829();
        return new class_243(class_3532.method_15350(eye.field_1352, box.field_1323, box.field_1320),
                class_3532.method_15350(eye.field_1351, box.field_1322, box.field_1325),
                class_3532.method_15350(eye.field_1350, box.field_1321, box.field_1324)).method_1022(eye);
    }
}
