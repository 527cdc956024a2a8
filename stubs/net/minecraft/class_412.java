// Stand-in for Minecraft's connect screen: connecting joins the host's stand-in server whatever the address.
package net.minecraft;

public class class_412 extends class_437 {
    private class_412() {
        super(class_2561.method_43470("Connecting"));
    }

    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info,
                                   boolean quickPlay, Object cookies) {
        client.method_1507(new class_412());
        client.show("[connect] " + address);
        client.server.connect(client, address);
    }
}
