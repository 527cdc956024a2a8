// Stand-in for Minecraft's key binding: whether the key counts as pressed.
package net.minecraft;

public final class class_304 {
    private boolean pressed;

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    /** Host: what the game reads each tick. */
    public boolean pressed() {
        return pressed;
    }
}
