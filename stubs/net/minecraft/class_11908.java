// Stand-in for the key event a screen gets from Minecraft: the GLFW key and the modifier bits.
package net.minecraft;

public record class_11908(int comp_4795, int comp_4797) {
}
