// Stand-in for Minecraft's play network handler: a command fires COMMAND, then goes to the server.
package net.minecraft;

import host.StandInServer;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;

public final class class_634 {
    private final StandInServer server;

    public class_634(StandInServer server) {
        this.server = server;
    }

    public void method_45730(String command) {
        ClientSendMessageEvents.COMMAND.invoker().onCommand(command);
        server.command(command);
    }
}
