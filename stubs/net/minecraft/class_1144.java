// Stand-in for Minecraft 1.20.1 (client/sound/SoundManager): keeps what was played.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for client/sound/SoundManager. */
public class class_1144 {
    public final List<class_1113> played = new ArrayList<>();

    public void method_4873(class_1113 sound) { played.add(sound); } // play
}
