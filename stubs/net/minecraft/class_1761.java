// Stand-in for Minecraft 1.20.1 (item/ItemGroup): a creative tab whose entries its collector
// builds, with Fabric's per-tab modify event applied.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

/** Stand-in for item/ItemGroup. */
public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_7914 entryCollector;
    private final class_7916 type;
    private List<class_1799> displayStacks = List.of();

    class_1761(class_2561 displayName, Supplier<class_1799> icon, class_7914 entryCollector, class_7916 type) {
        this.displayName = displayName;
        this.icon = icon;
        this.entryCollector = entryCollector;
        this.type = type;
    }

    public class_2561 method_7737() { return displayName; } // getDisplayName
    public class_1799 method_7747() { return icon.get(); } // getIcon
    public class_7916 method_47312() { return type; } // getType
    public List<class_1799> method_47313() { return displayStacks; } // getDisplayStacks

    /** Builds the entries: the tab's collector, then the modify event of its registry key. */
    public void method_47306(class_8128 context) { // updateEntries
        List<class_1799> stacks = new ArrayList<>();
        class_7704 entries = new class_7704() {
            @Override
            public void method_45420(class_1799 stack) { stacks.add(stack); }
        };
        if (entryCollector != null) entryCollector.accept(context, entries);
        class_7923.field_44687.method_29113(this)
                .ifPresent(key -> ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(entries));
        displayStacks = stacks;
    }

    /** Stand-in for item/ItemGroup$Entries. */
    public interface class_7704 {
        void method_45420(class_1799 stack); // add

        default void method_45421(class_1935 item) { method_45420(new class_1799(item)); } // add
    }

    /** Stand-in for item/ItemGroup$EntryCollector. */
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    /** Stand-in for item/ItemGroup$Type. */
    public enum class_7916 {
        field_41052, // CATEGORY
        field_41053 // INVENTORY
    }

    /** Stand-in for item/ItemGroup$Builder. */
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43470("");
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_7914 entryCollector;
        private class_7916 type = class_7916.field_41052;

        public class_7913 method_47321(class_2561 name) { displayName = name; return this; } // displayName
        public class_7913 method_47320(Supplier<class_1799> i) { icon = i; return this; } // icon
        public class_7913 method_47317(class_7914 c) { entryCollector = c; return this; } // entries
        public class_7913 type(class_7916 t) { type = t; return this; }
        public class_1761 method_47324() { return new class_1761(displayName, icon, entryCollector, type); } // build
    }
}
