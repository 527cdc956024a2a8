// Stand-in for Minecraft's input util: asks the window whether a key is held.
package net.minecraft;

public final class class_3675 {
    public static boolean method_15987(class_310.Window window, int key) {
        return window.down.contains(key);
    }
}
