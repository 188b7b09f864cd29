package com.mirito.guns.client;

import com.mirito.guns.GunMod;
import com.mirito.guns.singularity.SingularityEntity;

import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * The whole cast, staged over the entity's age:
 *
 *  - PULL (until pullEnd): a dark pulsing core with a glowing corona and a
 *    tilted disk, plus a suction ring and vortex on the floor.
 *  - COLLAPSE (pullEnd .. collapseEnd): violet spikes rush the center
 *    (implosion) while the core swells briefly, then shrinks inward.
 *  - DETONATE (from collapseEnd): a white-hot flare with star spokes, expanding
 *    shockwave rings and a brief dome, all fading out.
 */
public class SingularityRenderer extends class_897<SingularityEntity> {

    /**
     * A single texture serves every layer; the sphere samples only its center, so one uniform
     * texel keeps the tint from varying.
     */
    private static final class_2960 WHITE = GunMod.id("textures/entity/singularity.png");
    /** Core sphere radius at rest. */
    private static final float SPHERE_RADIUS = 4.2f;
    private static final int FULL_BRIGHT = 0xF000F0;

    public SingularityRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.field_4673 = 0.0f;
    }

    @Override
    public class_2960 method_3931(SingularityEntity entity) {
        return WHITE;
    }

    @Override
    public boolean method_3933(SingularityEntity entity, class_4604 frustum, double x, double y, double z) {
        // The only visibility test is this distance comparison, written as 256 squared, so the
        // effect can stay drawn while its center is off screen.
        return entity.method_5649(x, y, z) < 256.0 * 256.0;
    }

    @Override
    public void method_3936(SingularityEntity entity, float yaw, float tickDelta, class_4587 matrices,
            class_4597 vertices, int light) {
        // Adding tickDelta gives a fractional age, so every phase animates smoothly between ticks.
        float age = entity.field_6012 + tickDelta;
        int collapseStart = entity.pullEnd();
        int detonateAt = entity.collapseEnd();
        // This is 0 from detonateAt on, which also switches off the core, corona and tilted disk
        // below.
        float sphereR = sphereRadius(age, collapseStart, detonateAt);

        // --- the core: dark sphere + billboard glow ------------------------
        if (sphereR > 0.01f) {
            drawSphere(matrices, vertices.getBuffer(class_1921.method_23578(WHITE)), sphereR);

            class_4588 glow = vertices.getBuffer(class_1921.method_23593());
            matrices.method_22903();
            matrices.method_22907(field_4676.method_24197());
            // The pulse stays within 0.95..1.05 and scales only the outer edge of the hot corona.
            float pulse = 1.0f + 0.05f * class_3532.method_15374(age * 0.6f);
            // tight hot-white corona hugging the sphere, then a wide violet aura
            ring(matrices, glow, sphereR * 0.98f, sphereR * 1.32f * pulse,
                    255, 235, 255, 230, 190, 120, 255, 0, 48);
            ring(matrices, glow, sphereR * 1.25f, sphereR * 2.3f,
                    170, 70, 255, 90, 120, 40, 200, 0, 48);
            matrices.method_22909();

            // --- glow disk through the sphere (tilted, spinning) -----------
            float diskScale = sphereR / SPHERE_RADIUS;
            matrices.method_22903();
            // The two fixed tilts come before the age-driven turn. Swapping the order changes
            // which axis the disk spins about.
            matrices.method_22907(class_7833.field_40714.rotationDegrees(16.0f));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(6.0f));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(age * 7.0f));
            disk(matrices, glow, 5.4599996f * diskScale, 8.819999f * diskScale, 14.28f * diskScale, age);
            matrices.method_22909();
        }

        // --- implosion spikes rushing the center during the collapse -------
        if (age >= collapseStart && age < detonateAt) {
            // The max(1) guard avoids a divide by zero when collapseEnd is not after pullEnd.
            float iDur = Math.max(1.0f, detonateAt - collapseStart);
            float k = (age - collapseStart) / iDur;
            float sigma = 0.6f; // fraction of the collapse where spikes are live
            // k / sigma maps the live part of the collapse back onto 0..1 for implosion.
            if (k < sigma) {
                implosion(matrices, vertices.getBuffer(class_1921.method_23593()), entity, k / sigma, tickDelta);
            }
        }

        // --- suction vortex on the floor ring (pull phase) -----------------
        // Marks the pull radius on the ground while the orb is out.
        float drop = entity.drop();
        if (age < collapseStart) {
            // This 8-tick ramp matches the core's formation time in sphereRadius.
            float gain = class_3532.method_15363(age / 8.0f, 0.0f, 1.0f); // brightens during formation
            // The ring breathes between 0.84 and 1.0 of pullRadius. For example, a radius of 20
            // swings between 16.8 and 20.
            float r = entity.pullRadius() * (0.92f + 0.08f * class_3532.method_15374(age * 0.25f));
            matrices.method_22903();
            // Drop moves the rings down to the ground, and the extra 0.08 keeps them just above
            // it.
            matrices.method_46416(0.0f, -drop + 0.08f, 0.0f);
            // suction outer boundary
            flatRing(matrices, vertices.getBuffer(class_1921.method_23593()), r - 0.35f, r, 200, 80, 255, (int)(110 * gain), 64);
            // inner vortex bed — rotating so the suction reads as spiral flow
            flatRing(matrices, vertices.getBuffer(class_1921.method_23593()), 0.0f, 6.0f, 150, 40, 220, (int)(80 * gain), 48);
            // The turn comes after both flat rings, so only the vortex disk spins.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-age * 5.0f));
            disk(matrices, vertices.getBuffer(class_1921.method_23593()), 2.0f, 5.0f, entity.pullRadius() * 0.55f, age * 1.5f);
            matrices.method_22909();
        }

        // --- detonation flare + shockwave ----------------------------------
        if (age >= detonateAt) {
            // The detonation lasts 45 ticks. Past f = 1 nothing is drawn here.
            float f = (age - detonateAt) / 45.0f;
            if (f < 1.0f) {
                class_4588 glow = vertices.getBuffer(class_1921.method_23593());
                // For example, at f = 0.5 the fade is 0.5^1.4, about 0.38.
                float fade = (float) Math.pow(1.0f - f, 1.4f);

                // FLARE: camera-facing glare plus a star-burst of hot spokes.
                flare(matrices, glow, entity, f, tickDelta);

                matrices.method_22903();
                matrices.method_46416(0.0f, -drop, 0.0f);
                // big hot-white wavefront along the ground, with a trailing
                // violet ring so the shockwave is unmistakable
                float wave = entity.blastRadius() * 1.3f * easeOut(Math.min(1.0f, f * 1.6f));
                flatRing(matrices, glow, Math.max(0, wave - 3.0f), wave, 255, 120, 245, (int)(230 * fade), 96);
                // The trailing ring starts 0.12 later and reaches blastRadius at f ≈ 0.68.
                float tf = Math.max(0.0f, f - 0.12f);
                float wave2 = entity.blastRadius() * easeOut(Math.min(1.0f, tf * 1.8f));
                flatRing(matrices, glow, Math.max(0, wave2 - 1.6f), wave2, 170, 80, 255, (int)(170 * fade), 96);
                // crisp hot center disk
                flatRing(matrices, glow, 0.0f, 11.0f * (1.0f - f), 255, 230, 255, (int)(210 * fade), 48);
                // brief hot dome bloom at the core
                if (f < 0.35f) {
                    // d runs 0..1 over the first 35% of the detonation. The dome's alpha falls
                    // from 150 to 0 while its radius eases out to 0.9 × blastRadius.
                    float d = f / 0.35f;
                    matrices.method_22903();
                    matrices.method_46416(0.0f, 0.0f, 0.0f); // dome grows up from the ground
                    dome(matrices, glow, entity.blastRadius() * 0.9f * easeOut(d), 255, 150, 250, (int)(150 * (1.0f - d)));
                    matrices.method_22909();
                }
                matrices.method_22909();
            }
        }

        super.method_3936(entity, yaw, tickDelta, matrices, vertices, light);
    }

    // ---------- implosion: violet spikes retract toward the center ----------
    /** Fixed spike directions (Fibonacci sphere, deterministic). */
    private static final float[][] DIRS = new float[48][3];

    static {
        // This is the golden angle, about 2.4 rad. It spreads successive points evenly around the
        // axis.
        double golden = Math.PI * (3.0 - Math.sqrt(5.0));
        for (int i = 0; i < DIRS.length; i++) {
            // The half-step offset keeps y strictly inside (-1, 1), so no point sits exactly on a
            // pole.
            double y = 1.0 - (i + 0.5) / DIRS.length * 2.0;
            double r = Math.sqrt(1.0 - y * y);
            double a = golden * i;
            DIRS[i][0] = (float)(Math.cos(a) * r);
            DIRS[i][1] = (float) y;
            DIRS[i][2] = (float)(Math.sin(a) * r);
        }
    }

    /**
     * This is a deterministic integer mix, so each index gets the same value every frame. Int
     * overflow wraps as Java defines it.
     */
    private static float hash(int i) {
        int h = i * 374761393 + 668265263;
        h = (h ^ (h >>> 13)) * 1274126177;
        // Keeping 16 bits and dividing by 65535 gives a value in 0..1 inclusive.
        return ((h ^ (h >>> 16)) & 0xFFFF) / 65535.0f;
    }

    private void implosion(class_4587 m, class_4588 buf, SingularityEntity entity, float k, float tickDelta) {
        // Only the direction of toCam matters, because spike normalizes the cross product.
        class_243 toCam = field_4676.field_4686.method_19326()
                .method_1020(entity.method_30950(tickDelta));
        // Stagger is at most 0.45 and each spike's window is 0.55 long, so every spike finishes by
        // k = 1.
        for (int i = 0; i < 32; i++) {
            float stagger = hash(i) * 0.45f;          // spikes start at varied moments
            float p = class_3532.method_15363((k - stagger) / 0.55f, 0.0f, 1.0f);
            // At p = 0 or 1 the alpha would be 0 anyway.
            if (p <= 0.0f || p >= 1.0f) continue;
            float outer = class_3532.method_16439(easeIn(p), 46.0f, 1.0f);
            // The tail trails the tip by 14 units and never gets closer to the center than 0.6.
            float inner = Math.max(0.6f, outer - 14.0f);
            int alpha = (int)(230 * class_3532.method_15374((float) Math.PI * p)); // fades in and out over the rush
            spike(m, buf, DIRS[i], inner, outer, 0.22f, toCam,
                    255, 235, 255, alpha, 200, 80, 255, 0);
        }
    }

    /** Billboarded quad along a radial segment from..to, in local space. */
    private static void spike(class_4587 m, class_4588 c, float[] dir, float from, float to,
            float hw, class_243 toCam,
            int r0, int g0, int b0, int a0, int r1, int g1, int b1, int a1) {
        // The spike is skipped when both ends would be fully transparent.
        if (a0 <= 0 && a1 <= 0) return;
        // side = dir x toCam  (billboarded across the view)
        double sx = dir[1] * toCam.field_1350 - dir[2] * toCam.field_1351;
        double sy = dir[2] * toCam.field_1352 - dir[0] * toCam.field_1350;
        double sz = dir[0] * toCam.field_1351 - dir[1] * toCam.field_1352;
        double len = Math.sqrt(sx * sx + sy * sy + sz * sz);
        if (len < 1.0e-4) return;
        // The side offset is normalized and then scaled to half-width hw.
        float ox = (float)(sx / len * hw), oy = (float)(sy / len * hw), oz = (float)(sz / len * hw);
        float ax = dir[0] * from, ay = dir[1] * from, az = dir[2] * from;
        float bx = dir[0] * to, by = dir[1] * to, bz = dir[2] * to;
        Matrix4f pos = m.method_23760().method_23761();
        // full width at the 'from' end, tapering toward the 'to' end
        twoSidedQuad(c, pos,
                ax - ox, ay - oy, az - oz, r0, g0, b0, a0,
                ax + ox, ay + oy, az + oz, r0, g0, b0, a0,
                bx + ox * 0.3f, by + oy * 0.3f, bz + oz * 0.3f, r1, g1, b1, a1,
                bx - ox * 0.3f, by - oy * 0.3f, bz - oz * 0.3f, r1, g1, b1, a1);
    }

    // ---------- primitives ---------------------------------------------------

    /**
     * Core radius. Ramps up with a slight swell (pull), swells then shrinks
     * inward in the first part of the collapse, and is gone (0) from
     * detonation on.
     */
    private static float sphereRadius(float age, int collapseStart, int detonateAt) {
        // The formation branch is tested first, so if pullEnd is under 8 the core keeps forming
        // until age 8 before any collapse shaping applies.
        if (age < 8.0f) {
            return SPHERE_RADIUS * easeOut(age / 8.0f);
        } else if (age < collapseStart) {
            // PULL: steady swell
            return SPHERE_RADIUS * (1.0f + 0.04f * class_3532.method_15374(age * 0.5f));
        } else if (age < detonateAt) {
            // COLLAPSE: breathes, then sucks inward to a floor of ~6%
            float f = (age - collapseStart) / Math.max(1.0f, detonateAt - collapseStart);
            if (f < 0.6f) {
                float p = f / 0.6f;
                // The swell peaks at 1.0625 × radius when p reaches 0.25. The shrink then starts
                // at 1.06 and bottoms out at 0.06 (0.252) exactly at f = 0.6, holding there until
                // detonation.
                return SPHERE_RADIUS * (p < 0.25f ? (1.0f + 0.25f * p) // initial swell
                        : Math.max(0.06f, 1.06f - easeIn((p - 0.25f) / 0.75f)));
            }
            return SPHERE_RADIUS * 0.06f;
        }
        // DETONATE: no core.
        return 0.0f;
    }

    /**
     * The input is clamped to 0..1. For example, easeOut(0.5) = 0.875 and easeIn(0.5) = 0.125.
     */
    private static float easeOut(float x) {
        x = class_3532.method_15363(x, 0.0f, 1.0f);
        return 1.0f - (1.0f - x) * (1.0f - x) * (1.0f - x);
    }

    private static float easeIn(float x) {
        x = class_3532.method_15363(x, 0.0f, 1.0f);
        return x * x * x;
    }

    /** UV sphere scaled by {@code r}. */
    private void drawSphere(class_4587 matrices, class_4588 vc, float r) {
        // The sphere has 14 × 24 = 336 quads and latitude runs from -π/2 to π/2. Unlike
        // twoSidedQuad, it emits one winding only.
        Matrix4f pos = matrices.method_23760().method_23761();
        Matrix3f normal = matrices.method_23760().method_23762();
        int lat = 14;
        int lon = 24;
        for (int i = 0; i < lat; i++) {
            float a0 = (float) Math.PI * i / lat - (float) (Math.PI / 2);
            float a1 = (float) Math.PI * (i + 1) / lat - (float) (Math.PI / 2);
            for (int j = 0; j < lon; j++) {
                float b0 = (float) (Math.PI * 2) * j / lon;
                float b1 = (float) (Math.PI * 2) * (j + 1) / lon;
                sphereVertex(vc, pos, normal, r, a0, b0);
                sphereVertex(vc, pos, normal, r, a0, b1);
                sphereVertex(vc, pos, normal, r, a1, b1);
                sphereVertex(vc, pos, normal, r, a1, b0);
            }
        }
    }

    private static void sphereVertex(class_4588 vc, Matrix4f pos, Matrix3f normal,
            float r, float lat, float lon) {
        float x = class_3532.method_15362(lat) * class_3532.method_15362(lon);
        float y = class_3532.method_15374(lat);
        float z = class_3532.method_15362(lat) * class_3532.method_15374(lon);
        // The sphere is centered on the origin, so the unit position doubles as the normal.
        vc.method_22918(pos, x * r, y * r, z * r)
                .method_1336(4, 2, 8, 255)           // near-black interior
                .method_22913(0.5f, 0.5f)            // sample the texture dead-center
                .method_22922(class_4608.field_21444)
                .method_22916(FULL_BRIGHT)
                .method_23763(normal, x, y, z)
                .method_1344();
    }

    /** Flat annulus in the local XY plane (z=0) of the current transform. */
    private static void ring(class_4587 m, class_4588 c, float inner, float outer,
            int r0, int g0, int b0, int a0, int r1, int g1, int b1, int a1, int segments) {
        Matrix4f pos = m.method_23760().method_23761();
        // The ring is drawn in XY, so it faces whatever direction the current transform leaves
        // along local Z.
        for (int i = 0; i < segments; i++) {
            float a0r = (float) (Math.PI * 2) * i / segments;
            float a1r = (float) (Math.PI * 2) * (i + 1) / segments;
            float c0 = class_3532.method_15362(a0r), s0 = class_3532.method_15374(a0r);
            float c1 = class_3532.method_15362(a1r), s1 = class_3532.method_15374(a1r);
            twoSidedQuad(c, pos,
                    c0 * inner, s0 * inner, 0, r0, g0, b0, a0,
                    c1 * inner, s1 * inner, 0, r0, g0, b0, a0,
                    c1 * outer, s1 * outer, 0, r1, g1, b1, a1,
                    c0 * outer, s0 * outer, 0, r1, g1, b1, a1);
        }
    }

    /**
     * Bright flickering disk — a hot-white core blending to violet with a
     * transparent edge, brightness modulated by a time-varying wave so it
     * crackles instead of sitting flat.
     */
    private static void disk(class_4587 m, class_4588 c, float innerR, float midR, float outerR, float time) {
        Matrix4f pos = m.method_23760().method_23761();
        int segments = 64;
        for (int i = 0; i < segments; i++) {
            float a0 = (float) (Math.PI * 2) * i / segments;
            float a1 = (float) (Math.PI * 2) * (i + 1) / segments;
            // The brightness weight stays in 0.1..1.0, with three crests around the circle that
            // drift as time advances.
            float w0 = 0.55f + 0.45f * class_3532.method_15374(a0 * 3.0f + time * 0.15f);
            float w1 = 0.55f + 0.45f * class_3532.method_15374(a1 * 3.0f + time * 0.15f);
            float c0 = class_3532.method_15362(a0), s0 = class_3532.method_15374(a0);
            float c1 = class_3532.method_15362(a1), s1 = class_3532.method_15374(a1);
            // hot white-violet core
            twoSidedQuad(c, pos, c0 * innerR, 0, s0 * innerR, 255, 210, 255, (int)(230 * w0),
                    c1 * innerR, 0, s1 * innerR, 255, 210, 255, (int)(230 * w1),
                    c1 * midR, 0, s1 * midR, 235, 60, 215, (int)(170 * w1),
                    c0 * midR, 0, s0 * midR, 235, 60, 215, (int)(170 * w0));
            // soft violet halo edge
            twoSidedQuad(c, pos, c0 * midR, 0, s0 * midR, 235, 60, 215, (int)(170 * w0),
                    c1 * midR, 0, s1 * midR, 235, 60, 215, (int)(170 * w1),
                    c1 * outerR, 0, s1 * outerR, 110, 30, 255, 0,
                    c0 * outerR, 0, s0 * outerR, 110, 30, 255, 0);
        }
    }

    /** Flat XZ annulus, inner..outer radius. */
    private static void flatRing(class_4587 m, class_4588 c, float inner, float outer,
            int r, int g, int b, int a, int segments) {
        // This early return covers a fade that has reached 0 and the center disk shrinking to
        // radius 0 at the end of the detonation.
        if (a <= 0 || outer <= 0) return;
        Matrix4f pos = m.method_23760().method_23761();
        for (int i = 0; i < segments; i++) {
            float a0 = (float) (Math.PI * 2) * i / segments;
            float a1 = (float) (Math.PI * 2) * (i + 1) / segments;
            float c0 = class_3532.method_15362(a0), s0 = class_3532.method_15374(a0);
            float c1 = class_3532.method_15362(a1), s1 = class_3532.method_15374(a1);
            // hollow when inner>0 (shockwave), solid when inner=0 (core disk)
            twoSidedQuad(c, pos,
                    c0 * inner, 0, s0 * inner, r, g, b, inner > 0 ? 0 : a,
                    c1 * inner, 0, s1 * inner, r, g, b, inner > 0 ? 0 : a,
                    c1 * outer, 0, s1 * outer, r, g, b, a,
                    c0 * outer, 0, s0 * outer, r, g, b, a);
        }
    }

    /** Upper hemisphere dome of radius {@code r} rising from y=0. */
    private static void dome(class_4587 m, class_4588 c, float r, int red, int green, int blue, int alpha) {
        // Each latitude band's alpha falls linearly from the full value at the base to 0 at the
        // top ring.
        if (alpha <= 0 || r <= 0) return;
        Matrix4f pos = m.method_23760().method_23761();
        int lat = 8;
        int lon = 24;
        for (int i = 0; i < lat; i++) {
            float a0 = (float) (Math.PI / 2) * i / lat;
            float a1 = (float) (Math.PI / 2) * (i + 1) / lat;
            int alpha0 = (int)(alpha * (1.0f - (float) i / lat));
            int alpha1 = (int)(alpha * (1.0f - (float) (i + 1) / lat));
            for (int j = 0; j < lon; j++) {
                float b0 = (float) (Math.PI * 2) * j / lon;
                float b1 = (float) (Math.PI * 2) * (j + 1) / lon;
                twoSidedQuad(c, pos,
                        class_3532.method_15362(a0) * class_3532.method_15362(b0) * r, class_3532.method_15374(a0) * r, class_3532.method_15362(a0) * class_3532.method_15374(b0) * r,
                        red, green, blue, alpha0,
                        class_3532.method_15362(a0) * class_3532.method_15362(b1) * r, class_3532.method_15374(a0) * r, class_3532.method_15362(a0) * class_3532.method_15374(b1) * r,
                        red, green, blue, alpha0,
                        class_3532.method_15362(a1) * class_3532.method_15362(b1) * r, class_3532.method_15374(a1) * r, class_3532.method_15362(a1) * class_3532.method_15374(b1) * r,
                        red, green, blue, alpha1,
                        class_3532.method_15362(a1) * class_3532.method_15362(b0) * r, class_3532.method_15374(a1) * r, class_3532.method_15362(a1) * class_3532.method_15374(b0) * r,
                        red, green, blue, alpha1);
            }
        }
    }

    /** Vertical column of given radius, rising from y0 to y1, fading toward the top. */
    private static void column(class_4587 m, class_4588 c, float radius, float y0, float y1, int r, int g, int b, int a) {
        // Each side quad goes from alpha a at y0 to 0 at y1. Nothing is drawn for a non-positive
        // alpha or radius.
        if (a <= 0 || radius <= 0) return;
        Matrix4f pos = m.method_23760().method_23761();
        int segments = 20;
        for (int i = 0; i < segments; i++) {
            float a0f = (float) (Math.PI * 2) * i / segments;
            float a1f = (float) (Math.PI * 2) * (i + 1) / segments;
            float x0 = class_3532.method_15362(a0f) * radius, z0 = class_3532.method_15374(a0f) * radius;
            float x1 = class_3532.method_15362(a1f) * radius, z1 = class_3532.method_15374(a1f) * radius;
            twoSidedQuad(c, pos,
                    x0, y0, z0, r, g, b, a,
                    x1, y0, z1, r, g, b, a,
                    x1, y1, z1, r, g, b, 0,
                    x0, y1, z0, r, g, b, 0);
        }
    }

    /** Quad with per-corner color, emitted in both windings so it shows from either side. */
    private static void twoSidedQuad(class_4588 c, Matrix4f pos,
            float x0, float y0, float z0, int r0, int g0, int b0, int a0,
            float x1, float y1, float z1, int r1, int g1, int b1, int a1,
            float x2, float y2, float z2, int r2, int g2, int b2, int a2,
            float x3, float y3, float z3, int r3, int g3, int b3, int a3) {
        // Each call emits 8 vertices. The second four must repeat the first four in exactly
        // reversed order to give the opposite winding.
        c.method_22918(pos, x0, y0, z0).method_1336(r0, g0, b0, a0).method_1344();
        c.method_22918(pos, x1, y1, z1).method_1336(r1, g1, b1, a1).method_1344();
        c.method_22918(pos, x2, y2, z2).method_1336(r2, g2, b2, a2).method_1344();
        c.method_22918(pos, x3, y3, z3).method_1336(r3, g3, b3, a3).method_1344();
        c.method_22918(pos, x3, y3, z3).method_1336(r3, g3, b3, a3).method_1344();
        c.method_22918(pos, x2, y2, z2).method_1336(r2, g2, b2, a2).method_1344();
        c.method_22918(pos, x1, y1, z1).method_1336(r1, g1, b1, a1).method_1344();
        c.method_22918(pos, x0, y0, z0).method_1336(r0, g0, b0, a0).method_1344();
    }


    /** Detonation flare: a camera-facing hot-white glare fading to violet, then 3D star spokes. */
    private void flare(class_4587 m, class_4588 c, SingularityEntity entity, float f, float tickDelta) {
        // The flare covers the first 0.6 of the 45-tick detonation, about 27 ticks.
        if (f > 0.6f) return; // the flare only covers the first part of the detonation
        float k = f / 0.6f;                                  // 0..1 over the flare's life
        float fade = (float) Math.pow(1.0f - k, 1.6f);

        class_243 toCam = field_4676.field_4686.method_19326()
                .method_1020(entity.method_30950(tickDelta));

        // Camera-facing glare: hot-white core blending to violet with a
        // transparent halo edge.
        m.method_22903();
        m.method_22907(field_4676.method_24197());
        // The glare reaches its full 32 at k = 0.2.
        float core = 6.0f + 26.0f * easeOut(Math.min(1.0f, k * 5.0f)); // snaps wide, then holds
        ring(m, c, 0.0f, core * 0.35f, 255, 255, 255, (int)(255 * fade), 255, 200, 255, (int)(200 * fade), 40);
        ring(m, c, core * 0.35f, core, 255, 200, 255, (int)(200 * fade), 170, 80, 255, 0, 40);
        m.method_22909();

        // 3D star spokes radiating from the center, billboarded toward the camera.
        float reach = entity.blastRadius() * 2.4f * easeOut(Math.min(1.0f, k * 3.5f));
        m.method_22903();
        m.method_22907(class_7833.field_40716.rotationDegrees(k * 25.0f));
        for (int i = 0; i < DIRS.length; i++) {
            // Offsetting the hash input by 100 and 200 keeps length, width and the implosion
            // stagger from sharing values for the same index.
            float len = reach * (0.45f + 0.55f * hash(i + 100));
            float hw = (0.25f + 0.6f * hash(i + 200)) * (1.0f - k);
            spike(m, c, DIRS[i], 0.5f, len, hw, toCam,
                    255, 255, 255, (int)(255 * fade), 220, 90, 255, 0);
        }
        m.method_22909();
    }

}
