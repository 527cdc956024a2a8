// Stand-in for Minecraft's generic container handler: its rows of slots, then the player's 36.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class class_1707 {
    public final int field_7763;
    public final List<class_1735> field_7761 = new ArrayList<>();
    /** What the server has put in the container (empty until it sends the contents). */
    public final class_1799[] contents;

    public class_1707(int syncId, int rows, class_1661 playerInventory) {
        field_7763 = syncId;
        contents = new class_1799[rows * 9];
        Arrays.fill(contents, class_1799.EMPTY);
        for (int i = 0; i < contents.length; i++) field_7761.add(new class_1735(contents, i));
        for (int i = 0; i < playerInventory.main.length; i++) field_7761.add(new class_1735(playerInventory.main, i));
    }

    public int method_17388() {
        return contents.length / 9;
    }
}
