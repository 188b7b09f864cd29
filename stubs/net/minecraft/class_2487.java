// Stand-in for Minecraft 1.20.1 (nbt/NbtCompound): a map of named values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Stand-in for nbt/NbtCompound. Plain values are kept boxed, compounds nested. */
public class class_2487 implements class_2520 {
    /** A boxed value (Integer, Long, Float, Boolean, String, long[], int[]) as a tag. */
    private record Value(Object value) implements class_2520 {
        @Override
        public class_2520 method_10707() {
            Object v = value;
            if (v instanceof long[] a) v = a.clone();
            if (v instanceof int[] a) v = a.clone();
            return new Value(v);
        }
    }

    /**
     * Entries keep insertion order, so getKeys and toString list keys in the order they were put;
     * the game's NbtCompound keeps them in a HashMap with no set order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public Set<String> method_10541() { return entries.keySet(); } // getKeys
    public int method_10546() { return entries.size(); } // getSize
    public boolean method_33133() { return entries.isEmpty(); } // isEmpty

    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); } // put
    public class_2520 method_10580(String key) { return entries.get(key); } // get
    public boolean method_10545(String key) { return entries.containsKey(key); } // contains
    public void method_10551(String key) { entries.remove(key); } // remove

    private void putValue(String key, Object v) { entries.put(key, new Value(v)); }

    private Object value(String key) {
        return entries.get(key) instanceof Value v ? v.value : null;
    }

    private Number number(String key) {
        Object v = value(key);
        if (v instanceof Boolean b) return b ? 1 : 0;
        return v instanceof Number n ? n : 0;
    }

    public void method_10544(String key, long v) { putValue(key, v); } // putLong
    public void method_10548(String key, float v) { putValue(key, v); } // putFloat
    public void method_10569(String key, int v) { putValue(key, v); } // putInt
    public void method_10556(String key, boolean v) { putValue(key, (byte) (v ? 1 : 0)); } // putBoolean
    public void method_10567(String key, byte v) { putValue(key, v); } // putByte
    public void method_10549(String key, double v) { putValue(key, v); } // putDouble
    public void method_10582(String key, String v) { putValue(key, v); } // putString
    public void method_10564(String key, long[] v) { putValue(key, v); } // putLongArray
    public void method_10539(String key, int[] v) { putValue(key, v); } // putIntArray
    public void method_25927(String key, UUID uuid) { // putUuid
        method_10539(key, new int[] {(int) (uuid.getMostSignificantBits() >> 32), (int) uuid.getMostSignificantBits(),
                (int) (uuid.getLeastSignificantBits() >> 32), (int) uuid.getLeastSignificantBits()});
    }

    public long method_10537(String key) { return number(key).longValue(); } // getLong
    public int method_10550(String key) { return number(key).intValue(); } // getInt
    public float method_10583(String key) { return number(key).floatValue(); } // getFloat
    public double method_10574(String key) { return number(key).doubleValue(); } // getDouble
    public byte method_10571(String key) { return number(key).byteValue(); } // getByte
    public boolean method_10577(String key) { return method_10571(key) != 0; } // getBoolean
    public String method_10558(String key) { return value(key) instanceof String s ? s : ""; } // getString
    public long[] method_10565(String key) { return value(key) instanceof long[] a ? a : new long[0]; } // getLongArray
    public int[] method_10561(String key) { return value(key) instanceof int[] a ? a : new int[0]; } // getIntArray
    public class_2487 method_10562(String key) { // getCompound
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }
    public boolean method_25928(String key) { return method_10561(key).length == 4; } // containsUuid
    public UUID method_25926(String key) { // getUuid
        int[] a = method_10561(key);
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    /** Copies every entry of the other compound into this one, merging nested compounds. */
    public class_2487 method_10543(class_2487 other) { // copyFrom
        for (Map.Entry<String, class_2520> e : other.entries.entrySet()) {
            if (e.getValue() instanceof class_2487 c && entries.get(e.getKey()) instanceof class_2487 mine) mine.method_10543(c);
            else entries.put(e.getKey(), e.getValue().method_10707());
        }
        return this;
    }

    public class_2487 method_10553() { // copy
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    @Override
    public class_2520 method_10707() { return method_10553(); } // copy

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_2487 c) || !c.entries.keySet().equals(entries.keySet())) return false;
        for (String k : entries.keySet()) {
            class_2520 a = entries.get(k), b = c.entries.get(k);
            if (a instanceof Value va && b instanceof Value vb) {
                if (!java.util.Objects.deepEquals(va.value, vb.value)) return false;
            } else if (!a.equals(b)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Only the key set is hashed, where the game's NbtCompound hashes its whole entry map;
        // compounds that are equal still hash alike, but compounds that differ only in their
        // values share a hash.
        return entries.keySet().hashCode();
    }

    @Override
    public String toString() {
        // Prints the entry map with each plain value shown as its record, not the SNBT text the
        // game's NbtCompound gives.
        return entries.toString();
    }
}
