// Stand-in for Minecraft 1.20.1 (world/EntityView): only what the mod uses.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

/** Stand-in for world/EntityView. */
public interface class_1924 {
    List<? extends class_1657> method_18456(); // getPlayers
    class_1657 method_18470(UUID uuid); // getPlayerByUuid
    List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate); // getOtherEntities
    <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate); // getEntitiesByClass
}
