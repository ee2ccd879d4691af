// Stand-in for Brigadier's LiteralCommandNode: holds nothing, as the mod keeps none.
package com.mojang.brigadier.tree;

public class LiteralCommandNode<S> {
}
