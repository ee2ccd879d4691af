/*
 * Keeps light-related AI goals on mobs in line with the lists held by ModConfig, and adds a
 * command tree that edits those lists. When the game starts the mod, it registers a listener for
 * entity loads and then a set of commands, each in its own guarded block. Whenever a mob loads,
 * the listener compares its FleeFromLightGoal and AttractToLightGoal entries with what ModConfig
 * wants for its method_5864 value. It removes the goals that are no longer wanted and adds the
 * ones that are missing. Each command that changes a mob list, and the reload command, then runs
 * the same check over every loaded entity through applyGoalsToLoadedMobs. All of these paths read
 * the object returned by ModConfig.get().
 */
package com.example;

import com.example.ai.AttractToLightGoal;
import com.example.ai.FleeFromLightGoal;
import com.example.config.ModConfig;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4135;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExampleMod implements ModInitializer {
    /**
     * Shared by the logger name and the namespace that id() builds its identifiers in.
     */
    public static final String MOD_ID = "photophobicmobs";
    /**
     * A static logger that the instance and static methods below both write to.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Photophobic Mobs Mod...");

        // Initialize Config
        ModConfig.get();

        // Register Entity Load Event using try/catch so it fails safely if ServerEntityEvents is missing
        try {
            // The catch is for Throwable rather than Exception, so linkage errors thrown when
            // ServerEntityEvents can't be resolved are caught too. Only the message is logged, not
            // the stack trace, and initialization then continues.
            registerEntityLoadEvent();
        } catch (Throwable t) {
            LOGGER.warn("[Photophobic Mobs] Could not register ServerEntityEvents (Forgified Fabric API / Connector Extras required on NeoForge): " + t.getMessage());
        }

        // Register Commands
        try {
            // This sits in its own try block, so a failure to hook entity loads does not stop the
            // commands from being registered, and the reverse holds too.
            registerCommands();
        } catch (Throwable t) {
            LOGGER.warn("[Photophobic Mobs] Could not register CommandRegistrationCallback: " + t.getMessage());
        }
    }

    /**
     * Adds one listener that runs for every entity loaded on the server; only class_1308 instances
     * are touched. The same reconciliation is written again in applyGoalsToLoadedMobs, so a change
     * to the flee/attract rules, or to the numbers passed to method_6277, has to be made in both
     * places.
     */
    private void registerEntityLoadEvent() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            if (entity instanceof class_1308 mob) {
                // The config is fetched on every load, so a mob that loads after a command or a
                // reload is checked against the current lists.
                ModConfig config = ModConfig.get();
                // The same method_5864 value is tested against all three lists; a type may be in
                // more than one of them.
                boolean isFleeMob = config.isFleeMob(mob.method_5864());
                boolean isAttractMob = config.isAttractMob(mob.method_5864());
                boolean isDualMob = config.isDualBehaviorMob(mob.method_5864());

                // A dual entry counts toward both goals. For example, a type listed only as dual
                // gets flee and attract, and a type in both the flee and attract lists ends up the
                // same way.
                boolean shouldHaveFlee = isFleeMob || isDualMob;
                boolean shouldHaveAttract = isAttractMob || isDualMob;

                // Check and clean up goals dynamically
                boolean hasFleeGoal = false;
                // These flags record that a wanted goal is already present, so running this again
                // on a mob that already has it does not add a second copy.
                boolean hasAttractGoal = false;

                // Look for existing injected goals
                // We iterate over a list copy to avoid ConcurrentModificationException
                List<class_4135> availableGoals = new ArrayList<>(mob.field_6201.method_35115());
                for (class_4135 wrapped : availableGoals) {
                    // The instanceof test also matches subclasses. If a mob somehow carries two
                    // flee goals, it keeps both when flee is wanted and loses both when it is not,
                    // because the loop has no break.
                    if (wrapped.method_19058() instanceof FleeFromLightGoal) {
                        if (!shouldHaveFlee) {
                            mob.field_6201.method_6280(wrapped.method_19058()); // Purge stale flee goal if rule changed!
                        } else {
                            hasFleeGoal = true;
                        }
                    } else if (wrapped.method_19058() instanceof AttractToLightGoal) {
                        if (!shouldHaveAttract) {
                            mob.field_6201.method_6280(wrapped.method_19058()); // Purge stale attract goal if rule changed!
                        } else {
                            hasAttractGoal = true;
                        }
                    }
                }

                // Add missing goals
                if (shouldHaveFlee && !hasFleeGoal) {
                    // The goal is built with this mob and added with 1; the attract goal below is
                    // added with 4.
                    mob.field_6201.method_6277(1, new FleeFromLightGoal(mob));
                }
                if (shouldHaveAttract && !hasAttractGoal) {
                    mob.field_6201.method_6277(4, new AttractToLightGoal(mob));
                }
            }
        });
    }

    /**
     * Synchronize the goal bindings to any currently loaded mob entities based on the new configuration.
     */
    public static void applyGoalsToLoadedMobs(MinecraftServer server) {
        // A null server ends the call with nothing changed.
        if (server == null) return;
        // Fetched once, so every mob in this pass is checked against the same config object.
        ModConfig config = ModConfig.get();

        for (class_3218 level : server.method_3738()) {
            // Only goal collections are changed inside this loop, never the entity collection
            // being iterated.
            for (class_1297 entity : level.method_27909()) {
                if (entity instanceof class_1308 mob) {
                    boolean isFleeMob = config.isFleeMob(mob.method_5864());
                    boolean isAttractMob = config.isAttractMob(mob.method_5864());
                    boolean isDualMob = config.isDualBehaviorMob(mob.method_5864());

                    // Same rule as the load listener: dual switches on both flags.
                    boolean shouldHaveFlee = isFleeMob || isDualMob;
                    boolean shouldHaveAttract = isAttractMob || isDualMob;

                    // Iterate goals on loaded mobs
                    boolean hasFleeGoal = false;
                    boolean hasAttractGoal = false;

                    // Copied for the same reason as in the load listener, since entries may be
                    // removed during the loop.
                    List<class_4135> availableGoals = new ArrayList<>(mob.field_6201.method_35115());
                    for (class_4135 wrapped : availableGoals) {
                        if (wrapped.method_19058() instanceof FleeFromLightGoal) {
                            if (!shouldHaveFlee) {
                                mob.field_6201.method_6280(wrapped.method_19058());
                            } else {
                                hasFleeGoal = true;
                            }
                        } else if (wrapped.method_19058() instanceof AttractToLightGoal) {
                            if (!shouldHaveAttract) {
                                mob.field_6201.method_6280(wrapped.method_19058());
                            } else {
                                hasAttractGoal = true;
                            }
                        }
                    }

                    // Inject missing goals to active entities
                    if (shouldHaveFlee && !hasFleeGoal) {
                        mob.field_6201.method_6277(1, new FleeFromLightGoal(mob));
                    }
                    if (shouldHaveAttract && !hasAttractGoal) {
                        mob.field_6201.method_6277(4, new AttractToLightGoal(mob));
                    }
                }
            }
        }
    }

    /**
     * Builds one literal tree rooted at "photophobic". Every subcommand except list is gated by
     * requires(source -> source.method_9259(2)). The add/remove mob commands resync loaded mobs
     * only when the config reports a change. The light item commands never resync, because the
     * goal reconciliation above reads only the three mob lists.
     */
    private void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("photophobic")
                    .then(class_2170.method_9247("addflee").requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("mobId", StringArgumentType.greedyString())
                                    .executes(context -> {
                                        // greedyString takes the whole rest of the input, spaces
                                        // included, as the argument.
                                        String rawMobId = StringArgumentType.getString(context, "mobId");
                                        // The cleaned id is what gets stored and what the reply
                                        // messages echo back.
                                        String mobId = ModConfig.cleanId(rawMobId);
                                        // A false result (already present) skips the resync and
                                        // sends the error message. The handler still returns 1 on
                                        // both paths.
                                        boolean added = ModConfig.get().addFleeMob(mobId);
                                        if (added) {
                                            applyGoalsToLoadedMobs(context.getSource().method_9211());
                                            // method_9226 is given a supplier, so the text is only
                                            // built when it is requested.
                                            context.getSource().method_9226(() -> class_2561.method_43470("§a[Photophobic Mobs] " + mobId + " added to fleeing mobs list!"), true);
                                        } else {
                                            context.getSource().method_9213(class_2561.method_43470("§c[Photophobic Mobs] " + mobId + " is already in the fleeing mobs list!"));
                                        }
                                        return 1;
                                    })))
                    .then(class_2170.method_9247("removeflee").requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("mobId", StringArgumentType.greedyString())
                                    .executes(context -> {
                                        String rawMobId = StringArgumentType.getString(context, "mobId");
                                        String mobId = ModConfig.cleanId(rawMobId);
                                        // A false result means the id was not in the list, so
                                        // there is nothing to resync.
                                        boolean removed = ModConfig.get().removeFleeMob(mobId);
                                        if (removed) {
                                            applyGoalsToLoadedMobs(context.getSource().method_9211());
                                            context.getSource().method_9226(() -> class_2561.method_43470("§a[Photophobic Mobs] " + mobId + " removed from fleeing mobs list!"), true);
                                        } else {
                                            context.getSource().method_9213(class_2561.method_43470("§c[Photophobic Mobs] " + mobId + " not found in the list!"));
                                        }
                                        return 1;
                                    })))
                    .then(class_2170.method_9247("addattract").requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("mobId", StringArgumentType.greedyString())
                                    .executes(context -> {
                                        String rawMobId = StringArgumentType.getString(context, "mobId");
                                        String mobId = ModConfig.cleanId(rawMobId);
                                        // Same flow as addflee, but for the attract list.
                                        boolean added = ModConfig.get().addAttractMob(mobId);
                                        if (added) {
                                            applyGoalsToLoadedMobs(context.getSource().method_9211());
                                            context.getSource().method_9226(() -> class_2561.method_43470("§a[Photophobic Mobs] " + mobId + " added to attracted mobs list!"), true);
                                        } else {
                                            context.getSource().method_9213(class_2561.method_43470("§c[Photophobic Mobs] " + mobId + " is already in the attracted mobs list!"));
                                        }
                                        return 1;
                                    })))
                    .then(class_2170.method_9247("removeattract").requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("mobId", StringArgumentType.greedyString())
                                    .executes(context -> {
                                        String rawMobId = StringArgumentType.getString(context, "mobId");
                                        String mobId = ModConfig.cleanId(rawMobId);
                                        // Removing an attract entry strips AttractToLightGoal from
                                        // loaded mobs of that type, unless the type is also listed
                                        // as dual.
                                        boolean removed = ModConfig.get().removeAttractMob(mobId);
                                        if (removed) {
                                            applyGoalsToLoadedMobs(context.getSource().method_9211());
                                            context.getSource().method_9226(() -> class_2561.method_43470("§a[Photophobic Mobs] " + mobId + " removed from attracted mobs list!"), true);
                                        } else {
                                            context.getSource().method_9213(class_2561.method_43470("§c[Photophobic Mobs] " + mobId + " not found in the list!"));
                                        }
                                        return 1;
                                    })))
                    .then(class_2170.method_9247("adddual").requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("mobId", StringArgumentType.greedyString())
                                    .executes(context -> {
                                        String rawMobId = StringArgumentType.getString(context, "mobId");
                                        String mobId = ModConfig.cleanId(rawMobId);
                                        // A successful dual add gives loaded mobs of that type
                                        // both goals at once during the resync.
                                        boolean added = ModConfig.get().addDualMob(mobId);
                                        if (added) {
                                            applyGoalsToLoadedMobs(context.getSource().method_9211());
                                            context.getSource().method_9226(() -> class_2561.method_43470("§a[Photophobic Mobs] " + mobId + " added to dual behavior mobs list!"), true);
                                        } else {
                                            context.getSource().method_9213(class_2561.method_43470("§c[Photophobic Mobs] " + mobId + " is already in the dual behavior mobs list!"));
                                        }
                                        return 1;
                                    })))
                    .then(class_2170.method_9247("removedual").requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("mobId", StringArgumentType.greedyString())
                                    .executes(context -> {
                                        String rawMobId = StringArgumentType.getString(context, "mobId");
                                        String mobId = ModConfig.cleanId(rawMobId);
                                        // After removal, a type keeps a goal only if it is still
                                        // in the flee or attract list.
                                        boolean removed = ModConfig.get().removeDualMob(mobId);
                                        if (removed) {
                                            applyGoalsToLoadedMobs(context.getSource().method_9211());
                                            context.getSource().method_9226(() -> class_2561.method_43470("§a[Photophobic Mobs] " + mobId + " removed from dual behavior mobs list!"), true);
                                        } else {
                                            context.getSource().method_9213(class_2561.method_43470("§c[Photophobic Mobs] " + mobId + " not found in the list!"));
                                        }
                                        return 1;
                                    })))
                    .then(class_2170.method_9247("addlight").requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("itemId", StringArgumentType.greedyString())
                                    .executes(context -> {
                                        String rawItemId = StringArgumentType.getString(context, "itemId");
                                        String itemId = ModConfig.cleanId(rawItemId);
                                        // No resync follows, because light items play no part in
                                        // which goals a mob has.
                                        boolean added = ModConfig.get().addLightItem(itemId);
                                        if (added) {
                                            context.getSource().method_9226(() -> class_2561.method_43470("§a[Photophobic Mobs] " + itemId + " added to light items list!"), true);
                                        } else {
                                            context.getSource().method_9213(class_2561.method_43470("§c[Photophobic Mobs] " + itemId + " is already in the light items list!"));
                                        }
                                        return 1;
                                    })))
                    .then(class_2170.method_9247("removelight").requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("itemId", StringArgumentType.greedyString())
                                    .executes(context -> {
                                        String rawItemId = StringArgumentType.getString(context, "itemId");
                                        String itemId = ModConfig.cleanId(rawItemId);
                                        // As with addlight, only the list changes here.
                                        boolean removed = ModConfig.get().removeLightItem(itemId);
                                        if (removed) {
                                            context.getSource().method_9226(() -> class_2561.method_43470("§a[Photophobic Mobs] " + itemId + " removed from light items list!"), true);
                                        } else {
                                            context.getSource().method_9213(class_2561.method_43470("§c[Photophobic Mobs] " + itemId + " not found in the list!"));
                                        }
                                        return 1;
                                    })))
                    .then(class_2170.method_9247("list")
                            .executes(context -> {
                                // The lambdas below capture cfg and read its four public
                                // collections when each message is built.
                                ModConfig cfg = ModConfig.get();
                                context.getSource().method_9226(() -> class_2561.method_43470("§e--- Photophobic Mobs Configuration ---"), false);
                                // String.join on an empty collection gives an empty string, so the
                                // label is still printed with nothing after it.
                                context.getSource().method_9226(() -> class_2561.method_43470("§bFleeing Mobs: §f" + String.join(", ", cfg.fleeMobIds)), false);
                                context.getSource().method_9226(() -> class_2561.method_43470("§dAttracted Mobs: §f" + String.join(", ", cfg.attractMobIds)), false);
                                context.getSource().method_9226(() -> class_2561.method_43470("§aDual Behavior Mobs: §f" + String.join(", ", cfg.dualBehaviorMobIds)), false);
                                context.getSource().method_9226(() -> class_2561.method_43470("§6Light Items: §f" + String.join(", ", cfg.lightItemIds)), false);
                                return 1;
                            }))
                    .then(class_2170.method_9247("reload").requires(source -> source.method_9259(2))
                            .executes(context -> {
                                // load runs before the resync. The resync gets its lists from
                                // ModConfig.get(), so the order matters for mobs to be matched
                                // against the reloaded lists rather than the old ones.
                                ModConfig.load();
                                applyGoalsToLoadedMobs(context.getSource().method_9211());
                                // This message is sent only after the resync has finished without
                                // throwing.
                                context.getSource().method_9226(() -> class_2561.method_43470("§a[Photophobic Mobs] Configuration reloaded successfully!"), true);
                                return 1;
                            }))
            );
        });
    }

    /**
     * Helper to create an identifier in this mod's namespace.
     */
    public static class_2960 id(String name) {
        // Pairs MOD_ID with the given name through class_2960.method_60655; any checks on the
        // name's format happen inside that call.
        return class_2960.method_60655(MOD_ID, name);
    }
}
