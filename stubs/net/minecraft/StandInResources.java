// Stand-in helper (not a game class): lists the files under a folder of the class path, in
// directories and jars alike, for the data and asset loaders of the stand-in.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class StandInResources {
    private StandInResources() {}

    /** Every file below the folder ("data" or "assets"), by its path relative to the class path root. */
    public static Map<String, URL> list(String folder) {
        Map<String, URL> out = new LinkedHashMap<>();
        try {
            Enumeration<URL> roots = StandInResources.class.getClassLoader().getResources(folder);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("file")) {
                    Path base = Paths.get(root.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                            out.putIfAbsent(folder + "/" + base.relativize(p).toString().replace('\\', '/'), p.toUri().toURL());
                        }
                    }
                } else if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (JarEntry e : (Iterable<JarEntry>) jar.stream()::iterator) {
                        if (!e.isDirectory() && e.getName().startsWith(folder + "/")) {
                            out.putIfAbsent(e.getName(), new URL("jar:" + root.toString().substring(4, root.toString().indexOf("!/") + 2) + e.getName()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public static JsonElement readJson(URL url) {
        try (InputStream in = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
