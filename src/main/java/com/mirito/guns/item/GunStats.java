package com.mirito.guns.item;

/**
 * Stat block for one gun type.
 *
 * @param id               short identifier of the gun type
 * @param fireMode         full-auto vs semi
 * @param projectile       what kind of shot the gun fires
 * @param magazineSize     rounds per full magazine
 * @param damage           base damage per hit
 * @param fireIntervalTicks min ticks between shots
 * @param range            maximum range in blocks
 * @param reloadTicks      duration of the reload timer in ticks
 * @param hipSpreadDegrees angular spread in degrees when NOT aiming
 * @param aimSpreadDegrees spread when aiming down sights
 * @param headshotMultiplier damage multiplier for headshots
 * @param ammo             ammo item the gun uses
 * @param shootSound       sound played on each shot
 * @param reloadSound      sound played on reload
 * @param shootVolume      shoot-sound volume
 * @param cameraRecoilPitch camera recoil pitch per shot
 * @param cameraRecoilYaw  camera recoil yaw per shot
 * @param weaponRecoil     weapon recoil amount
 * @param muzzleFlashScale scale of the muzzle flash
 * @param hideMagazineWhenEmpty whether the magazine should be hidden when empty
 * @param splashRadius     splash radius in blocks (0 = none)
 * @param splashDamage     splash damage
 * @param attachments      attachments the gun accepts
 * @param pellets          projectiles per shot (1 = single bullet, >1 = shotgun spread)
 * @param pelletSpreadDegrees angular spread of shotgun pellets in degrees
 */
