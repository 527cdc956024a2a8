// Stand-in for Minecraft's server list entry; the stand-in connect needs nothing from it.
package net.minecraft;

public final class class_642 {
    public class_642(String name, String address, class_8678 type) {
    }

    public enum class_8678 { field_45611 }
}
