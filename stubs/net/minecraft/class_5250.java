// Stand-in for Minecraft 1.20.1 (text/MutableText): literal, translatable or keybind content
// with a style and siblings; getString() resolves translations from the en_us language files on
// the class path.
package net.minecraft;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import com.google.gson.JsonElement;

/** Stand-in for text/MutableText. */
public class class_5250 implements class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final boolean keybind;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_5250(String literal, String key, Object[] args, boolean keybind) {
        this.literal = literal;
        this.key = key;
        this.args = args;
        this.keybind = keybind;
    }

    static class_5250 literal(String text) { return new class_5250(text, null, null, false); }
    static class_5250 translatable(String key, Object[] args) { return new class_5250(null, key, args, false); }
    static class_5250 keybind(String key) { return new class_5250(null, key, null, true); }

    /** The en_us translations of every namespace on the class path. */
    public static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (Map.Entry<String, URL> e : StandInResources.list("assets").entrySet()) {
                if (e.getKey().endsWith("/lang/en_us.json")) {
                    for (Map.Entry<String, JsonElement> t : StandInResources.readJson(e.getValue()).getAsJsonObject().entrySet()) {
                        language.put(t.getKey(), t.getValue().getAsString());
                    }
                }
            }
        }
        return language;
    }

    @Override
    public String translationKey() { return keybind ? null : key; }

    public Object[] args() { return args; }

    @Override
    public class_2583 method_10866() { return style; }

    @Override
    public List<class_2561> method_10855() { return siblings; }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; } // append
    public class_5250 method_27693(String text) { return method_10852(literal(text)); } // append
    public class_5250 method_27692(class_124 f) { style = style.method_27706(f); return this; } // formatted
    public class_5250 method_27694(UnaryOperator<class_2583> op) { style = op.apply(style); return this; } // styled
    public class_5250 method_10862(class_2583 s) { style = s; return this; } // setStyle

    @Override
    public class_5250 method_27661() { // copy
        class_5250 copy = new class_5250(literal, key, args, keybind);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder();
        // A keybind text shows its raw key here, not the name of the bound key as the game does.
        if (literal != null) sb.append(literal);
        else if (keybind) sb.append(key);
        else {
            String pattern = language().getOrDefault(key, key);
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof class_2561 t ? t.getString() : args[i];
            try {
                sb.append(args.length == 0 ? pattern : String.format(pattern, shown));
            } catch (java.util.IllegalFormatException ex) {
                sb.append(pattern);
            }
        }
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    /**
     * The game's toString describes content, siblings and style; this one returns the resolved
     * string.
     */
    @Override
    public String toString() {
        return getString();
    }
}
