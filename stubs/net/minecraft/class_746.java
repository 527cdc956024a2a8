// Stand-in for Minecraft's client player: inventory, closing a container, messages (printed by the client).
package net.minecraft;

public final class class_746 {
    private final class_310 client;
    private final class_1661 inventory = new class_1661();

    public class_746(class_310 client) {
        this.client = client;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7346() {
        client.method_1507(null); // the game closes whatever screen is open
    }

    public void method_7353(class_2561 message, boolean overlay) {
        client.show((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
