// Stand-in for Minecraft's registries: the item registry gives an item's id.
package net.minecraft;

public final class class_7923 {
    public static final ItemRegistry field_41178 = new ItemRegistry();

    public static final class ItemRegistry {
        public class_2960 method_10221(class_1799.Item item) {
            return item.id();
        }
    }
}
