// Stand-in for Minecraft's resource manager, which the stand-in host hands to reload listeners.
package net.minecraft;

public interface class_3300 {
}
