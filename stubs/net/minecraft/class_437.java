// Stand-in for Minecraft's screen: init, render, close, its text fields, and the keys, characters and clicks it takes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.event.Event;
import org.lwjgl.glfw.GLFW;

public class class_437 {
    private final class_2561 title;
    private final List<class_342> fields = new ArrayList<>();
    public class_310 field_22787;
    public int field_22789, field_22790;
    public class_327 field_22793;
    /** The screen's own events (ScreenEvents.afterRender, ScreenKeyboardEvents.allowKeyPress). */
    public Event<ScreenEvents.AfterRender> afterRender;
    public Event<ScreenKeyboardEvents.AllowKeyPress> allowKeyPress;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 method_25440() {
        return title;
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        ctx.method_25300(field_22793, title.getString(), field_22789 / 2, 20, 0xFFFFFFFF);
        for (class_342 f : fields) f.method_25394(ctx, mouseX, mouseY, delta);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    protected <T extends class_342> T method_25429(T child) {
        fields.add(child);
        return child;
    }

    /** Host: called by the client when the screen is set; its own events start empty. */
    final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        fields.clear();
        afterRender = new Event<>(ls -> (s, ctx, x, y, d) -> ls.forEach(l -> l.afterRender(s, ctx, x, y, d)));
        allowKeyPress = new Event<>(ls -> (s, key) -> ls.stream().allMatch(l -> l.allowKeyPress(s, key)));
        method_25426();
    }

    /** A click focuses the text field under it. */
    public boolean method_25402(class_11909 click, boolean doubled) {
        boolean hit = false;
        for (class_342 f : fields) hit |= f.focused = f.contains(click.comp_4798(), click.comp_4799());
        return hit;
    }

    /** Host: a key press; the allowKeyPress listeners come first, Escape closes, Backspace edits. */
    public void keyPressed(int key, int modifiers) {
        if (!allowKeyPress.invoker().allowKeyPress(this, new class_11908(key, modifiers))) return;
        if (key == GLFW.GLFW_KEY_ESCAPE) method_25419();
        else if (key == GLFW.GLFW_KEY_BACKSPACE) fields.stream().filter(f -> f.focused).forEach(class_342::backspace);
    }

    /** Host: a typed character goes to the focused text field. */
    public void charTyped(char c) {
        fields.stream().filter(f -> f.focused).forEach(f -> f.type(c));
    }
}
