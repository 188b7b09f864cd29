// Stand-in for Minecraft 1.20.1 (network/PacketByteBuf): a growable buffer that reads back what
// was written, in the game's encodings (VarInt, UTF-8 strings, packed block positions, JSON text).
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Stand-in for network/PacketByteBuf. */
public class class_2540 {
    private byte[] data = new byte[32];
    private int writerIndex;
    private int readerIndex;

    private void ensure(int extra) {
        if (writerIndex + extra > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + extra));
    }

    private byte next() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") past writerIndex(" + writerIndex + ")");
        return data[readerIndex++];
    }

    /** A new buffer holding the unread bytes, as the receiving side gets them. */
    public class_2540 copyForReading() {
        class_2540 copy = new class_2540();
        copy.data = Arrays.copyOfRange(data, readerIndex, Math.max(writerIndex, readerIndex + 1));
        copy.writerIndex = writerIndex - readerIndex;
        return copy;
    }

    public int readableBytes() { return writerIndex - readerIndex; }

    public class_2540 writeByte(int v) { ensure(1); data[writerIndex++] = (byte) v; return this; }
    public byte readByte() { return next(); }
    public class_2540 writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return next() != 0; }
    public class_2540 writeInt(int v) { for (int s = 24; s >= 0; s -= 8) writeByte(v >>> s); return this; }
    public int readInt() { int v = 0; for (int i = 0; i < 4; i++) v = v << 8 | (next() & 0xFF); return v; }
    public class_2540 writeLong(long v) { writeInt((int) (v >>> 32)); return writeInt((int) v); }
    public long readLong() { return (long) readInt() << 32 | (readInt() & 0xFFFFFFFFL); }
    public class_2540 writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public class_2540 writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    public class_2540 method_10804(int v) { // writeVarInt
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    public int method_10816() { // readVarInt
        int value = 0, shift = 0;
        byte b;
        do {
            b = next();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    /**
     * No length limit is checked before writing, unlike the game's writeString, which throws an
     * EncoderException for a string longer than 32767 characters.
     */
    public class_2540 method_10814(String s) { // writeString
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        ensure(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    public String method_19772() { return method_10800(32767); } // readString

    public String method_10800(int maxLength) { // readString
        int len = method_10816();
        // Both length limits throw a plain RuntimeException here, where the game's buffer throws a
        // DecoderException, so a catch for that exception type will not see these.
        if (len > maxLength * 3) throw new RuntimeException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + maxLength * 3 + ")");
        if (readerIndex + len > writerIndex) throw new IndexOutOfBoundsException();
        String s = new String(data, readerIndex, len, StandardCharsets.UTF_8);
        readerIndex += len;
        if (s.length() > maxLength) throw new RuntimeException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public class_2540 method_10807(class_2338 pos) { return writeLong(pos.method_10063()); } // writeBlockPos
    public class_2338 method_10811() { return class_2338.method_10092(readLong()); } // readBlockPos

    public class_2540 method_10805(class_2561 text) { return method_10814(toJson(text).toString()); } // writeText
    public class_2561 method_10808() { return fromJson(JsonParser.parseString(method_10800(262144))); } // readText

    private static JsonElement toJson(class_2561 text) {
        JsonObject o = new JsonObject();
        if (text instanceof class_5250 m && m.translationKey() != null) {
            o.addProperty("translate", m.translationKey());
            JsonArray with = new JsonArray();
            for (Object arg : m.args()) {
                if (arg instanceof class_2561 t) with.add(toJson(t));
                else with.add(String.valueOf(arg));
            }
            o.add("with", with);
        } else {
            // Literal and keybind content travel as their string.
            class_5250 bare = text.method_27661();
            bare.method_10855().clear();
            o.addProperty("text", bare.getString());
        }
        class_2583 style = text.method_10866();
        // Colour is written as its RGB number, where the game's text JSON writes a colour name or
        // a #RRGGBB string.
        if (style.method_10973() != null) o.addProperty("color", style.method_10973().method_27716());
        if (style.bold()) o.addProperty("bold", true);
        if (style.italic()) o.addProperty("italic", true);
        JsonArray extra = new JsonArray();
        for (class_2561 s : text.method_10855()) extra.add(toJson(s));
        if (!extra.isEmpty()) o.add("extra", extra);
        return o;
    }

    private static class_2561 fromJson(JsonElement e) {
        if (e.isJsonPrimitive()) return class_2561.method_43470(e.getAsString());
        JsonObject o = e.getAsJsonObject();
        class_5250 text;
        if (o.has("translate")) {
            JsonArray with = o.getAsJsonArray("with");
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) args[i] = fromJson(with.get(i));
            text = class_2561.method_43469(o.get("translate").getAsString(), args);
        } else {
            text = class_2561.method_43470(o.get("text").getAsString());
        }
        class_2583 style = class_2583.field_24360;
        if (o.has("color")) style = style.method_27703(class_5251.method_27717(o.get("color").getAsInt()));
        style = new class_2583(style.color(), o.has("bold"), o.has("italic"));
        text.method_10862(style);
        if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) text.method_10852(fromJson(x));
        return text;
    }
}
