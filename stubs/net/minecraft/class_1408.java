// Stand-in for Minecraft's EntityNavigation.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private double targetX, targetY, targetZ, speed;
    private boolean moving;

    class_1408(class_1308 mob) { this.mob = mob; }

    public boolean method_6337(double x, double y, double z, double speed) {
        targetX = x;
        targetY = y;
        targetZ = z;
        this.speed = speed;
        return moving = true;
    }

    public boolean method_6357() { return !moving; }

    public void method_6340() { moving = false; }

    /**
     * Moves straight 0.25 × speed blocks a tick, ignoring terrain; Minecraft's navigation follows
     * a computed path.
     */
    public void tick() {
        if (!moving) return;
        double dx = targetX - mob.x, dy = targetY - mob.y, dz = targetZ - mob.z;
        double share = Math.min(1, 0.25 * speed / Math.sqrt(dx * dx + dy * dy + dz * dz));
        mob.x += dx * share;
        mob.y += dy * share;
        mob.z += dz * share;
        moving = share < 1;
    }
}
