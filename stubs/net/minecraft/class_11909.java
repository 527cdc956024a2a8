// Stand-in for the click event a screen gets from Minecraft: x, y and the mouse button.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int method_74245) {
}
