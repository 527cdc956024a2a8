// Stand-in for Fabric API's event for commands the client sends.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
    public static final Event<Command> COMMAND =
            new Event<>(ls -> command -> ls.forEach(l -> l.onCommand(command)));

    public interface Command {
        void onCommand(String command);
    }
}
