// Stand-in for Minecraft's World.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {
    public final List<class_1297> entities = new ArrayList<>();

    /**
     * Unlike Minecraft, spectators count and a negative range finds no one.
     */
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 closest = null;
        for (class_1297 other : entities) {
            if (other instanceof class_1657 player && player.method_5739(entity) <= maxDistance) {
                closest = player;
                maxDistance = player.method_5739(entity);
            }
        }
        return closest;
    }
}
