// Stand-in for Minecraft's player inventory: 36 slots, 0-8 the hotbar, and the selected hotbar slot.
package net.minecraft;

import java.util.Arrays;

public final class class_1661 {
    public final class_1799[] main = new class_1799[36];
    public int selected;

    public class_1661() {
        Arrays.fill(main, class_1799.EMPTY);
    }

    public class_1799 method_5438(int slot) {
        return main[slot];
    }

    public void method_61496(int slot) {
        selected = slot;
    }
}
