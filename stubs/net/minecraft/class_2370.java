// Stand-in for Minecraft 1.20.1 (registry/SimpleRegistry): a map of ids, with tags.
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Stand-in for registry/SimpleRegistry (defaulted when a default id is given). */
public class class_2370<T> implements class_7922<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new java.util.IdentityHashMap<>();
    private final Map<class_6862<T>, Set<class_2960>> tags = new LinkedHashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    @Override
    public class_5321<? extends class_2378<T>> method_30517() { return key; }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends T> V add(class_5321<T> entryKey, V value) {
        // Only a repeated id is refused, so a value added twice keeps its newer id. Minecraft also
        // refuses a value already registered, and any add once the registry is frozen.
        if (byId.containsKey(entryKey.method_29177())) throw new IllegalStateException("Duplicate id " + entryKey.method_29177() + " in " + key);
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(entryKey, value);
        byId.put(entryKey.method_29177(), ref);
        byValue.put(value, ref);
        return value;
    }

    @Override
    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> ref = byValue.get(value);
        return ref == null ? defaultId : ref.method_40237().method_29177();
    }

    @Override
    public T method_10223(class_2960 id) {
        class_6880.class_6883<T> ref = byId.get(id);
        if (ref == null && defaultId != null) ref = byId.get(defaultId);
        return ref == null ? null : ref.comp_349();
    }

    @Override
    public Optional<class_5321<T>> method_29113(T value) {
        class_6880.class_6883<T> ref = byValue.get(value);
        return ref == null ? Optional.empty() : Optional.of(ref.method_40237());
    }

    /** Adds the ids to a tag. */
    public void bindTag(class_6862<T> tag, class_2960... ids) {
        Set<class_2960> set = tags.computeIfAbsent(tag, t -> new LinkedHashSet<>());
        set.addAll(List.of(ids));
    }

    public boolean isIn(T value, class_6862<T> tag) {
        Set<class_2960> ids = tags.get(tag);
        return ids != null && ids.contains(method_10221(value));
    }

    @Override
    public Iterable<class_6880<T>> method_40286(class_6862<T> tag) {
        List<class_6880<T>> out = new ArrayList<>();
        for (class_2960 id : tags.getOrDefault(tag, Set.of())) if (byId.containsKey(id)) out.add(byId.get(id));
        return out;
    }

    @Override
    public class_6880.class_6883<T> method_40290(class_5321<T> entryKey) {
        class_6880.class_6883<T> ref = byId.get(entryKey.method_29177());
        if (ref == null) throw new IllegalStateException("Missing key in " + key + ": " + entryKey);
        return ref;
    }

    @Override
    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }

    /**
     * Returns the live key set, which callers can change, while Minecraft hands out an
     * unmodifiable view.
     */
    @Override
    public Set<class_2960> method_10235() { return byId.keySet(); }

    public int size() { return byId.size(); }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(class_6880.class_6883::comp_349).iterator();
    }
}
