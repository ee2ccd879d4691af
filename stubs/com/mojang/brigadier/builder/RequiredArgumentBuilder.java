// Stand-in for Brigadier's RequiredArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) { this.name = name; }

    /**
     * Takes all remaining input whatever the type; Brigadier parses by type.
     */
    String match(String input, CommandContext<S> context) {
        context.arguments.put(name, input);
        return "";
    }
}
