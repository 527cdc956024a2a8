/*
 * Drives the settings screen and the two key combos with simulated key presses, typing and clicks
 * on rendered text. Results are checked in the saved mshaiafk.json rather than only in memory.
 * Ctrl, Shift and K open and close the screen; Ctrl, Shift and J toggle the automatic key hold.
 */
package com.elleza.afk;

import static com.elleza.afk.Oyun.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_408;
import net.minecraft.class_442;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AyarEkraniTest {
    @TempDir Path klasor;

    /**
     * Reads the file the config was persisted to, so each assertion sees what a restart would
     * load.
     */
    private JsonObject dosya() throws Exception {
        return JsonParser.parseString(Files.readString(klasor.resolve("mshaiafk.json"))).getAsJsonObject();
    }

    @Test
    void ayarlarDegisirKaydedilirKapanir() throws Exception {
        AfkConfig cfg = yeni(klasor, null);
        cfg.password = "eski";
        baglan();
        // The combo pressed in the world is expected to open the screen by the next tick.
        bas(GLFW_KEY_LEFT_CONTROL, GLFW_KEY_LEFT_SHIFT, GLFW_KEY_K);
        tick(1);
        assertInstanceOf(AfkConfigScreen.class, client.field_1755);
        // The four-character password "eski" is shown masked as four bullets.
        assertTrue(ekran().containsAll(java.util.List.of(AutoJoin.statusText(), "\u2022\u2022\u2022\u2022")));
        // Each label click changes one setting; the saved values below are the ones these clicks
        // are expected to produce.
        tikla("Otomatik giris");
        tikla("Bekleme");
        tikla("Hedef mod");
        tikla("AFK alani");
        tikla(cfg.serverAddress);
        // Clicking the address focuses its field; 20 backspaces clear it before the new address is
        // typed.
        for (int i = 0; i < 20; i++) client.press(GLFW_KEY_BACKSPACE);
        yaz("oyun.test");
        // "goster" reveals the password so its plain text can be clicked; four backspaces remove
        // the four old characters, and "gizle" masks it again.
        tikla("goster");
        tikla("eski");
        for (int i = 0; i < 4; i++) client.press(GLFW_KEY_BACKSPACE);
        yaz("yeni");
        tikla("gizle");
        tikla("Kaydet & kapat");
        assertNull(client.field_1755);
        JsonObject f = dosya();
        assertFalse(f.get("enabled").getAsBoolean());
        assertEquals(60, f.get("reconnectDelaySeconds").getAsInt());
        assertEquals("crying_obsidian", f.get("targetModeItem").getAsString());
        assertFalse(f.get("afkArea").getAsBoolean());
        assertEquals("oyun.test", f.get("serverAddress").getAsString());
        assertEquals("yeni", f.get("password").getAsString());
    }

    @Test
    void kombinasyonKapatirSohbetteAcmaz() throws Exception {
        yeni(klasor, null).enabled = false;
        baglan();
        // The first press opens the screen; pressing K again while Ctrl and Shift are still held
        // closes it, and holding the keys for 3 more ticks must not reopen it.
        bas(GLFW_KEY_LEFT_CONTROL, GLFW_KEY_LEFT_SHIFT, GLFW_KEY_K);
        tick(1);
        birak(GLFW_KEY_K);
        tick(1);
        bas(GLFW_KEY_K);
        assertNull(client.field_1755);
        tick(3);
        assertNull(client.field_1755, "basili kalan kombinasyon ekrani yeniden acmamali");
        birak(GLFW_KEY_K);

        // In chat, K is typed text, so the combo must leave the chat screen in place.
        client.method_1507(new class_408());
        bas(GLFW_KEY_K);
        assertInstanceOf(class_408.class, client.field_1755);
        birak(GLFW_KEY_K);

        // Ctrl and Shift are still held from above, so pressing K on the title screen opens
        // settings, and Escape returns to that same title screen instance.
        class_442 baslik = new class_442();
        client.method_1507(baslik);
        bas(GLFW_KEY_K);
        assertInstanceOf(AfkConfigScreen.class, client.field_1755);
        client.press(GLFW_KEY_ESCAPE);
        assertSame(baslik, client.field_1755);
    }

    @Test
    void otoSkZiplamayiTutar() throws Exception {
        AfkConfig cfg = yeni(klasor, null);
        cfg.enabled = false;
        baglan();
        // The J combo is expected to announce the change on the action bar once, save autoJump as
        // true, hold binding field_1903 and show the HUD line.
        bas(GLFW_KEY_LEFT_CONTROL, GLFW_KEY_LEFT_SHIFT, GLFW_KEY_J);
        tick(5);
        assertEquals(1, gosterilen("[action bar] \u00a76[Oto SK] \u00a7facildi"));
        assertTrue(dosya().get("autoJump").getAsBoolean());
        assertTrue(client.field_1690.field_1903.pressed());
        assertTrue(ekran().contains("Oto SK \u00b7 acik"));
        birak(GLFW_KEY_J);

        // While a screen is open the binding is released, and it is held again one tick after the
        // screen closes.
        client.method_1507(new class_408());
        tick(1);
        assertFalse(client.field_1690.field_1903.pressed());
        client.method_1507(null);
        tick(1);
        assertTrue(client.field_1690.field_1903.pressed());

        // Pressing J again with Ctrl and Shift still held turns the feature off and saves false.
        bas(GLFW_KEY_J);
        tick(1);
        assertEquals(1, gosterilen("kapandi"));
        assertFalse(client.field_1690.field_1903.pressed());
        assertFalse(dosya().get("autoJump").getAsBoolean());
    }
}
