// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

public class class_1657 extends class_1297 {
    private final class_1799 mainHand, offHand;

    public class_1657(class_1937 world, double x, double y, double z, class_1799 mainHand, class_1799 offHand) {
        super(new class_1299<>(class_2960.method_60655("minecraft", "player")), world, x, y, z);
        this.mainHand = mainHand;
        this.offHand = offHand;
    }

    /**
     * Returns the stack fixed at construction, which may be null, whereas Minecraft returns an
     * empty stack rather than null.
     */
    public class_1799 method_6047() { return mainHand; }

    public class_1799 method_6079() { return offHand; }
}
