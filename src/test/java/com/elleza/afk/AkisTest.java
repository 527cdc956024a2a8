package com.elleza.afk;

import static com.elleza.afk.Oyun.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.class_1713;
import net.minecraft.class_1268;
import net.minecraft.class_408;
import net.minecraft.class_476;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AkisTest {
    @TempDir Path klasor;

    private AfkConfig girisli(String sifre) throws Exception {
        AfkConfig cfg = yeni(klasor, "gizli");
        cfg.password = sifre;
        return cfg;
    }

    @Test
    void girisMenuVeHedefMod() throws Exception {
        girisli("gizli");
        Set<String> hud = new HashSet<>();
        baglan();
        // HUD lines are collected on every tick while waiting, because each status text is visible
        // only during its own phase.
        bekle(() -> {
            hud.addAll(ekran());
            return AutoJoin.state() == AutoJoin.State.DONE;
        });
        assertTrue(server.received.contains("login gizli"));
        assertEquals("golden_sword", server.place);
        assertTrue(hud.containsAll(Set.of("ElleZa AFK \u00b7 giris yapiliyor", "ElleZa AFK \u00b7 menu aciliyor",
                "ElleZa AFK \u00b7 AFK alanina gidiliyor")));
    }

    @Test
    void yanlisSifreBasarisiz() throws Exception {
        girisli("yanlis");
        baglan();
        bekle(AutoJoin.State.FAILED);
        // The warning must appear exactly once, not once per tick.
        assertEquals(1, gosterilen("Sifre yanlis."));
        assertEquals("lobby", server.place);
    }

    @Test
    void bosSifreVeKapaliLoginAtlanir() throws Exception {
        // A null server password means the config password stays empty, so "Sifre bos." is shown
        // once and the flow still reaches DONE.
        yeni(klasor, null);
        baglan();
        bekle(AutoJoin.State.DONE);
        assertEquals(1, gosterilen("Sifre bos."));

        // Second round: autoLogin off with a password set must skip login entirely, so no warning
        // appears and the fresh server receives no command at all.
        yeni(klasor, null).autoLogin = false;
        AfkConfig.get().password = "gizli";
        baglan();
        bekle(AutoJoin.State.DONE);
        assertEquals(0, gosterilen("Sifre bos."));
        assertTrue(server.received.isEmpty());
        assertEquals("golden_sword", server.place);
    }

    /**
     * Breaks one step through the setup, then expects FAILED and the given warning exactly once;
     * the warning doubles as the assertion message so a failing case names itself.
     */
    private void durur(BiConsumer<AfkConfig, host.StandInServer> kurulum, String uyari) throws Exception {
        kurulum.accept(girisli("gizli"), server);
        baglan();
        bekle(AutoJoin.State.FAILED);
        assertEquals(1, gosterilen(uyari), uyari);
    }

    @Test
    void akisUyariylaDurur() throws Exception {
        durur((cfg, s) -> cfg.menuItem = "compass", "Hotbar'da compass bulunamadi");
        durur((cfg, s) -> cfg.autoLogin = false, "Menu acilamadi");
        durur((cfg, s) -> s.fillTicks = -1, "Menu bos geldi");
        durur((cfg, s) -> s.modes.remove("golden_sword"), "Menude 'golden_sword' yok");
    }

    @Test
    void doluModSiradaTekrarDenenir() throws Exception {
        // With golden_sword marked full, each click on it only draws the "dolu, sıraya alındın"
        // reply; the retry interval here is 1 second.
        girisli("gizli").queueRetrySeconds = 1;
        server.full.add("golden_sword");
        baglan();
        // Once the flow is waiting with no screen open, a chat screen opened by the player must
        // stay open for 5 ticks.
        bekle(() -> AutoJoin.state() == AutoJoin.State.ARRIVED_DELAY && client.field_1755 == null);
        client.method_1507(new class_408());
        tick(5);
        assertInstanceOf(class_408.class, client.field_1755);
        // Closing chat lets the retries resume; after 9 full replies the queue status is expected
        // 3 times.
        client.method_1507(null);
        bekle(() -> gosterilen("dolu, s\u0131raya al\u0131nd\u0131n") == 9);
        assertEquals(3, gosterilen("sirada bekleniyor"));
        // Once the mode has room, the next retry gets in.
        server.full.clear();
        bekle(AutoJoin.State.DONE);
        assertEquals("golden_sword", server.place);
    }

    @Test
    void afkAlaninaGirilir() throws Exception {
        AfkConfig cfg = girisli("gizli");
        cfg.targetModeItem = "end_crystal";
        cfg.afkArea = true;
        cfg.afkAreaLabel = "Orman AFK";
        baglan();
        bekle(AutoJoin.State.DONE);
        tick(1);
        assertEquals("Orman AFK", server.afkArea);

        cfg = girisli("gizli");
        cfg.targetModeItem = "end_crystal";
        cfg.afkArea = true;
        baglan();
        bekle(AutoJoin.State.DONE);
        assertEquals(1, gosterilen("AFK bolgesini sec"));
        assertEquals(3, cfg.discoveredAfkItems.size());
        assertNull(server.afkArea);
    }

    @Test
    void lobiyeDusunceModaTekrarGirilir() throws Exception {
        // After a drop to the lobby the flow is expected to send the probe command, warn once and
        // enter golden_sword again.
        girisli("gizli");
        baglan();
        bekle(AutoJoin.State.DONE);
        server.sendToLobby();
        bekle(() -> AutoJoin.state() == AutoJoin.State.DONE && "golden_sword".equals(server.place));
        assertTrue(server.received.contains("y\u00fckselt"));
        assertEquals(1, gosterilen("Lobiye dusuldu"));

        girisli("gizli").lobbyProbeCommand = "bilinmeyen";
        baglan();
        bekle(AutoJoin.State.DONE);
        server.sendToLobby();
        tick(1);
        assertEquals(AutoJoin.State.PROBE_DELAY, AutoJoin.state());
        bekle(AutoJoin.State.DONE);
        assertEquals("lobby", server.place);
    }

    @Test
    void acilanMenulerOgrenilir() throws Exception {
        AfkConfig cfg = yeni(klasor, null);
        cfg.enabled = false;
        cfg.discoveredModes.clear();
        baglan();
        Compat.setSelectedSlot(client.field_1724, 4);
        client.field_1761.method_2919(client.field_1724, class_1268.field_5808);
        bekle(() -> gosterilen("Menu tarandi, oyun modlari kaydedildi.") == 1);
        assertEquals(6, cfg.discoveredModes.size());

        class_476 menu = (class_476) client.field_1755;
        client.field_1761.method_2906(menu.method_17577().field_7763, 10, 0, class_1713.field_7790, client.field_1724);
        bekle(() -> "end_crystal".equals(server.place));
        client.method_1562().method_45730("afk");
        bekle(() -> gosterilen("AFK menusu tarandi") == 1);
        assertEquals(3, cfg.discoveredAfkItems.size());
    }
}
