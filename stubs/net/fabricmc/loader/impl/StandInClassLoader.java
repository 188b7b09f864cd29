// Loader stand-in: loads the game, Fabric API and mod classes itself (child-first) and passes
// their bytes through the Mixin transformer. The loader, the JDK, Mixin, ASM and JUnit come
// from the parent.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.mixin.MixinEnvironment;

public final class StandInClassLoader extends ClassLoader {
    private static final String[] OWN = {"net.minecraft.", "net.fabricmc.fabric.", "com.mojang.", "com.mirito."};

    static {
        registerAsParallelCapable();
    }

    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    StandInClassLoader(ClassLoader parent) {
        super("standin", parent);
    }

    static boolean isOwn(String name) {
        for (String prefix : OWN) if (name.startsWith(prefix)) return true;
        return false;
    }

    boolean isLoaded(String name) {
        return loaded.contains(name);
    }

    /** The class file as it is on the class path, or null. */
    byte[] originalBytes(String name) throws IOException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isOwn(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = findClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        if (name.startsWith("org.spongepowered.asm.synthetic.")) {
            // Classes Mixin generates, such as the Args of a @ModifyArgs.
            byte[] generated = StandInMixinService.transformer().generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            if (generated == null) throw new ClassNotFoundException(name);
            return defineClass(name, generated, 0, generated.length);
        }
        byte[] bytes;
        try {
            bytes = originalBytes(name);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        if (bytes == null) throw new ClassNotFoundException(name);
        bytes = StandInMixinService.transformer().transformClass(MixinEnvironment.getCurrentEnvironment(), name, bytes);
        loaded.add(name);
        return defineClass(name, bytes, 0, bytes.length);
    }
}
