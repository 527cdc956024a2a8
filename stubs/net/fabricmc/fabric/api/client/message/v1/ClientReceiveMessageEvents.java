// Stand-in for Fabric API's event for game messages that reach the client.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents {
    public static final Event<Game> GAME =
            new Event<>(ls -> (message, overlay) -> ls.forEach(l -> l.onGame(message, overlay)));

    public interface Game {
        void onGame(class_2561 message, boolean overlay);
    }
}
