// Stand-in for Minecraft's container slot: one place in an inventory.
package net.minecraft;

public final class class_1735 {
    private final class_1799[] inventory;
    private final int index;

    public class_1735(class_1799[] inventory, int index) {
        this.inventory = inventory;
        this.index = index;
    }

    public class_1799 method_7677() {
        return inventory[index];
    }
}
