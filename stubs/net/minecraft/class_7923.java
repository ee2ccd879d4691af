// Stand-in for Minecraft's Registries.
package net.minecraft;

public final class class_7923 {
    /**
     * Reads the id stored on the object instead of looking it up in a registry.
     */
    public static final class_7922<class_1299<?>> field_41177 = type -> type.id;
    public static final class_7922<class_1792> field_41178 = item -> item.id;
}
