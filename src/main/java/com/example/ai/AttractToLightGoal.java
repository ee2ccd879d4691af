/*
 * Sets the mob walking toward the player found at start, re-aiming at that player's position in
 * each method_6268 call. The player field is set only in method_6264, so a running goal keeps
 * following the same player, and stopping clears the mob's navigation.
 */
package com.example.ai;

import java.util.EnumSet;

import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_1657;

/**
 * Draws a mob toward the closest player within 16 blocks who holds a light item, until it is 3 blocks away.
 */
public class AttractToLightGoal extends class_1352 {
    private final class_1308 mob;
    private class_1657 player;

    public AttractToLightGoal(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        player = mob.method_37908().method_18460(mob, 16);
        // Starting needs the same light and 3-to-16-block test that keeps the goal running.
        return player != null && method_6266();
    }

    @Override
    public boolean method_6266() {
        float distance = mob.method_5739(player);
        return FleeFromLightGoal.holdsLight(player) && distance > 3 && distance <= 16;
    }

    @Override
    public void method_6268() {
        mob.method_5942().method_6337(player.method_23317(), player.method_23318(), player.method_23321(), 1.0);
    }

    @Override
    public void method_6270() {
        mob.method_5942().method_6340();
    }
}
