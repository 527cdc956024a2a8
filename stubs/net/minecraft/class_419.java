// Stand-in for Minecraft's disconnected screen, titled with the reason.
package net.minecraft;

public class class_419 extends class_437 {
    public class_419(class_2561 reason) {
        super(reason);
    }
}
