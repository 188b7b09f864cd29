// Stand-in for Minecraft 1.20.1 (client/input/KeyboardInput): movement from the held keys.
package net.minecraft;

/** Stand-in for client/input/KeyboardInput. */
public class class_743 extends class_744 {
    private final class_315 settings;

    public class_743(class_315 settings) {
        this.settings = settings;
    }

    @Override
    public void method_3129(boolean slowDown, float slowDownFactor) {
        field_3910 = settings.field_1894.method_1434();
        field_3909 = settings.field_1881.method_1434();
        field_3908 = settings.field_1913.method_1434();
        field_3906 = settings.field_1849.method_1434();
        field_3905 = field_3910 == field_3909 ? 0.0F : (field_3910 ? 1.0F : -1.0F);
        field_3907 = field_3908 == field_3906 ? 0.0F : (field_3908 ? 1.0F : -1.0F);
        field_3904 = settings.field_1903.method_1434();
        field_3903 = settings.field_1832.method_1434();
        if (slowDown) {
            field_3907 *= slowDownFactor;
            field_3905 *= slowDownFactor;
        }
    }
}
