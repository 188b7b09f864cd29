// Stand-in for Minecraft 1.20.1 (particle/ParticleTypes): the particle types the mod names.
package net.minecraft;

/** Stand-in for particle/ParticleTypes. */
public class class_2398 {
    /**
     * Each particle type here is a plain named object that is never entered in a registry, unlike
     * the game's ParticleTypes, which registers every type it creates.
     */
    public static final class_2396<class_2388> field_11217 = new class_2396<>("block"); // BLOCK
    public static final class_2396<class_2392> field_11218 = new class_2396<>("item"); // ITEM
    public static final class_2400 field_11204 = new class_2400("field_11204");
    public static final class_2400 field_11205 = new class_2400("field_11205");
    public static final class_2400 field_11207 = new class_2400("field_11207");
    public static final class_2400 field_11208 = new class_2400("field_11208");
    public static final class_2400 field_11209 = new class_2400("field_11209");
    public static final class_2400 field_11214 = new class_2400("field_11214");
    public static final class_2400 field_11221 = new class_2400("field_11221");
    public static final class_2400 field_11227 = new class_2400("field_11227");
    public static final class_2400 field_11237 = new class_2400("field_11237");
    public static final class_2400 field_11240 = new class_2400("field_11240");
    public static final class_2400 field_11249 = new class_2400("field_11249");
    public static final class_2400 field_11251 = new class_2400("field_11251");
    public static final class_2400 field_17909 = new class_2400("field_17909");
    public static final class_2400 field_23190 = new class_2400("field_23190");
    public static final class_2400 field_27783 = new class_2400("field_27783");
    public static final class_2400 field_29644 = new class_2400("field_29644");
    public static final class_2400 field_38908 = new class_2400("field_38908");
}
