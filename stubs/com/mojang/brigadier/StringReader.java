// Stand-in for Brigadier's StringReader: reads a command line word by word.
package com.mojang.brigadier;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(string.charAt(cursor))) cursor++;
    }

    /** Reads up to the next space; brackets keep their spaces (selector options). */
    public String readUnquotedString() {
        int start = cursor;
        int depth = 0;
        while (canRead()) {
            char c = string.charAt(cursor);
            if (c == '[') depth++;
            if (c == ']') depth--;
            if (c == ' ' && depth <= 0) break;
            cursor++;
        }
        return string.substring(start, cursor);
    }
}
