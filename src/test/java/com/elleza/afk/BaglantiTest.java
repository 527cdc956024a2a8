/*
 * Checks reconnecting after a kick, the countdown and its cancellation, and the settings screen's
 * connect button. Each test kicks the player or types an address, then counts "[connect]" lines
 * shown by the client to see how many dials took place.
 */
package com.elleza.afk;

import static com.elleza.afk.Oyun.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_408;
import net.minecraft.class_419;
import net.minecraft.class_442;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class BaglantiTest {
    @TempDir Path klasor;

    @Test
    void kopuncaYenidenBaglanir() throws Exception {
        AfkConfig cfg = yeni(klasor, null);
        // With zero delay, the disconnect screen appears at once and the client joins again; the
        // port is appended to the address, and the two connect lines are baglan's dial plus the
        // reconnect.
        cfg.reconnectDelaySeconds = 0;
        cfg.serverAddress = "localhost";
        baglan();
        bekle(AutoJoin.State.DONE);
        server.kick("Sunucu yeniden baslatiliyor");
        assertInstanceOf(class_419.class, client.field_1755);
        bekle(() -> client.field_1687 != null);
        assertEquals(2, gosterilen("[connect] localhost:25565"));
        assertTrue(AutoJoin.calisiyor());
    }

    @Test
    void geriSayimGosterilirIptalEdilirBosAdresAranmaz() throws Exception {
        AfkConfig cfg = yeni(klasor, null);
        baglan();
        // The default delay shows a 30-second countdown in the HUD; opening chat cancels it, which
        // reconnectSecondsLeft reports as -1.
        server.kick("Atildin");
        tick(1);
        assertTrue(ekran().contains("ElleZa AFK \u00b7 30 sn sonra yeniden baglaniliyor"));
        client.method_1507(new class_408());
        tick(1);
        assertEquals(-1, AutoJoin.reconnectSecondsLeft());

        // With a 1-second delay the count drops to 0 after 1.1 real seconds, so the countdown
        // follows wall-clock time, not ticks.
        cfg.reconnectDelaySeconds = 1;
        client.method_1507(new class_442());
        baglan();
        server.kick("Atildin");
        tick(1);
        assertEquals(1, AutoJoin.reconnectSecondsLeft());
        Thread.sleep(1100);
        assertEquals(0, AutoJoin.reconnectSecondsLeft());

        // With a blank address, nothing is dialled when the countdown ends; the two connect lines
        // are the two baglan calls, and no world is loaded.
        cfg.serverAddress = " ";
        tick(2);
        assertEquals(2, gosterilen("[connect]"));
        assertNull(client.field_1687);
    }

    @Test
    void baglanDugmesiYazilanAdreseBaglanir() throws Exception {
        AfkConfig cfg = yeni(klasor, null);
        cfg.enabled = false;
        client.method_1507(new class_442());
        // On the title screen the combo opens settings, where the connect button dials the typed
        // address, port included, and also saves it to the file.
        bas(GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_KEY_K);
        assertInstanceOf(AfkConfigScreen.class, client.field_1755);
        tikla(cfg.serverAddress);
        for (int i = 0; i < 20; i++) client.press(GLFW.GLFW_KEY_BACKSPACE);
        yaz("oyun.test:25570");
        tikla("Baglan");
        tick(1);
        assertEquals("oyun.test:25570", server.address);
        assertEquals("oyun.test:25570", JsonParser.parseString(Files.readString(klasor.resolve("mshaiafk.json")))
                .getAsJsonObject().get("serverAddress").getAsString());

        // Dünyadayken düğme kapalıdır.
        client.method_1507(new AfkConfigScreen(null));
        tikla("Baglan");
        tick(1);
        // The only connect line is the first dial; the disabled button adds none.
        assertEquals(1, gosterilen("[connect]"));
    }
}
