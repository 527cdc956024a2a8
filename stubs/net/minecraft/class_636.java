// Stand-in for Minecraft's interaction manager: a right-click and a slot click go to the server.
package net.minecraft;

import host.StandInServer;

public final class class_636 {
    private final StandInServer server;

    public class_636(StandInServer server) {
        this.server = server;
    }

    public void method_2919(class_746 player, class_1268 hand) {
        class_1661 inv = player.method_31548();
        server.useItem(inv.method_5438(inv.selected));
    }

    public void method_2906(int syncId, int slot, int button, class_1713 action, class_746 player) {
        server.click(syncId, slot);
    }
}
