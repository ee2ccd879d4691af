// Stand-in for Brigadier's ArgumentBuilder: a node of the command tree, which also runs its part of a line.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    /** Returns what is left of the input after this node, or null. */
    abstract String match(String input, CommandContext<S> context);

    public int run(String input, CommandContext<S> context) throws CommandSyntaxException {
        if (input.isEmpty()) {
            if (command == null) throw new CommandSyntaxException("Incomplete command");
            return command.run(context);
        }
        for (ArgumentBuilder<S, ?> child : children) {
            String rest = child.match(input, context);
            if (rest != null) return child.run(rest, context);
        }
        throw new CommandSyntaxException("Unknown command: " + input);
    }
}
