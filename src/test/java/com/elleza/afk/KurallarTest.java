/*
 * Unit tests of rules that need no client: text normalising, remembering modes and AFK areas in
 * AfkConfig, and choosing an AFK menu slot.
 */
package com.elleza.afk;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import org.junit.jupiter.api.Test;

class KurallarTest {

    @Test
    void normRenkKodlariniVeTurkceHarfleriIndirger() {
        // Colour codes go, letters are lowercased and Turkish letters fold to ASCII, as in Ş to s
        // and ı to i; null gives "".
        assertEquals("sifre yanlis!", Metin.norm("\u00a7c\u00a7l\u015e\u0130FRE Yanl\u0131\u015f!"));
        assertEquals("cgiiosu", Metin.norm("\u00c7\u011eI\u0131\u00d6\u015e\u00dc"));
        assertEquals("", Metin.norm(null));
    }

    @Test
    void modVeAfkBolgesiKayitlari() {
        AfkConfig cfg = new AfkConfig();
        // bow is not a known mode, so it is refused and the list keeps 6 entries. A known mode
        // with a changed label is set back to its known label, and true reports the change; an
        // unchanged call returns false.
        assertFalse(cfg.rememberMode("bow", "Yay"));
        assertEquals(6, cfg.discoveredModes.size());
        cfg.discoveredModes.get(1).label = "eski";
        assertTrue(cfg.rememberMode("golden_sword", "Baska"));
        assertEquals("Towny", cfg.discoveredModes.get(1).label);
        assertFalse(cfg.rememberMode("golden_sword", "Towny"));
        // After the first entry is removed, remembering end_crystal adds it back at the end, index
        // 5.
        cfg.discoveredModes.remove(0);
        assertTrue(cfg.rememberMode("end_crystal", "ASMP"));
        assertEquals("end_crystal", cfg.discoveredModes.get(5).item);

        // The same item, label and slot is not new. A new slot for the same label replaces the
        // entry, and an empty label falls back to item#slot, so two entries remain.
        assertTrue(cfg.rememberAfkItem("clock", "Spawn", 11));
        assertFalse(cfg.rememberAfkItem("clock", "Spawn", 11));
        assertTrue(cfg.rememberAfkItem("clock", "Spawn", 12));
        assertTrue(cfg.rememberAfkItem("clock", "", 13));
        assertEquals(List.of("Spawn@12", "clock#13@13"),
                cfg.discoveredAfkItems.stream().map(e -> e.label + "@" + e.slot).toList());

        // AFK is active only with afkArea on and the AFK mode end_crystal as target.
        cfg.afkArea = true;
        assertFalse(cfg.afkActiveForTarget());
        cfg.targetModeItem = "end_crystal";
        assertTrue(cfg.afkActiveForTarget());
        cfg.afkArea = false;
        assertFalse(cfg.afkActiveForTarget());
    }

    @Test
    void afkBolgesiEtiketSlotVeEsyaSirasiylaBulunur() {
        // Label "Orman" matches "§aOrman" in slot 13 ahead of item and slot. With no label match,
        // item and slot pick 15. With clock, whose slot does not match, the first clock at 11
        // wins, and bow finds nothing, giving -1.
        class_1707 menu = new class_1707(1, 3, new class_1661());
        menu.contents[11] = new class_1799("clock", "\u00a7eSpawn");
        menu.contents[13] = new class_1799("clock", "\u00a7aOrman");
        menu.contents[15] = new class_1799("oak_sapling", "\u00a77Maden");
        AfkConfig cfg = new AfkConfig();
        cfg.afkAreaLabel = "Orman";
        cfg.afkAreaItem = "oak_sapling";
        cfg.afkAreaSlot = 15;
        assertEquals(13, MenuScanner.findAfkSlot(menu, cfg));
        cfg.afkAreaLabel = "Yok";
        assertEquals(15, MenuScanner.findAfkSlot(menu, cfg));
        cfg.afkAreaItem = "clock";
        assertEquals(11, MenuScanner.findAfkSlot(menu, cfg));
        cfg.afkAreaItem = "bow";
        assertEquals(-1, MenuScanner.findAfkSlot(menu, cfg));
    }
}
