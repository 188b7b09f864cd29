// Stand-in for Minecraft 1.20.1 (client/render/RenderLayer): only what the mod uses.
package net.minecraft;

/** Stand-in for client/render/RenderLayer: a name and its texture. */
public record class_1921(String name, class_2960 texture) {
    public static class_1921 method_23578(class_2960 texture) { return new class_1921("entity_cutout_no_cull", texture); } // getEntityCutoutNoCull
    public static class_1921 method_23593() { return new class_1921("lightning", null); } // getLightning
    public static class_1921 method_23580(class_2960 texture) { return new class_1921("entity_translucent", texture); } // getEntityTranslucent
}
