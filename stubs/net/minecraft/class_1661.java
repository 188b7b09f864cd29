// Stand-in for Minecraft 1.20.1 (inventory/PlayerInventory): main (hotbar first), armor and off hand.
package net.minecraft;

import java.util.List;

/** Stand-in for entity/player/PlayerInventory. */
public class class_1661 implements class_1263, class_1275 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037); // main
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037); // armor
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037); // offHand
    private final List<class_2371<class_1799>> combined = List.of(field_7547, field_7548, field_7544);
    public int field_7545; // selectedSlot
    public final class_1657 field_7546; // player

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    public class_1799 method_7391() { return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037; } // getMainHandStack

    public int method_7376() { // getEmptySlot
        for (int i = 0; i < field_7547.size(); i++) if (field_7547.get(i).method_7960()) return i;
        return -1;
    }

    /** Adds the stack to matching stacks, then to empty slots; true when all of it went in. */
    public boolean method_7394(class_1799 stack) { // insertStack
        // Unlike the game, creative mode does not swallow what does not fit, and matching stacks
        // are sought only in the main list from slot 0, not the selected slot and off hand first.
        if (stack.method_7960()) return false;
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            class_1799 s = field_7547.get(i);
            if (!s.method_7960() && class_1799.method_31577(s, stack) && s.method_7946()) {
                int move = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                s.method_7933(move);
                stack.method_7934(move);
            }
        }
        while (!stack.method_7960()) {
            int empty = method_7376();
            if (empty < 0) return false;
            field_7547.set(empty, stack.method_7971(Math.min(stack.method_7947(), stack.method_7914())));
        }
        return true;
    }

    public void method_7398(class_1799 stack) { // offerOrDrop
        if (!method_7394(stack) && !stack.method_7960()) field_7546.method_7329(stack, false, false);
    }

    /** Drops every stack, as a death without keepInventory does. */
    public void method_7388() { // dropAll
        for (class_2371<class_1799> list : combined) {
            for (int i = 0; i < list.size(); i++) {
                class_1799 s = list.get(i);
                if (!s.method_7960()) {
                    field_7546.method_7329(s, true, false);
                    list.set(i, class_1799.field_8037);
                }
            }
        }
    }

    /** Ticks every stack, as the game does each player tick; any list's slot at the selected index counts as selected. */
    public void method_7381() { // updateItems
        for (class_2371<class_1799> list : combined) {
            for (int i = 0; i < list.size(); i++) {
                class_1799 s = list.get(i);
                if (!s.method_7960()) s.method_7917(field_7546.method_37908(), field_7546, i, i == field_7545);
            }
        }
    }

    public int method_5439() { return field_7547.size() + field_7548.size() + field_7544.size(); }
    public boolean method_5442() { return combined.stream().allMatch(l -> l.stream().allMatch(class_1799::method_7960)); }

    private class_2371<class_1799> listFor(int[] slot) {
        for (class_2371<class_1799> list : combined) {
            if (slot[0] < list.size()) return list;
            slot[0] -= list.size();
        }
        return null;
    }

    public class_1799 method_5438(int slot) {
        int[] s = {slot};
        class_2371<class_1799> list = listFor(s);
        return list == null ? class_1799.field_8037 : list.get(s[0]);
    }

    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        return stack.method_7960() ? class_1799.field_8037 : stack.method_7971(amount);
    }

    public class_1799 method_5441(int slot) {
        int[] s = {slot};
        class_2371<class_1799> list = listFor(s);
        if (list == null) return class_1799.field_8037;
        class_1799 old = list.get(s[0]);
        list.set(s[0], class_1799.field_8037);
        return old;
    }

    public void method_5447(int slot, class_1799 stack) {
        int[] s = {slot};
        class_2371<class_1799> list = listFor(s);
        if (list != null) list.set(s[0], stack);
    }

    public void method_5431() { }
    /**
     * Ignores the player argument and checks only that the owner is not removed, while the game
     * also refuses a player farther than 8 blocks away.
     */
    public boolean method_5443(class_1657 player) { return !field_7546.method_31481(); }
    public void method_5448() { combined.forEach(class_2371::clear); }

    public class_2561 method_5477() { return class_2561.method_43471("container.inventory"); }
}
