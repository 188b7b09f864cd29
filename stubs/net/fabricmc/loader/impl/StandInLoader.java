// Loader stand-in, the host's part: finds each fabric.mod.json on the class path, boots Mixin with
// the mods' configs through its own class loader, then calls the `main` entrypoints and the
// `client` ones.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class StandInLoader implements FabricLoader {
    public static final StandInLoader INSTANCE = new StandInLoader();

    private final Set<String> mods = new LinkedHashSet<>();
    private final List<String> mainEntrypoints = new ArrayList<>();
    private final List<String> clientEntrypoints = new ArrayList<>();
    private StandInClassLoader classLoader;
    private Path configDir;
    private boolean started;

    private StandInLoader() {}

    /** Boots once: reads the mods, applies their mixins, runs `main` then `client` entrypoints. */
    public static synchronized StandInLoader boot() {
        if (!INSTANCE.started) {
            INSTANCE.started = true;
            INSTANCE.start();
        }
        Thread.currentThread().setContextClassLoader(INSTANCE.classLoader);
        return INSTANCE;
    }

    public static void main(String[] args) throws Exception {
        boot();
        Class<?> report = Class.forName("net.minecraft.StandInGame", true, INSTANCE.classLoader);
        Method method = report.getMethod("printStartReport");
        method.invoke(null);
    }

    public StandInClassLoader classLoader() {
        return classLoader;
    }

    public Set<String> mods() {
        return Collections.unmodifiableSet(mods);
    }

    @Override
    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }

    @Override
    public Path getConfigDir() {
        // Fabric Loader gives the game's config folder, but this stub gives a new temporary folder
        // created once when the loader boots.
        return configDir;
    }

    private void start() {
        ClassLoader parent = StandInLoader.class.getClassLoader();
        classLoader = new StandInClassLoader(parent);
        try {
            configDir = Files.createTempDirectory("standin-config");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<String> mixinConfigs = new ArrayList<>();
        mods.add("minecraft");
        mods.add("fabricloader");
        mods.add("fabric-api");
        try {
            Enumeration<URL> found = parent.getResources("fabric.mod.json");
            while (found.hasMoreElements()) {
                try (InputStream in = found.nextElement().openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    // Unlike Fabric Loader, only the id is read here: no version or dependency is
                    // checked, and a duplicate id is silently merged into the set.
                    mods.add(json.get("id").getAsString());
                    JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
                    addAll(entrypoints.get("main"), mainEntrypoints);
                    addAll(entrypoints.get("client"), clientEntrypoints);
                    addAll(json.get("mixins"), mixinConfigs);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        MixinBootstrap.init();
        // Fabric Loader sets the side from the environment the game runs in, while this stub
        // always uses the client side.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : mixinConfigs) Mixins.addConfiguration(config);
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);

        Thread.currentThread().setContextClassLoader(classLoader);
        // The game's bootstrap: the vanilla registries exist before any mod code runs.
        instantiate("net.minecraft.class_7923", false);
        for (String name : mainEntrypoints) ((ModInitializer) instantiate(name)).onInitialize();
        for (String name : clientEntrypoints) ((ClientModInitializer) instantiate(name)).onInitializeClient();
    }

    private static void addAll(JsonElement element, List<String> into) {
        if (element == null) return;
        if (element.isJsonArray()) {
            // Fabric Loader hands an entry's adapter to a language adapter and also accepts method
            // or field references, while this stub needs each entrypoint to name a class with a
            // no-argument constructor.
            for (JsonElement e : element.getAsJsonArray()) into.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
        } else {
            into.add(element.getAsString());
        }
    }

    private Object instantiate(String name) {
        return instantiate(name, true);
    }

    private Object instantiate(String name, boolean create) {
        try {
            Class<?> c = Class.forName(name, true, classLoader);
            return create ? c.getDeclaredConstructor().newInstance() : null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + name, e);
        }
    }

    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method method = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            method.setAccessible(true);
            method.invoke(null, phase);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
