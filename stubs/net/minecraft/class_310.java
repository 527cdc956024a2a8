// Stand-in for Minecraft's game client, with what its host needs to drive it: ticks, frames, keys, joining and leaving.
package net.minecraft;

import host.StandInServer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import org.lwjgl.glfw.GLFW;

public final class class_310 {
    private static class_310 instance;

    /** The game window: the keys held down. */
    public static final class Window {
        final Set<Integer> down = new HashSet<>();
    }

    public class_746 field_1724;
    /** The world; only whether there is one matters here. */
    public Object field_1687;
    public class_437 field_1755;
    public class_636 field_1761;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private class_634 network;
    private final Window window = new Window();

    /** Host: the server that connecting joins, and every line the client printed. */
    public StandInServer server;
    public final List<String> shown = new ArrayList<>();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return network;
    }

    public Window method_22683() {
        return window;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) return;
        screen.init(this, 427, 240);
        ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, 427, 240);
    }

    // ---- host side ----

    public void show(String line) {
        System.out.println(line);
        shown.add(line);
    }

    public void tick() {
        if (server != null) server.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the HUD in a world, then the open screen and its afterRender listeners. */
    public class_332 render() {
        class_332 ctx = new class_332();
        if (field_1687 != null) HudRenderCallback.EVENT.invoker().onHudRender(ctx, null);
        if (field_1755 != null) {
            field_1755.method_25394(ctx, 0, 0, 0f);
            field_1755.afterRender.invoker().afterRender(field_1755, ctx, 0, 0, 0f);
        }
        return ctx;
    }

    /** A key goes down: the window holds it, and an open screen takes it with the modifiers held. */
    public void press(int key) {
        window.down.add(key);
        int mods = (held(GLFW.GLFW_KEY_LEFT_CONTROL) || held(GLFW.GLFW_KEY_RIGHT_CONTROL) ? GLFW.GLFW_MOD_CONTROL : 0)
                | (held(GLFW.GLFW_KEY_LEFT_SHIFT) || held(GLFW.GLFW_KEY_RIGHT_SHIFT) ? GLFW.GLFW_MOD_SHIFT : 0);
        if (field_1755 != null) field_1755.keyPressed(key, mods);
    }

    public void release(int key) {
        window.down.remove(key);
    }

    private boolean held(int key) {
        return window.down.contains(key);
    }

    /** Joined (or switched) server: world, player and network handler, the screen closes, then JOIN. */
    public void join(class_746 player) {
        field_1687 = new Object();
        field_1724 = player;
        network = new class_634(server);
        field_1761 = new class_636(server);
        method_1507(null);
        ClientPlayConnectionEvents.JOIN.invoker().onJoin(network, null, this);
    }

    /** Dropped: the disconnected screen, world and player gone, then DISCONNECT. */
    public void disconnect(String reason) {
        class_634 old = network;
        field_1687 = null;
        field_1724 = null;
        field_1761 = null;
        network = null;
        method_1507(new class_419(class_2561.method_43470(reason)));
        ClientPlayConnectionEvents.DISCONNECT.invoker().onDisconnect(old, this);
    }

    /** A game message from the server: GAME fires, then it prints. */
    public void receive(String message) {
        ClientReceiveMessageEvents.GAME.invoker().onGame(class_2561.method_43470(message), false);
        show("[chat] " + message);
    }
}
