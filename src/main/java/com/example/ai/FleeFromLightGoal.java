/*
 * At start, sends the mob once to an escape point at speed 1.2, then runs until navigation goes
 * idle. holdsLight, shared with AttractToLightGoal, reads ModConfig.get() on each call, so config
 * edits apply without respawning.
 */
package com.example.ai;

import com.example.config.ModConfig;

import java.util.EnumSet;

import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_1657;

/**
 * Makes a mob run from the closest player within 8 blocks who holds a light item.
 */
public class FleeFromLightGoal extends class_1352 {
    private final class_1308 mob;
    private class_1657 player;

    public FleeFromLightGoal(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    /**
     * Either hand counts.
     */
    static boolean holdsLight(class_1657 player) {
        ModConfig config = ModConfig.get();
        return config.isLightItem(player.method_6047()) || config.isLightItem(player.method_6079());
    }

    @Override
    public boolean method_6264() {
        player = mob.method_37908().method_18460(mob, 8);
        return player != null && holdsLight(player);
    }

    @Override
    public boolean method_6266() {
        // Player and light are not re-checked while fleeing; only idle navigation ends the goal.
        return !mob.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        // 8 blocks beyond the mob, on the line from the player through it
        double scale = 8 / mob.method_5739(player);
        // Example: mob at x 5, player at x 0, scale 8/5 = 1.6, target x 5 + 5 × 1.6 = 13.
        mob.method_5942().method_6337(
                mob.method_23317() + (mob.method_23317() - player.method_23317()) * scale,
                mob.method_23318() + (mob.method_23318() - player.method_23318()) * scale,
                mob.method_23321() + (mob.method_23321() - player.method_23321()) * scale,
                1.2);
    }
}
