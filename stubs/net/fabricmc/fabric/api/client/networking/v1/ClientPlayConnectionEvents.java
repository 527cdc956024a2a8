// Stand-in for Fabric API's join and disconnect events.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN =
            new Event<>(ls -> (handler, sender, client) -> ls.forEach(l -> l.onJoin(handler, sender, client)));
    public static final Event<Disconnect> DISCONNECT =
            new Event<>(ls -> (handler, client) -> ls.forEach(l -> l.onDisconnect(handler, client)));

    public interface Join {
        void onJoin(class_634 handler, Object sender, class_310 client);
    }

    public interface Disconnect {
        void onDisconnect(class_634 handler, class_310 client);
    }
}
