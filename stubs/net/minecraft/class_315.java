// Stand-in for Minecraft's game options: HUD hidden (F1) and the jump key.
package net.minecraft;

public final class class_315 {
    public boolean field_1842;
    public final class_304 field_1903 = new class_304();
}
