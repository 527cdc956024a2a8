// Stand-in for Fabric API's per-screen key event: a listener returning false cancels the key.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_11908;
import net.minecraft.class_437;

public final class ScreenKeyboardEvents {
    /** The screen's own event, new each time it is initialised. */
    public static Event<AllowKeyPress> allowKeyPress(class_437 screen) {
        return screen.allowKeyPress;
    }

    public interface AllowKeyPress {
        boolean allowKeyPress(class_437 screen, class_11908 input);
    }
}
