// Stand-in for Minecraft's draw context: keeps the strings drawn, so the host can tell what a frame shows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_332 {
    public record Drawn(String text, int x, int y, int color) {
    }

    public final List<Drawn> texts = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25303(class_327 tr, String text, int x, int y, int color) {
        method_51433(tr, text, x, y, color, true);
    }

    public void method_51433(class_327 tr, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Drawn(text, x, y, color));
    }

    public void method_25300(class_327 tr, String text, int centerX, int y, int color) {
        method_51433(tr, text, centerX - tr.method_1727(text) / 2, y, color, true);
    }
}
