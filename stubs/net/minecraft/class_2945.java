// Stand-in for Minecraft 1.20.1 (entity/data/DataTracker): values by key, with dirty flags the
// stand-in's server uses to copy changes to the client's copy of the entity.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for entity/data/DataTracker. */
public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private final class_1297 trackedEntity;
    private final Map<Integer, Entry<?>> entries = new LinkedHashMap<>();

    private static final class Entry<T> {
        final class_2940<T> data;
        T value;
        boolean dirty;

        Entry(class_2940<T> data, T value) {
            this.data = data;
            this.value = value;
        }
    }

    public class_2945(class_1297 entity) {
        this.trackedEntity = entity;
    }

    /** Ids continue after the superclass's, as in the game. */
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) { // registerData
        int id = -1;
        for (Class<?> c = entityClass; c != null; c = c.getSuperclass()) {
            if (LAST_IDS.containsKey(c)) {
                id = Math.max(id, LAST_IDS.get(c));
                break;
            }
        }
        id++;
        LAST_IDS.put(entityClass, id);
        return new class_2940<>(id, handler);
    }

    public <T> void method_12784(class_2940<T> key, T value) { // startTracking
        if (entries.containsKey(key.method_12713())) throw new IllegalArgumentException("Duplicate id value for " + key.method_12713() + "!");
        entries.put(key.method_12713(), new Entry<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> Entry<T> entry(class_2940<T> key) {
        Entry<?> e = entries.get(key.method_12713());
        if (e == null) throw new IllegalArgumentException("Could not find key " + key + " for " + trackedEntity.getClass());
        return (Entry<T>) e;
    }

    public <T> T method_12789(class_2940<T> key) { return entry(key).value; } // get

    public <T> void method_12778(class_2940<T> key, T value) { // set
        Entry<T> e = entry(key);
        if (!java.util.Objects.equals(e.value, value)) {
            e.value = value;
            e.dirty = true;
        }
    }

    /** Copies the changed values onto another tracker (the client's copy), clearing the flags. */
    public void syncTo(class_2945 other) {
        for (Entry<?> e : entries.values()) {
            if (e.dirty) {
                copy(e, other);
                e.dirty = false;
            }
        }
    }

    /** Copies every value, for a newly made client copy. */
    public void copyAllTo(class_2945 other) {
        for (Entry<?> e : entries.values()) copy(e, other);
    }

    private static <T> void copy(Entry<T> e, class_2945 other) {
        Entry<?> target = other.entries.get(e.data.method_12713());
        if (target != null) {
            @SuppressWarnings("unchecked") Entry<T> t = (Entry<T>) target;
            t.value = e.data.method_12712().method_12714(e.value);
        }
    }
}
