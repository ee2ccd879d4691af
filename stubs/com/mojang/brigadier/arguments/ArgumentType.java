// Stand-in for Brigadier's ArgumentType. Its only kind here, the greedy string, is the rest of the line as it stands.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
}
