// Stand-in for Fabric API's screen events: AFTER_INIT for all screens, afterRender per screen.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT =
            new Event<>(ls -> (client, screen, w, h) -> ls.forEach(l -> l.afterInit(client, screen, w, h)));

    /** The screen's own event, new each time it is initialised. */
    public static Event<AfterRender> afterRender(class_437 screen) {
        return screen.afterRender;
    }

    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int width, int height);
    }

    public interface AfterRender {
        void afterRender(class_437 screen, class_332 ctx, int mouseX, int mouseY, float delta);
    }
}