public record GunStats(
        String id,
        FireMode fireMode,
        ProjectileType projectile,
        int magazineSize,
        float damage,
        int fireIntervalTicks,
        double range,
        int reloadTicks,
        float hipSpreadDegrees,
        float aimSpreadDegrees,
        float headshotMultiplier,
        net.minecraft.class_1792 ammo,
        net.minecraft.class_3414 shootSound,
        net.minecraft.class_3414 reloadSound,
        float shootVolume,
        float cameraRecoilPitch,
        float cameraRecoilYaw,
        float weaponRecoil,
        float muzzleFlashScale,
        boolean hideMagazineWhenEmpty,
        double splashRadius,
        float splashDamage,
        java.util.Set<Attachment> attachments,
        int pellets,
        float pelletSpreadDegrees
) {

    /** Whether this gun fires pellet spreads instead of a single bullet. */
    public boolean isShotgun() { return pellets > 1; }

    public enum FireMode { AUTOMATIC, SEMI_AUTOMATIC }

    /** How a shot travels. */
    public enum ProjectileType { BULLET, PLASMA, ROCKET }

    /** True if the gun fires in full-auto mode. */
    public boolean isAutomatic() { return fireMode == FireMode.AUTOMATIC; }

    // Fluent builder with defaults.

    public static Builder builder(String id) { return new Builder(id); }

    /**
     * Defaults below apply to any setter that is never called; each setter overwrites its field,
     * so the last call wins.
     */
    public static final class Builder {
        private final String id;
        private FireMode fireMode = FireMode.SEMI_AUTOMATIC;
        private ProjectileType projectile = ProjectileType.BULLET;
        private int magazineSize = 10;
        private float damage = 10f;
        private int fireIntervalTicks = 4; // 5 shots/sec by default
        private double range = 40;
        private int reloadTicks = 30;
        private float hipSpread = 2.5f;
        private float aimSpread = 0.0f;
        private float headshotMultiplier = 2.0f;
        private net.minecraft.class_1792 ammo;
        private net.minecraft.class_3414 shootSound;
        private net.minecraft.class_3414 reloadSound;
        private float shootVolume = 0.8f;
        private float cameraPitch = 2.0f;
        private float cameraYaw   = 0.5f;
        private float weaponRecoil = 1.0f;
        private float muzzleFlash = 1.0f;
        private boolean hideMagazineWhenEmpty = false;
        private double splashRadius = 0;
        private float splashDamage = 0f;
        /**
         * Mutable and accumulating: repeated attachments(...) calls add to this one set, and
         * duplicate entries collapse.
         */
        private final java.util.Set<Attachment> attachments =
                java.util.EnumSet.noneOf(Attachment.class);
        private int pellets = 1;
        private float pelletSpread = 0f;

        private Builder(String id) { this.id = id; }

        public Builder automatic()           { this.fireMode = FireMode.AUTOMATIC; return this; }
        public Builder semiAutomatic()       { this.fireMode = FireMode.SEMI_AUTOMATIC; return this; }
        /**
         * Only switches the projectile type; splash radius and damage keep whatever was set, which
         * is 0 unless plasma(...) ran earlier.
         */
        public Builder rocket()              { this.projectile = ProjectileType.ROCKET; return this; }
        /**
         * Sets the projectile type and both splash values together. A later rocket() keeps these
         * splash values but changes the type to ROCKET.
         */
        public Builder plasma(double radius, float damage) {
            this.projectile = ProjectileType.PLASMA;
            this.splashRadius = radius; this.splashDamage = damage; return this;
        }
        public Builder magazine(int n)       { this.magazineSize = n; return this; }
        public Builder damage(float d)       { this.damage = d; return this; }
        public Builder fireInterval(int t)   { this.fireIntervalTicks = t; return this; }
        public Builder range(double r)       { this.range = r; return this; }
        public Builder reload(int t)         { this.reloadTicks = t; return this; }
        public Builder spread(float hip, float aim) { this.hipSpread = hip; this.aimSpread = aim; return this; }
        public Builder headshot(float m)     { this.headshotMultiplier = m; return this; }
        public Builder ammo(net.minecraft.class_1792 a) { this.ammo = a; return this; }
        public Builder sounds(net.minecraft.class_3414 shoot,
                              net.minecraft.class_3414 reload,
                              float volume)  { this.shootSound = shoot; this.reloadSound = reload; this.shootVolume = volume; return this; }

        public Builder cameraRecoil(float pitch, float yaw) { this.cameraPitch = pitch; this.cameraYaw = yaw; return this; }
        public Builder weaponRecoil(float amount) { this.weaponRecoil = amount; return this; }
        public Builder muzzleFlash(float scale) { this.muzzleFlash = scale; return this; }
        public Builder hideMagazineWhenEmpty() { this.hideMagazineWhenEmpty = true; return this; }

        /**
         * A count above 1 makes isShotgun() true, which switches the tooltip to the pellet stats
         * line.
         */
        public Builder pellets(int count, float spreadDegrees) {
            this.pellets = count; this.pelletSpread = spreadDegrees; return this;
        }

        public Builder attachments(Attachment... allowed) {
            // An empty call adds nothing; a null element makes the EnumSet throw
            // NullPointerException.
            this.attachments.addAll(java.util.Arrays.asList(allowed)); return this;
        }

        /**
         * Clamps magazineSize, fireIntervalTicks, reloadTicks and pellets to at least 1 and
         * pelletSpread to at least 0, so magazine(0) builds a 1-round gun. Damage, range, spreads,
         * volume, recoil and splash pass through unchecked, so range(0) stays 0. A missing ammo
         * item or sound throws NullPointerException naming that field.
         */
        public GunStats build() {
            // The attachment set is copied, then wrapped unmodifiable, so later calls on this
            // builder never reach a built GunStats and the record's set rejects changes.
            return new GunStats(id, fireMode, projectile, Math.max(1, magazineSize), damage,
                    Math.max(1, fireIntervalTicks),
                    range, Math.max(1, reloadTicks), hipSpread, aimSpread, headshotMultiplier,
                    java.util.Objects.requireNonNull(ammo, "ammo"),
                    java.util.Objects.requireNonNull(shootSound, "shootSound"),
                    java.util.Objects.requireNonNull(reloadSound, "reloadSound"),
                    shootVolume, cameraPitch, cameraYaw, weaponRecoil, muzzleFlash, hideMagazineWhenEmpty,
                    splashRadius, splashDamage,
                    java.util.Collections.unmodifiableSet(java.util.EnumSet.copyOf(
                            attachments.isEmpty() ? java.util.EnumSet.noneOf(Attachment.class) : attachments)),
                    Math.max(1, pellets), Math.max(0f, pelletSpread));
        }
    }
}
