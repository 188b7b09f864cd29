// Stand-in for Minecraft 1.20.1 (inventory/SimpleInventory): only what the mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for inventory/SimpleInventory. */
public class class_1277 implements class_1263 {
    private final class_2371<class_1799> stacks;
    private final List<class_1265> listeners = new ArrayList<>();

    public class_1277(int size) {
        this.stacks = class_2371.method_10213(size, class_1799.field_8037);
    }

    public void method_5489(class_1265 listener) { listeners.add(listener); } // addListener

    public int method_5439() { return stacks.size(); }
    public boolean method_5442() { return stacks.stream().allMatch(class_1799::method_7960); }
    public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037; }

    public class_1799 method_5434(int slot, int amount) {
        class_1799 s = method_5438(slot).method_7960() ? class_1799.field_8037 : method_5438(slot).method_7971(amount);
        if (!s.method_7960()) method_5431();
        return s;
    }

    public class_1799 method_5441(int slot) {
        class_1799 s = method_5438(slot);
        stacks.set(slot, class_1799.field_8037);
        return s;
    }

    /**
     * The game also cuts the stack's count down to the inventory's maximum per stack; this stub
     * stores it unchanged.
     */
    public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
        method_5431();
    }

    public void method_5431() { for (class_1265 l : listeners) l.method_5453(this); }
    public boolean method_5443(class_1657 player) { return true; }
    public void method_5448() { stacks.clear(); method_5431(); }
}
