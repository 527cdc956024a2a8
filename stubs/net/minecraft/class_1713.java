// Stand-in for Minecraft's container slot action (field_7790: pick up, a left click).
package net.minecraft;

public enum class_1713 { field_7790 }
