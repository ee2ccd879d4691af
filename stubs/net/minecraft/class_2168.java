// Stand-in for Minecraft's ServerCommandSource; level 4 is the console's.
package net.minecraft;

import java.io.PrintStream;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final PrintStream out;
    public int level = 4;

    public class_2168(MinecraftServer server, PrintStream out) {
        this.server = server;
        this.out = out;
    }

    public MinecraftServer method_9211() { return server; }

    public boolean method_9259(int level) { return this.level >= level; }

    /**
     * Prints only; Minecraft can also relay it to operators when flagged.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { out.println(feedback.get()); }

    public void method_9213(class_2561 error) { out.println(error); }
}
