/*
 * Runs the mod end to end on MinecraftServer.start, which spawns a player at x 0 holding a torch,
 * then a zombie, cow and spider at x 5, 10 and 15. Each test starts from a deleted config file, so
 * ModConfig.load() writes fresh defaults; commands go through the dispatcher with output captured,
 * and movement is checked by stepping ticks.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.*;

import com.example.config.ModConfig;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_1308;
import net.minecraft.class_2168;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExampleModTest {
    static final Path FILE = Path.of("config", "photophobicmobs.json");
    MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(FILE);
        ModConfig.load();
        server = MinecraftServer.start("minecraft:torch", "minecraft:zombie", "minecraft:cow", "minecraft:spider");
    }

    void expect(String arguments, String reply) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        server.dispatcher.execute("photophobic " + arguments, new class_2168(server, new PrintStream(out)));
        assertTrue(out.toString().contains(reply), arguments);
    }

    class_1308 mob(int n) {
        // Index 0 is the player, so 1, 2 and 3 are the zombie, cow and spider.
        return (class_1308) server.world.entities.get(n);
    }

    String goals(int n) {
        return MinecraftServer.goals(mob(n));
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    @Test
    void startRegistersTheCommandsAndTheEntityLoadGoals() throws Exception {
        assertEquals("[FleeFromLightGoal]", goals(1));
        assertEquals("[]", goals(2));
        expect("list", "Fleeing Mobs: §fminecraft:zombie, minecraft:skeleton\n");
    }

    @Test
    void configWritesDefaultsReadsSavedChangesAndFallsBackOnABrokenFile() throws Exception {
        assertTrue(Files.readString(FILE).contains("minecraft:soul_lantern"));
        ModConfig.get().addAttractMob(ModConfig.cleanId(" Moth "));
        ModConfig.load();
        // cleanId turns " Moth " into minecraft:moth and the add saves it, so the reload reads it
        // back.
        assertEquals(List.of("minecraft:moth"), ModConfig.get().attractMobIds);
        Files.writeString(FILE, "{broken");
        ModConfig.load();
        // The broken file falls back to defaults, whose attract list is empty.
        assertEquals(List.of(), ModConfig.get().attractMobIds);
    }

    @Test
    void mobListCommandsEditTheListsAndTheGoals() throws Exception {
        // Each row holds the command suffix, the list name in the reply and the cow's expected
        // goals, which change without a respawn.
        for (String[] list : new String[][] {{"flee", "fleeing", "[FleeFromLightGoal]"}, {"attract", "attracted", "[AttractToLightGoal]"},
                {"dual", "dual behavior", "[FleeFromLightGoal, AttractToLightGoal]"}}) {
            expect("add" + list[0] + " Cow", "minecraft:cow added to " + list[1]);
            assertEquals(list[2], goals(2));
            expect("add" + list[0] + " cow", "already");
            expect("remove" + list[0] + " minecraft:cow", "removed");
            assertEquals("[]", goals(2));
            expect("remove" + list[0] + " cow", "not found");
        }
    }

    @Test
    void withoutALightItemNoMobMoves() throws Exception {
        expect("removelight minecraft:torch", "removed");
        expect("removelight torch", "not found");
        tick(40);
        // With no light item held, the zombie stays at its spawn x of 5.
        assertEquals(5, mob(1).method_23317());
        expect("addlight Torch", "minecraft:torch added");
        expect("addlight torch", "already");
    }

    @Test
    void onlyOperatorsEditOrReload() throws Exception {
        class_2168 player = new class_2168(server, System.out);
        // Level 1 may list, but every edit and reload must throw CommandSyntaxException.
        player.level = 1;
        server.dispatcher.execute("photophobic list", player);
        for (String command : "addflee cow,removeflee cow,addattract cow,removeattract cow,adddual cow,removedual cow,addlight cow,removelight cow,reload".split(","))
            assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("photophobic " + command, player), command);
    }

    @Test
    void reloadAppliesTheEditedFile() throws Exception {
        // Keys missing from this JSON keep their defaults, so the torch still counts as light.
        Files.writeString(FILE, "{\"fleeMobIds\": [\"minecraft:cow\"]}");
        expect("reload", "reloaded");
        assertEquals("[]", goals(1));
        assertEquals("[FleeFromLightGoal]", goals(2));
    }

    @Test
    void fleeingMobRunsPastEightBlocksAndStays() {
        tick(60);
        double x = mob(1).method_23317();
        // Player at 0, zombie at 5: target 5 + 5 × 8/5 = 13, reached in 27 steps of 0.3; at 13
        // blocks the flee goal cannot restart.
        assertEquals(13, x, 0.01);
        tick(60);
        assertEquals(x, mob(1).method_23317());
    }

    @Test
    void attractedMobWalksInToThreeBlocks() throws Exception {
        expect("addattract cow", "added");
        tick(200);
        // Steps of 0.25 from x 10 reach 3 after 28 ticks, where the goal stops; 0.3 leaves room
        // for rounding.
        assertEquals(3, mob(2).method_23317(), 0.3);
    }

    @Test
    void dualMobComesInAndSwingsAtTheEdgeOfTheLight() throws Exception {
        expect("adddual spider", "added");
        int turns = 0;
        for (int i = 0; i < 400; i++) {
            // Counts crossings of x = 8, the flee range; four or more mean the spider went in and
            // back out at least twice.
            boolean inside = mob(3).method_23317() <= 8;
            server.tick();
            if (inside != mob(3).method_23317() <= 8) turns++;
        }
        assertTrue(turns >= 4);
    }
}
