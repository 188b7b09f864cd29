// Stand-in for Minecraft 1.20.1 (server/PlayerManager): only what the mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Stand-in for server/PlayerManager. */
public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    /** Every broadcast message, for tests to read. */
    public final List<class_2561> broadcasts = new ArrayList<>();

    public List<class_3222> method_14571() { return players; } // getPlayerList

    public class_3222 method_14602(UUID uuid) { // getPlayer
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public class_3222 method_14566(String name) { // getPlayer
        for (class_3222 p : players) if (p.name().equals(name)) return p;
        return null;
    }

    public void method_43514(class_2561 message, boolean overlay) { // broadcast
        broadcasts.add(message);
        for (class_3222 p : players) p.method_7353(message, overlay);
    }
}
