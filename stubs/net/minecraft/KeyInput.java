// Stand-in for the key event a screen gets from Minecraft: the GLFW key and the modifier bits.
package net.minecraft;

public record KeyInput(int comp_4795, int comp_4797) {
}
