// Stand-in for Minecraft's resource type (field_14188: client resources).
package net.minecraft;

public enum class_3264 { field_14188 }
