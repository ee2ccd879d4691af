// Stand-in for Minecraft's server, and the start: loads the mod, then runs each console line as a command.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.*;

public class MinecraftServer {
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final class_3218 world = new class_3218();

    public Iterable<class_3218> method_3738() { return List.of(world); }

    /**
     * Unlike Minecraft's startup, instantiates the first main entry point named in
     * fabric.mod.json, fires command registration, then spawns a player at x 0, y 64 holding
     * args[0] and one mob per further id at x = 5 × n.
     */
    public static MinecraftServer start(String... args) throws Exception {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(MinecraftServer.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject();
        String main = mod.getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
        ((ModInitializer) Class.forName(main).getConstructor().newInstance()).onInitialize();
        MinecraftServer server = new MinecraftServer();
        // the mod reads neither of the last two
        CommandRegistrationCallback.EVENT.invoker().register(server.dispatcher, null, null);
        class_3218 world = server.world;
        world.spawn(new class_1657(world, 0, 64, 0, new class_1799(new class_1792(id(args[0]))), new class_1799(new class_1792(id("minecraft:air")))));
        for (int n = 1; n < args.length; n++) world.spawn(new class_1308(new class_1299<>(id(args[n])), world, 5 * n, 64, 0));
        return server;
    }

    private static class_2960 id(String id) {
        String[] parts = id.split(":", 2);
        return class_2960.method_60655(parts[0], parts[1]);
    }

    public static String goals(class_1308 mob) {
        return mob.field_6201.method_35115().stream().map(goal -> goal.method_19058().getClass().getSimpleName()).toList().toString();
    }

    /**
     * Only steps each mob's goal selector and then its navigation; Minecraft's tick does much
     * more.
     */
    public void tick() {
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1308 mob) {
                mob.field_6201.tick();
                mob.method_5942().tick();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(args);
        class_2168 console = new class_2168(server, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            try {
                if (!line.isEmpty()) server.dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, console);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
            for (int i = 0; i < 20; i++) server.tick();
            for (class_1297 entity : server.world.method_27909()) {
                if (entity instanceof class_1308 mob) System.out.printf("%s at (%.2f, %.2f, %.2f) goals: %s%n",
                        class_7923.field_41177.method_10221(mob.method_5864()), mob.method_23317(), mob.method_23318(), mob.method_23321(), goals(mob));
            }
        }
    }
}
