// Stand-in for Minecraft's item stack: an item (by its id) and a display name.
package net.minecraft;

public final class class_1799 {
    public record Item(class_2960 id) {
    }

    public static final class_1799 EMPTY = new class_1799(null, "");

    private final Item item;
    private final String name;

    /** A stack of minecraft:path, named as the server names it (colour codes and all). */
    public class_1799(String path, String name) {
        this.item = path == null ? null : new Item(class_2960.method_60655("minecraft", path));
        this.name = name;
    }

    public boolean method_7960() {
        return item == null;
    }

    public Item method_7909() {
        return item;
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(name);
    }
}
