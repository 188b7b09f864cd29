// Stand-in for Minecraft 1.20.1 (screen/slot/Slot): only what the mod uses.
package net.minecraft;

import com.mojang.datafixers.util.Pair;

/** Stand-in for screen/slot/Slot. */
public class class_1735 {
    private final int index;
    public final class_1263 field_7871; // inventory
    public int field_7874; // id
    public final int field_7873; // x
    public final int field_7872; // y

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public int method_34266() { return index; } // getIndex
    public class_1799 method_7677() { return field_7871.method_5438(index); } // getStack
    public boolean method_7681() { return !method_7677().method_7960(); } // hasStack
    public void method_48931(class_1799 stack) { field_7871.method_5447(index, stack); method_7668(); } // setStack
    public void method_7673(class_1799 stack) { method_48931(stack); } // setStackNoCallbacks
    public void method_7668() { field_7871.method_5431(); } // markDirty
    public boolean method_7680(class_1799 stack) { return true; } // canInsert
    public boolean method_7674(class_1657 player) { return true; } // canTakeItems
    public int method_7675() { return field_7871.method_5444(); } // getMaxItemCount
    public int method_7676(class_1799 stack) { return Math.min(method_7675(), stack.method_7914()); } // getMaxItemCount
    public boolean method_7682() { return true; } // isEnabled
    public Pair<class_2960, class_2960> method_7679() { return null; } // getBackgroundSprite
    public class_1799 method_7671(int amount) { return field_7871.method_5434(index, amount); } // takeStack
    public void method_7667(class_1657 player, class_1799 stack) { method_7668(); } // onTakeItem

    /** Puts as much of the stack in as fits; returns what is left. */
    public class_1799 method_32756(class_1799 stack, int count) { // insertStack
        if (stack.method_7960() || !method_7680(stack)) return stack;
        class_1799 current = method_7677();
        int n = Math.min(Math.min(count, stack.method_7947()), method_7676(stack) - current.method_7947());
        if (n <= 0) return stack;
        if (current.method_7960()) method_48931(stack.method_7971(n));
        else if (class_1799.method_31577(current, stack)) {
            stack.method_7934(n);
            current.method_7933(n);
            method_48931(current);
        }
        return stack;
    }
}
