/*
 * Checks start-up: that the mod announces itself and writes its config file, and that a resource
 * reload before joining makes the flow wait for the pack. It also checks that a config file is
 * read, corrected and written back, and that a broken one is replaced by defaults.
 */
package com.elleza.afk;

import static com.elleza.afk.Oyun.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_3264;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BaslangicTest {
    @TempDir Path klasor;

    @Test
    void modGirisNoktasindanBaslar() throws Exception {
        // stderr is captured around yeni, where the mod is started, so its load message can be
        // found.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true));
        try {
            yeni(klasor, null);
        } finally {
            // Restored in finally so a failing start does not leave stderr redirected for other
            // tests.
            System.setErr(err);
        }
        assertTrue(log.toString().contains("[ElleZaAFK] yuklendi"));
        assertTrue(Files.exists(klasor.resolve("mshaiafk.json")));
        // Kaynak dinleyicisi, JOIN, tick ve HUD: yeni yüklenen paket girişi bekletir.
        ResourceManagerHelper.get(class_3264.field_14188).reload();
        baglan();
        tick(5);
        assertTrue(ekran().contains("ElleZa AFK \u00b7 texture pack bekleniyor"));
    }

    @Test
    void ayarDosyasiOkunurDuzeltilirYazilir() throws Exception {
        Path dosya = klasor.resolve("mshaiafk.json");
        // The file names target bow, which is not a known mode, and lists only two modes, one with
        // a wrong label. Loading keeps the password and delay, falls back to golden_sword / Towny,
        // and restores the full known mode list in BILINEN_MODLAR order.
        Files.writeString(dosya, "{\"password\":\"gizli\",\"reconnectDelaySeconds\":60,\"targetModeItem\":\"bow\","
                + "\"discoveredModes\":[{\"item\":\"bow\",\"label\":\"Yay\"},{\"item\":\"iron_axe\",\"label\":\"X\"}]}");
        AfkConfig cfg = ayarlar(klasor);
        assertEquals("gizli", cfg.password);
        assertEquals(60, cfg.reconnectDelaySeconds);
        assertEquals("golden_sword", cfg.targetModeItem);
        assertEquals("Towny", cfg.targetModeLabel);
        assertEquals(AfkConfig.BILINEN_MODLAR.keySet().stream().toList(),
                cfg.discoveredModes.stream().map(e -> e.item).toList());
        JsonObject yazilan = JsonParser.parseString(Files.readString(dosya)).getAsJsonObject();
        assertEquals("golden_sword", yazilan.get("targetModeItem").getAsString());
        assertEquals(6, yazilan.getAsJsonArray("discoveredModes").size());

        // Malformed JSON yields defaults, a 30-second delay and an empty password, and the file is
        // rewritten with them.
        Files.writeString(dosya, "{bozuk");
        cfg = ayarlar(klasor);
        assertEquals(30, cfg.reconnectDelaySeconds);
        assertEquals("", cfg.password);
        assertEquals(30, JsonParser.parseString(Files.readString(dosya)).getAsJsonObject()
                .get("reconnectDelaySeconds").getAsInt());
    }
}
