// Stand-in for Minecraft 1.20.1 (screen/ScreenHandler): slots, the cursor stack and the game's
// click rules (pickup, quick move, hotbar swap, throw).
package net.minecraft;

/** Stand-in for screen/ScreenHandler. */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211(); // slots
    public final int field_7763; // syncId
    private final class_3917<?> type;
    private class_1799 cursorStack = class_1799.field_8037;
    /** The client's handler of the same screen, kept in step by sendContentUpdates. */
    public class_1703 clientCopy;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() { return type; } // getType

    protected class_1735 method_7621(class_1735 slot) { // addSlot
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); } // getSlot
    public class_1799 method_34255() { return cursorStack; } // getCursorStack
    public void method_34254(class_1799 stack) { cursorStack = stack; } // setCursorStack

    public abstract boolean method_7597(class_1657 player); // canUse

    public abstract class_1799 method_7601(class_1657 player, int slot); // quickMove

    public boolean method_7604(class_1657 player, int id) { return false; } // onButtonClick

    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) { // canUse
        return context.method_17396((world, pos) -> world.method_8320(pos).method_27852(block)
                && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0, true);
    }

    /** Copies the slots' stacks to the client's handler, as the game's sync packets do. */
    public void method_7623() { // sendContentUpdates
        if (clientCopy == null) return;
        for (int i = 0; i < field_7761.size() && i < clientCopy.field_7761.size(); i++) {
            class_1735 target = clientCopy.field_7761.get(i);
            target.field_7871.method_5447(target.method_34266(), field_7761.get(i).method_7677().method_7972());
        }
        clientCopy.cursorStack = cursorStack.method_7972();
    }

    public void method_7595(class_1657 player) { // onClosed
        if (!cursorStack.method_7960()) {
            player.method_31548().method_7398(cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }

    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) { // onSlotClick
        if (actionType == class_1713.field_7790) {
            if (slotIndex == -999) {
                if (!cursorStack.method_7960()) {
                    player.method_7329(button == 0 ? cursorStack : cursorStack.method_7971(1), true, false);
                    if (button == 0) cursorStack = class_1799.field_8037;
                }
                return;
            }
            if (slotIndex < 0) return;
            class_1735 slot = field_7761.get(slotIndex);
            class_1799 inSlot = slot.method_7677();
            if (inSlot.method_7960()) {
                if (!cursorStack.method_7960()) cursorStack = slot.method_32756(cursorStack, button == 0 ? cursorStack.method_7947() : 1);
            } else if (slot.method_7674(player)) {
                if (cursorStack.method_7960()) {
                    int n = button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2;
                    cursorStack = slot.method_7671(n);
                    slot.method_7667(player, cursorStack);
                } else if (slot.method_7680(cursorStack)) {
                    if (class_1799.method_31577(inSlot, cursorStack)) {
                        cursorStack = slot.method_32756(cursorStack, button == 0 ? cursorStack.method_7947() : 1);
                    } else if (cursorStack.method_7947() <= slot.method_7676(cursorStack)) {
                        slot.method_48931(cursorStack);
                        cursorStack = inSlot;
                    }
                }
            }
            if (cursorStack.method_7960()) cursorStack = class_1799.field_8037;
            slot.method_7668();
        } else if (actionType == class_1713.field_7794) {
            if (slotIndex < 0) return;
            class_1735 slot = field_7761.get(slotIndex);
            if (!slot.method_7674(player)) return;
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && class_1799.method_31577(slot.method_7677(), moved)) moved = method_7601(player, slotIndex);
        } else if (actionType == class_1713.field_7791) {
            class_1735 slot = field_7761.get(slotIndex);
            class_1661 inv = player.method_31548();
            class_1799 hotbar = inv.method_5438(button == 40 ? 40 : button);
            class_1799 inSlot = slot.method_7677();
            if (hotbar.method_7960() && inSlot.method_7960()) return;
            if (!inSlot.method_7960() && !slot.method_7674(player)) return;
            if (!hotbar.method_7960() && !slot.method_7680(hotbar)) return;
            inv.method_5447(button, inSlot);
            // The whole hotbar stack goes in here, whatever the slot's limit; the game puts in
            // only as much as the slot's max count allows.
            slot.method_48931(hotbar);
        } else if (actionType == class_1713.field_7795) {
            // The game throws from a slot only when the cursor is empty and the index is not
            // negative; this branch checks neither.
            class_1735 slot = field_7761.get(slotIndex);
            if (slot.method_7681() && slot.method_7674(player)) player.method_7329(slot.method_7671(button == 0 ? 1 : slot.method_7677().method_7947()), true, false);
        }
    }

    /** The game's insertItem: fills matching stacks, then empty slots, in [start, end). */
    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) { // insertItem
        boolean moved = false;
        int i = fromLast ? endIndex - 1 : startIndex;
        if (stack.method_7946()) {
            while (!stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex)) {
                class_1735 slot = field_7761.get(i);
                class_1799 s = slot.method_7677();
                if (!s.method_7960() && class_1799.method_31577(stack, s)) {
                    int total = s.method_7947() + stack.method_7947();
                    int max = Math.min(slot.method_7675(), stack.method_7914());
                    if (total <= max) {
                        stack.method_7939(0);
                        s.method_7939(total);
                        slot.method_7668();
                        moved = true;
                    } else if (s.method_7947() < max) {
                        stack.method_7934(max - s.method_7947());
                        s.method_7939(max);
                        slot.method_7668();
                        moved = true;
                    }
                }
                i += fromLast ? -1 : 1;
            }
        }
        if (!stack.method_7960()) {
            i = fromLast ? endIndex - 1 : startIndex;
            while (fromLast ? i >= startIndex : i < endIndex) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    slot.method_48931(stack.method_7971(Math.min(stack.method_7947(), slot.method_7676(stack))));
                    moved = true;
                    break;
                }
                i += fromLast ? -1 : 1;
            }
        }
        return moved;
    }
}
