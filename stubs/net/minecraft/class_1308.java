// Stand-in for Minecraft's MobEntity; field_6201 is public here, as the mod's access widener makes it.
package net.minecraft;

public class class_1308 extends class_1297 {
    public final class_1355 field_6201 = new class_1355();
    private final class_1408 navigation = new class_1408(this);

    public class_1308(class_1299<?> type, class_1937 world, double x, double y, double z) { super(type, world, x, y, z); }

    public class_1408 method_5942() { return navigation; }
}
