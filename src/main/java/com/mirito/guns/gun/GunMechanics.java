package com.mirito.guns.gun;

import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.GunStats;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Per-weapon mechanics layered on top of the core fire/reload pipeline in {@link GunItem}:
 * <ul>
 *   <li>draw time (quick-switch delay) for every weapon</li>
 *   <li>fire modes (AUTO / <b>SEMI</b> / <b>BURST</b>): the SMG and assault rifle can switch between them</li>
 *   <li>shell-by-shell shotgun reload</li>
 *   <li>LMG overheating</li>
 *   <li>faster tactical reload while rounds remain in the magazine</li>
 * </ul>
 */
public final class GunMechanics {
    // ─────────── Fire Modes ───────────

    /** BURST mode: bullets per trigger pull, and the delay before the next pull can start. */
    public static final int BURST_SHOTS = 3;
    /**
     * In BURST mode, this is the number of ticks after a burst before the next trigger pull.
     */
    public static final int BURST_COOLDOWN_TICKS = 5;

    /** Reload time multiplier when the magazine is not empty. */
    public static final float TACTICAL_RELOAD = 0.8F;

    public enum FireSelect {
        AUTO, SEMI, BURST;

        public String key() {
            return "hud.urquizujguns.fire_mode." + name().toLowerCase(Locale.ROOT);
        }
    }

    /** Available fire modes in rotation order. Only the automatic SMG and assault rifle get three modes. */
    public static List<FireSelect> fireModes(GunStats stats) {
        // Non-automatic guns only ever have SEMI, so cycling leaves them unchanged.
        if (!stats.isAutomatic()) {
            return List.of(FireSelect.SEMI);
        }
        return switch (stats.id()) {
            case "assault_rifle", "smg" -> List.of(FireSelect.AUTO, FireSelect.SEMI, FireSelect.BURST);
            default -> List.of(FireSelect.AUTO, FireSelect.SEMI);
        };
    }

    public static FireSelect fireMode(class_1799 stack, GunStats stats) {
        List<FireSelect> modes = fireModes(stats);
        int index = GunData.getFireModeIndex(stack);
        // A stored index that is negative or past this gun's list falls back to the first mode.
        return modes.get(index >= 0 && index < modes.size() ? index : 0);
    }

    public static void cycleFireMode(class_3222 player) {
        class_1799 held = player.method_6047();
        GunStats stats = GunItem.statsOf(held);
        if (stats == null) {
            return;
        }
        List<FireSelect> modes = fireModes(stats);
        if (modes.size() > 1) {
            // Wraps around: with three modes, BURST (index 2) goes back to AUTO (index 0).
            GunData.setFireModeIndex(held, (modes.indexOf(fireMode(held, stats)) + 1) % modes.size());
        }
    }

    // ─────────── Shotgun shell-by-shell reload ───────────

    public static final int SHELL_INTRO_TICKS = 8;
    public static final int SHELL_TICKS = 10;
    public static final int SHELL_PUMP_TICKS = 12;
    public static final int SHELL_END_TICKS = 5;

    /** Which guns load shells individually instead of a full mag. */
    public static boolean loadsShells(GunStats stats) {
        return "pump_shotgun".equals(stats.id());
    }

    /**
     * Total reload duration for a shell-by-shell reload: an intro, one cycle per shell, and the
     * closing step at the end, which is a longer pump when the tube was empty.
     */
    public static int shellReloadTicks(int shells, boolean empty) {
        // With 3 shells this gives 8 + 30 + 12 = 50 ticks from empty, or 8 + 30 + 5 = 43
        // otherwise.
        return SHELL_INTRO_TICKS + shells * SHELL_TICKS + (empty ? SHELL_PUMP_TICKS : SHELL_END_TICKS);
    }

    // ─────────── LMG Overheating ───────────

    public static final float HEAT_PER_SHOT = 0.022F;
    public static final int COOL_DELAY_TICKS = 8;
    public static final float COOL_PER_TICK = 0.025F;
    public static final int OVERHEAT_TICKS = 50;

    /** Only the LMG overheats. */
    public static boolean heats(GunStats stats) {
        return "lmg".equals(stats.id());
    }

    public static float heat(class_1799 stack, long now) {
        long last = GunData.getLastShot(stack);
        float stored = GunData.getStoredHeat(stack);
        // With no recorded shot (negative), or a clock behind the last shot, the stored heat is
        // returned uncooled.
        if (last < 0L || now < last) {
            return stored;
        }
        // Cooling starts COOL_DELAY_TICKS after the last shot. For stored 0.5, 20 ticks later: 12
        // × 0.025 = 0.3 cooled, leaving 0.2, clamped at 0.
        long cooledTicks = Math.max(0L, now - last - COOL_DELAY_TICKS);
        return Math.max(0.0F, stored - cooledTicks * COOL_PER_TICK);
    }

    /** True during the 2.5s lockout (cannot fire); end times further in the future are ignored. */
    public static boolean isOverheated(class_1799 stack, long now) {
        long until = GunData.getOverheatUntil(stack);
        // An end time more than OVERHEAT_TICKS ahead counts as not overheated.
        return until > now && until - now <= OVERHEAT_TICKS;
    }

    // ─────────── Draw Time (quick-switch delay) ───────────

    /** Holster→ready time: pistols draw fastest, LMG/sniper/launcher slowest. */
    public static int drawTicks(String id) {
        return switch (id) {
            case "combat_pistol", "revolver", "plasma_pistol" -> 7;
            case "smg" -> 9;
            case "sniper_rifle", "lmg", "bazooka" -> 15;
            default -> 11;
        };
    }

    // ─────────── Draw Tracking ───────────

    private static final Map<UUID, Object[]> HELD = new HashMap<>();
    private static final Map<UUID, Long> DRAW_UNTIL = new HashMap<>();

    /**
     * Server-side tracking of each player's selected slot and held item: when the selection
     * changes to a gun, the player is drawing it until its draw time has passed.
     */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                class_1799 held = player.method_6047();
                class_1792 item = held.method_7909();
                int slot = player.method_31548().field_7545;

                Object[] last = HELD.get(player.method_5667());
                // A draw starts when either the selected slot or the item type changes. A
                // different stack of the same item in the same slot does not restart it.
                if (last == null || (Integer) last[0] != slot || last[1] != item) {
                    HELD.put(player.method_5667(), new Object[]{slot, item});
                    GunStats stats = GunItem.statsOf(held);
                    // No draw delay on the very first tick a player is seen.
                    if (last != null && stats != null) {
                        DRAW_UNTIL.put(player.method_5667(), player.method_51469().method_8510() + drawTicks(stats.id()));
                    }
                }
            }
        });
    }

    /** True while the player is still drawing the held weapon. */
    public static boolean isDrawing(class_3222 player) {
        Long until = DRAW_UNTIL.get(player.method_5667());
        // Drawing ends 2 ticks before the stored time. A 7-tick pistol draw blocks for 5 ticks.
        return until != null && player.method_51469().method_8510() < until - 2L;
    }

    private GunMechanics() {
    }
}
