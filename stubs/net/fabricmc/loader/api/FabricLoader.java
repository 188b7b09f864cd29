// Stand-in for Fabric Loader's FabricLoader API.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.StandInLoader;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return StandInLoader.INSTANCE;
    }

    boolean isModLoaded(String id);

    Path getConfigDir();
}
