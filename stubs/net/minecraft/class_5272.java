// Stand-in for Minecraft 1.20.1 (client/item/ModelPredicateProviderRegistry): only what the mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for client/item/ModelPredicateProviderRegistry. */
public class class_5272 {
    private static final Map<class_1792, Map<class_2960, class_6395>> ITEM_SPECIFIC = new HashMap<>();

    public static void method_27879(class_1792 item, class_2960 id, class_6395 provider) { // register
        ITEM_SPECIFIC.computeIfAbsent(item, k -> new HashMap<>()).put(id, provider);
    }

    public static class_6395 method_27878(class_1792 item, class_2960 id) { // get
        Map<class_2960, class_6395> map = ITEM_SPECIFIC.get(item);
        return map == null ? null : map.get(id);
    }
}
