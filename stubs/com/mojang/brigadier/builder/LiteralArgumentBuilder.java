// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) { this.literal = literal; }

    /**
     * Brigadier's LiteralArgumentBuilder has no such method; this stub matches by splitting off
     * the first space-separated word.
     */
    String match(String input, CommandContext<S> context) {
        String[] words = input.split(" ", 2);
        return !words[0].equals(literal) ? null : words.length > 1 ? words[1].trim() : "";
    }
}
