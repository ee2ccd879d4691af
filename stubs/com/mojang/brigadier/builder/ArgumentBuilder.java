// Stand-in for Brigadier's ArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return (T) this;
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    abstract String match(String input, CommandContext<S> context);

    /**
     * Runs straight off builders, taking the first allowed matching child without backtracking;
     * Brigadier builds nodes, parses first and prefers literals.
     */
    public int run(String input, CommandContext<S> context) throws CommandSyntaxException {
        if (input.isEmpty()) {
            if (command == null) throw new CommandSyntaxException("Incomplete command");
            return command.run(context);
        }
        for (ArgumentBuilder<S, ?> child : children) {
            String rest = child.match(input, context);
            if (rest != null && child.requirement.test(context.getSource())) return child.run(rest, context);
        }
        throw new CommandSyntaxException("Unknown command: " + input);
    }
}
