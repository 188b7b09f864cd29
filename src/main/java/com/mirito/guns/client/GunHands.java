/*
 * Looks up fixed hand placement numbers by gun id, returning nine floats per known gun and null
 * for any other id.
 */
package com.mirito.guns.client;

/**
 * Per-gun hand placement data for held gun poses.
 */
public final class GunHands {

    private GunHands() {
    }

    /** Three xyz triples of hand placement for the given gun, or null for unknown guns. */
    public static float[] get(String gunId) {
        // Each call builds a new array, so a caller that changes the returned values does not
        // affect later lookups.
        return switch (gunId) {
            case "assault_rifle" -> new float[] {8f, 5.884f, 14.520f, 8f, 9.300f, 0.500f, 8f, 1.688f, 7.048f};
            case "semi_auto_rifle" -> new float[] {8f, 7.000f, 17.000f, 8f, 8.300f, 0.000f, 8f, 4.300f, 8.750f};
            case "pump_shotgun" -> new float[] {8f, 8.400f, 14.250f, 8f, 8.400f, -2.750f, 8f, 8.400f, -2.750f};
            case "auto_shotgun" -> new float[] {8f, 6.399f, 11.997f, 8f, 10.100f, -4.500f, 8f, 2.000f, 4.600f};
            case "lmg" -> new float[] {8f, 7.322f, 14.512f, 8f, 6.100f, -3.100f, 8f, 4.900f, 7.500f};
            case "smg" -> new float[] {8f, 6.122f, 11.212f, 8f, 10.100f, 0.500f, 8f, 1.700f, 5.900f};
            case "sniper_rifle" -> new float[] {8f, 5.837f, 16.889f, 8f, 8.100f, 0.000f, 8f, 5.500f, 10.000f};
            // Pistols and the revolver differ from the long guns in the first value of the second
            // triple, 6.700 instead of 8.
            case "combat_pistol" -> new float[] {8f, 6.117f, 10.843f, 6.700f, 4.717f, 11.243f, 8f, 1.590f, 12.718f};
            case "plasma_pistol" -> new float[] {8f, 6.617f, 10.843f, 6.700f, 5.217f, 11.243f, 8f, 1.998f, 12.757f};
            case "revolver" -> new float[] {8f, 7.107f, 12.036f, 6.700f, 5.707f, 12.436f, 8f, 9.400f, 6.500f};
            case "bazooka" -> new float[] {8f, 6.641f, 9.358f, 8f, 4.100f, -1.900f, 8f, 10.300f, -15.500f};
            // Callers must handle null here; any id not listed, including new guns, gets no
            // placement data.
            default -> null;
        };
    }
}
