// Stand-in for Minecraft's server address: host and port (25565 when none is given).
package net.minecraft;

public record class_639(String host, int port) {
    public static class_639 method_2950(String address) {
        int colon = address.lastIndexOf(':');
        if (colon < 0) return new class_639(address.trim(), 25565);
        return new class_639(address.substring(0, colon).trim(), Integer.parseInt(address.substring(colon + 1).trim()));
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
