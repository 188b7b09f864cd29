// Stand-in for Minecraft 1.20.1 (world/gen/structure/StructureKeys): the keys the mod names, plus
// one other; their ids stand in for the game's.
package net.minecraft;

import java.util.List;

/** Stand-in for world/gen/structure/StructureKeys. */
public interface class_7058 {
    class_5321<class_3195> field_37168 = of("field_37168");
    class_5321<class_3195> field_37171 = of("field_37171");
    class_5321<class_3195> field_37172 = of("field_37172");
    class_5321<class_3195> field_37173 = of("field_37173");
    class_5321<class_3195> field_37187 = of("field_37187");
    class_5321<class_3195> field_37188 = of("field_37188");
    class_5321<class_3195> field_37189 = of("field_37189");
    class_5321<class_3195> field_37190 = of("field_37190");
    class_5321<class_3195> field_37191 = of("field_37191");
    class_5321<class_3195> OTHER = of("stand_in_other");
    List<class_5321<class_3195>> ALL = List.of(field_37168, field_37171, field_37172, field_37173, field_37187, field_37188, field_37189, field_37190, field_37191, OTHER);

    private static class_5321<class_3195> of(String id) {
        return class_5321.method_29179(class_7924.field_41246, new class_2960(id));
    }
}
