// Stand-in for Minecraft 1.20.1 (item/ItemStack): only what the mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Stand-in for item/ItemStack: an item, a count and NBT. */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null); // EMPTY
    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public static class_1799 method_7915(class_2487 nbt) { // fromNbt
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(nbt.method_10558("id")));
        class_1799 stack = new class_1799(item, nbt.method_10571("Count"));
        if (nbt.method_10545("tag")) stack.nbt = nbt.method_10562("tag").method_10553();
        return stack.method_7960() ? field_8037 : stack;
    }

    public class_2487 method_7953(class_2487 out) { // writeNbt
        out.method_10582("id", class_7923.field_41178.method_10221(method_7909()).toString());
        out.method_10567("Count", (byte) count);
        if (nbt != null) out.method_10566("tag", nbt.method_10553());
        return out;
    }

    public boolean method_7960() { // isEmpty
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; } // getItem
    public boolean method_31574(class_1792 i) { return method_7909() == i; } // isOf
    public boolean method_31573(class_6862<class_1792> tag) { return class_7923.field_41178.isIn(method_7909(), tag); } // isIn
    public int method_7947() { return method_7960() ? 0 : count; } // getCount
    public void method_7939(int c) { count = c; } // setCount
    public void method_7933(int n) { method_7939(count + n); } // increment
    public void method_7934(int n) { method_7933(-n); } // decrement
    public int method_7914() { return method_7909().method_7882(); } // getMaxCount
    public boolean method_7946() { return method_7914() > 1; } // isStackable

    public class_1799 method_7971(int amount) { // split
        int n = Math.min(amount, count);
        class_1799 part = method_7972();
        part.method_7939(n);
        method_7934(n);
        return part;
    }

    public class_1799 method_7972() { // copy
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) copy.nbt = nbt.method_10553();
        return copy;
    }

    public class_1799 method_46651(int c) { // copyWithCount
        class_1799 copy = method_7972();
        if (!copy.method_7960()) copy.method_7939(c);
        return copy;
    }

    /**
     * An empty stack that carries NBT reports it here; the game counts NBT only on a non-empty
     * stack.
     */
    public boolean method_7985() { return nbt != null && !nbt.method_33133(); } // hasNbt
    public class_2487 method_7969() { return nbt; } // getNbt
    public void method_7980(class_2487 n) { nbt = n; } // setNbt
    public class_2487 method_7948() { if (nbt == null) nbt = new class_2487(); return nbt; } // getOrCreateNbt

    public class_2487 method_7941(String key) { // getSubNbt
        return nbt != null && nbt.method_10545(key) ? nbt.method_10562(key) : null;
    }

    public class_2487 method_7911(String key) { // getOrCreateSubNbt
        if (nbt != null && nbt.method_10580(key) instanceof class_2487 c) return c;
        class_2487 c = new class_2487();
        method_7948().method_10566(key, c);
        return c;
    }

    public void method_7983(String key) { if (nbt != null) nbt.method_10551(key); } // removeSubNbt

    public class_2561 method_7964() { // getName
        class_2487 display = method_7941("display");
        // The stored name is taken here as literal text; the game parses the display Name tag as a
        // JSON text component.
        if (display != null && display.method_10545("Name")) return class_2561.method_43470(display.method_10558("Name"));
        return method_7909().method_7864(this);
    }

    /** The tooltip lines: name, then the item's own lines. */
    public List<class_2561> method_7950(class_1657 player, class_1836 context) { // getTooltip
        // Only the name and the item's own lines appear here; the game also adds lines such as
        // enchantments and attribute modifiers, and in advanced mode the item id and durability.
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        method_7909().method_7851(this, player == null ? null : player.method_37908(), lines, context);
        return lines;
    }

    public void method_7917(class_1937 world, class_1297 entity, int slot, boolean selected) { // inventoryTick
        if (!method_7960()) method_7909().method_7888(this, world, entity, slot, selected);
    }

    /** Same item and NBT. */
    public static boolean method_31577(class_1799 a, class_1799 b) { // canCombine
        return a.method_7909() == b.method_7909() && Objects.equals(a.nbt, b.nbt);
    }

    public static boolean method_7973(class_1799 a, class_1799 b) { // areEqual
        return a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
