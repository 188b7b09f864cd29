// Stand-in for Minecraft 1.20.1 (entity/damage/DamageType): only what the mod uses.
package net.minecraft;

import java.net.URL;
import java.util.Map;

import com.google.gson.JsonObject;

/** Stand-in for entity/damage/DamageType. */
public record class_8110(String msgId, float exhaustion) {
    static final String[] VANILLA = {"generic", "player_attack", "mob_attack", "on_fire", "explosion", "player_explosion", "wither", "out_of_world"};

    /** The damage types: the vanilla ones the stand-in uses, then every data/<ns>/damage_type/*.json on the class path. */
    static class_2370<class_8110> loadRegistry() {
        class_2370<class_8110> registry = new class_2370<>(class_7924.field_42534, null);
        for (String id : VANILLA) registry.add(class_5321.method_29179(class_7924.field_42534, new class_2960(id)), new class_8110(id, 0.1F));
        for (Map.Entry<String, URL> e : StandInResources.list("data").entrySet()) {
            String[] parts = e.getKey().split("/", 4);
            if (parts.length == 4 && parts[2].equals("damage_type") && parts[3].endsWith(".json")) {
                JsonObject json = StandInResources.readJson(e.getValue()).getAsJsonObject();
                class_2960 id = new class_2960(parts[1], parts[3].substring(0, parts[3].length() - 5));
                registry.add(class_5321.method_29179(class_7924.field_42534, id),
                        new class_8110(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
            }
        }
        return registry;
    }
}
