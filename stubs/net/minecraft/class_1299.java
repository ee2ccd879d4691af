// Stand-in for Minecraft's EntityType.
package net.minecraft;

public class class_1299<T> {
    final class_2960 id;

    public class_1299(class_2960 id) { this.id = id; }
}
