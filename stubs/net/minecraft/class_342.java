// Stand-in for Minecraft's text field: text up to a length, editable or not, focused by a click.
package net.minecraft;

public final class class_342 {
    private final class_327 tr;
    private final int x, y, w, h;
    private String text = "";
    private int maxLength = 32;
    private boolean editable = true;
    boolean focused;

    public class_342(class_327 tr, int x, int y, int w, int h, class_2561 message) {
        this.tr = tr;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    public void method_1888(boolean editable) {
        this.editable = editable;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        ctx.method_25294(x, y, x + w, y + h, 0xFF000000);
        ctx.method_51433(tr, text, x + 4, y + (h - 8) / 2, editable ? 0xFFE0E0E0 : 0xFF707070, true);
    }

    boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    void type(char c) {
        if (editable && text.length() < maxLength) text += c;
    }

    void backspace() {
        if (editable && !text.isEmpty()) text = text.substring(0, text.length() - 1);
    }
}
