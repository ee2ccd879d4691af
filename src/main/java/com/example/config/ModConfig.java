/*
 * Keeps one shared ModConfig, which get() creates lazily from a JSON file in the loader's config
 * directory and which load() replaces. The four public id lists are matched as exact strings, so
 * entries need namespace:path form, which cleanId gives. Each add or remove changes one list and
 * rewrites the whole file only when that list changed.
 */
package com.example.config;

import com.example.ExampleMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

/**
 * Which mobs flee from light, are drawn to it or both, and which items are light; kept in config/photophobicmobs.json.
 */
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until the first get() or load(); since load() swaps in a new object, a reference held
     * across a reload keeps the old lists.
     */
    private static ModConfig instance;

    /**
     * These initialisers give the defaults for a new file and, because Gson builds through the
     * no-argument constructor, for any key a read file leaves out.
     */
    public List<String> fleeMobIds = new ArrayList<>(List.of("minecraft:zombie", "minecraft:skeleton"));
    public List<String> attractMobIds = new ArrayList<>();
    public List<String> dualBehaviorMobIds = new ArrayList<>();
    public List<String> lightItemIds = new ArrayList<>(List.of("minecraft:torch", "minecraft:soul_torch", "minecraft:lantern", "minecraft:soul_lantern"));

    public static ModConfig get() {
        if (instance == null) load();
        return instance;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(ExampleMod.MOD_ID + ".json");
    }

    public static void load() {
        Path file = file();
        if (!Files.exists(file)) {
            instance = new ModConfig();
            // A failed save is only logged, so the defaults still apply in memory.
            instance.save();
            return;
        }
        try {
            // Gson yields null for an empty file, which requireNonNull turns into an error; like a
            // parse error it falls to the catch, which uses defaults and leaves the bad file
            // unwritten.
            instance = Objects.requireNonNull(GSON.fromJson(Files.readString(file), ModConfig.class), "empty file");
        } catch (Exception e) {
            ExampleMod.LOGGER.warn("[Photophobic Mobs] Could not read " + file + ", using the defaults: " + e.getMessage());
            instance = new ModConfig();
        }
    }

    private void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(this));
        } catch (IOException e) {
            ExampleMod.LOGGER.warn("[Photophobic Mobs] Could not save " + file + ": " + e.getMessage());
        }
    }

    public static String cleanId(String id) {
        id = id.trim().toLowerCase(Locale.ROOT);
        // Example: " Moth " becomes minecraft:moth, while an id with any colon, like mod:x, is
        // only trimmed and lower-cased.
        return id.contains(":") ? id : "minecraft:" + id;
    }

    private boolean add(List<String> ids, String id) {
        // Ids are compared exactly, with no cleaning here; a duplicate returns false without
        // saving.
        if (ids.contains(id)) return false;
        ids.add(id);
        save();
        return true;
    }

    private boolean remove(List<String> ids, String id) {
        if (!ids.remove(id)) return false;
        save();
        return true;
    }

    public boolean addFleeMob(String id) {
        return add(fleeMobIds, id);
    }

    public boolean removeFleeMob(String id) {
        return remove(fleeMobIds, id);
    }

    public boolean addAttractMob(String id) {
        return add(attractMobIds, id);
    }

    public boolean removeAttractMob(String id) {
        return remove(attractMobIds, id);
    }

    public boolean addDualMob(String id) {
        return add(dualBehaviorMobIds, id);
    }

    public boolean removeDualMob(String id) {
        return remove(dualBehaviorMobIds, id);
    }

    public boolean addLightItem(String id) {
        return add(lightItemIds, id);
    }

    public boolean removeLightItem(String id) {
        return remove(lightItemIds, id);
    }

    private static boolean hasType(List<String> ids, class_1299<?> type) {
        // Compares the id string that class_7923.field_41177 gives for the type, such as
        // minecraft:zombie, with the list entries.
        return ids.contains(class_7923.field_41177.method_10221(type).toString());
    }

    public boolean isFleeMob(class_1299<?> type) {
        return hasType(fleeMobIds, type);
    }

    public boolean isAttractMob(class_1299<?> type) {
        return hasType(attractMobIds, type);
    }

    public boolean isDualBehaviorMob(class_1299<?> type) {
        return hasType(dualBehaviorMobIds, type);
    }

    public boolean isLightItem(class_1799 stack) {
        return lightItemIds.contains(class_7923.field_41178.method_10221(stack.method_7909()).toString());
    }
}
