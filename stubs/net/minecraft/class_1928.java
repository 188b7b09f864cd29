// Stand-in for Minecraft 1.20.1 (world/GameRules): registered rule keys, one rule instance each.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/** Stand-in for world/GameRules. */
public class class_1928 {
    private static final Map<class_4313<?>, class_4314<?>> RULE_TYPES = new LinkedHashMap<>();
    public static final class_4313<class_4310> field_19389 = register("keepInventory", class_5198.field_24094, new class_4314<>(() -> new class_4310(false))); // KEEP_INVENTORY
    private final Map<class_4313<?>, class_4315<?>> rules = new LinkedHashMap<>();

    public class_1928() {
        RULE_TYPES.forEach((key, type) -> rules.put(key, type.create()));
    }

    public static synchronized <T extends class_4315<T>> class_4313<T> register(String name, class_5198 category, class_4314<T> type) {
        class_4313<T> key = new class_4313<>(name, category);
        for (class_4313<?> k : RULE_TYPES.keySet()) if (k.method_20771().equals(name)) throw new IllegalStateException("Duplicate game rule registration for " + name);
        RULE_TYPES.put(key, type);
        return key;
    }

    public static Map<class_4313<?>, class_4314<?>> ruleTypes() { return RULE_TYPES; }

    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) { // get
        // A rule registered after construction is made on first read here, where the game only
        // holds rules made at construction; an unregistered key throws NullPointerException.
        return (T) rules.computeIfAbsent(key, k -> RULE_TYPES.get(k).create());
    }

    public boolean method_8355(class_4313<class_4310> key) { return method_20746(key).method_20753(); } // getBoolean

    /** Stand-in for world/GameRules$Key. */
    public static final class class_4313<T extends class_4315<T>> {
        private final String name;
        private final class_5198 category;

        /**
         * Keys compare by identity here; the game's keys are equal when their names match.
         */
        public class_4313(String name, class_5198 category) {
            this.name = name;
            this.category = category;
        }

        public String method_20771() { return name; } // getName
        public class_5198 method_27334() { return category; } // getCategory
        public String method_27335() { return "gamerule." + name; } // getTranslationKey

        @Override
        public String toString() {
            return name;
        }
    }

    /** Stand-in for world/GameRules$Type. */
    public static class class_4314<T extends class_4315<T>> {
        private final Supplier<T> factory;

        public class_4314(Supplier<T> factory) {
            this.factory = factory;
        }

        public T create() { return factory.get(); }
    }

    /** Stand-in for world/GameRules$Rule. */
    public abstract static class class_4315<T extends class_4315<T>> {
        protected abstract String method_20779(); // serialize
    }

    /** Stand-in for world/GameRules$BooleanRule. */
    public static class class_4310 extends class_4315<class_4310> {
        private boolean value;

        public class_4310(boolean initialValue) {
            this.value = initialValue;
        }

        public boolean method_20753() { return value; } // get

        /**
         * Ignores the server and runs no change callback, unlike the game.
         */
        public void method_20758(boolean v, MinecraftServer server) { value = v; } // set

        @Override
        protected String method_20779() { return Boolean.toString(value); }
    }

    /** Stand-in for world/GameRules$Category. */
    public enum class_5198 {
        field_24094, // PLAYER
        field_24100 // MISC
    }
}
