// Stand-in for Fabric API's ModelLoadingPlugin: plugins run when the client loads models.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;

@FunctionalInterface
public interface ModelLoadingPlugin {
    List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    static void register(ModelLoadingPlugin plugin) {
        PLUGINS.add(plugin);
    }

    /** Runs every plugin and returns the extra model ids they asked for. */
    static Set<class_2960> loadExtraModels() {
        Set<class_2960> ids = new LinkedHashSet<>();
        // This context only gathers extra model ids; Fabric's context also offers hooks that
        // resolve or change models.
        Context ctx = new Context() {
            @Override
            public void addModels(class_2960... models) {
                ids.addAll(Arrays.asList(models));
            }

            @Override
            public void addModels(Collection<? extends class_2960> models) {
                ids.addAll(models);
            }
        };
        for (ModelLoadingPlugin plugin : PLUGINS) plugin.onInitializeModelLoader(ctx);
        return ids;
    }

    void onInitializeModelLoader(Context pluginContext);

    interface Context {
        void addModels(class_2960... ids);

        void addModels(Collection<? extends class_2960> ids);
    }
}
