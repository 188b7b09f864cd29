/*
 * Holds the tunable numbers for the cannon as public mutable fields, shared through one cached
 * instance. The first call to `get()` reads the JSON file with Gson. An unreadable file, a missing
 * file, or a file whose `version` is below `CURRENT_VERSION` is replaced by defaults. The result
 * is then clamped into fixed ranges by `sanitize` and written back to the same file before being
 * returned. After that first call, every caller sees the same object and the file is not read
 * again by this class.
 */
package com.mirito.guns.singularity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mirito.guns.GunMod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Ajustes editables del Cañón de la Singularidad.
 * Se guardan en {@code config/urquizujguns-singularity.json} y se pueden editar sin
 * recompilar. El número {@code version} decide si los valores del archivo antiguo se
 * conservan o se sustituyen por los valores por defecto (ver {@link #CURRENT_VERSION}).
 */
public final class SingularityConfig {

    /**
     * A file whose version is below this number is replaced entirely by defaults, so raising it
     * discards every edited value on the next load. Files with an equal or higher version are
     * kept.
     */
    private static final int CURRENT_VERSION = 7;

    /**
     * Gson fills objects through the no-argument constructor, so a file without a `version` field
     * keeps 0 and is always reset to defaults.
     */
    public int version = 0;

    public int cargaTicks = 30;
    public double alcanceMaximo = 128.0;
    public double alturaEsfera = 10.0;

    public int atraccionTicks = 70;
    public double radioAtraccion = 34.0;
    public double fuerzaAtraccion = 0.26;
    public float danoAtraccionPorSegundo = 8.0F;

    public int colapsoTicks = 16;
    public double radioExplosion = 26.0;
    public float danoExplosion = 1000.0F;
    public double radioNucleo = 7.0;
    public float danoBorde = 6.0F;
    /**
     * The tooltip shows this value divided by 20 as seconds.
     */
    public int enfriamientoTicks = 400;
    public boolean afectaAlTirador = true;

    public int radioRotura = 22;
    /** Profundidad del cráter. */
    public double profundidadCrater = 0.9;
    public int bloquesPorTick = 900;
    /** Si true, cada bloque roto suelta su loot. */
    public boolean soltarObjetos = false;

    /** Cuántos bloques cercanos se arrancan por segundo. */
    public int bloquesArrancadosPorSegundo = 35;
    /** Radio de arranque de bloques. */
    public int radioArranque = 14;

    private static final Path FILE =
            FabricLoader.getInstance().getConfigDir().resolve("urquizujguns-singularity.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Stays null until the first `get()`, which performs the load, the file write and the caching.
     */
    private static SingularityConfig instance;

    public static SingularityConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    /** Carga los valores del archivo solo si ya son v{@value #CURRENT_VERSION}; si no, usa los por defecto. */
    private static SingularityConfig load() {
        SingularityConfig config = null;
        if (Files.exists(FILE)) {
            try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
                // Gson returns null for an empty file, and that null is then treated like a
                // missing file.
                config = GSON.fromJson(reader, SingularityConfig.class);
            } catch (Exception e) {
                GunMod.LOGGER.warn("No se pudo leer {}; se usan los valores por defecto", FILE, e);
            }
        }
        if (config == null || config.version < CURRENT_VERSION) {
            if (config != null) {
                GunMod.LOGGER.info("{} era de una versión anterior: se actualiza a los nuevos valores", FILE);
            }
            config = new SingularityConfig();
            config.version = CURRENT_VERSION;
        }
        // Runs on loaded values and on defaults alike, so every field is within range before any
        // caller sees it.
        config.sanitize();

        // The file is rewritten on every load. This adds new fields and stores the clamped values.
        // A write failure is only logged, and the in-memory config is still returned.
        try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
            GSON.toJson(config, writer);
        } catch (IOException e) {
            GunMod.LOGGER.warn("No se pudo guardar {}", FILE, e);
        }
        return config;
    }

    /**
     * Order matters: `radioNucleo` and `danoBorde` are bounded by the already-clamped
     * `radioExplosion` and `danoExplosion`. For example, `radioExplosion` 100 becomes 64, then
     * `radioNucleo` 80 also becomes 64.
     */
    private void sanitize() {
        cargaTicks = clamp(cargaTicks, 5, 200);
        alcanceMaximo = clamp(alcanceMaximo, 8.0, 256.0);
        alturaEsfera = clamp(alturaEsfera, 2.0, 30.0);
        atraccionTicks = clamp(atraccionTicks, 10, 600);
        radioAtraccion = clamp(radioAtraccion, 2.0, 64.0);
        fuerzaAtraccion = clamp(fuerzaAtraccion, 0.0, 0.5);
        danoAtraccionPorSegundo = (float) clamp(danoAtraccionPorSegundo, 0.0, 200.0);
        colapsoTicks = clamp(colapsoTicks, 6, 100);
        radioExplosion = clamp(radioExplosion, 2.0, 64.0);
        danoExplosion = (float) clamp(danoExplosion, 0.0, 100_000.0);
        radioNucleo = clamp(radioNucleo, 0.0, radioExplosion);
        danoBorde = (float) clamp(danoBorde, 0.0, danoExplosion);
        enfriamientoTicks = clamp(enfriamientoTicks, 0, 72_000);
        radioRotura = clamp(radioRotura, 1, 64);
        bloquesPorTick = clamp(bloquesPorTick, 1, 3000);
        profundidadCrater = clamp(profundidadCrater, 0.1, 2.0);
        bloquesArrancadosPorSegundo = clamp(bloquesArrancadosPorSegundo, 0, 200);
        radioArranque = clamp(radioArranque, 1, 32);
    }

    private static int clamp(int v, int min, int max) {
        // Values below `min` become `min` and values above `max` become `max`. For example,
        // `cargaTicks` 1 becomes 5 and 500 becomes 200.
        return Math.max(min, Math.min(max, v));
    }

    private static double clamp(double v, double min, double max) {
        // `Math.max` and `Math.min` pass NaN through, so NaN is checked first and mapped to `min`.
        // Infinities still clamp normally to the bounds.
        return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v));
    }
}
