package com.elleza.afk;

import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

/**
 * Sunucu menüsündeki esyalari okuyup isim/etikete göre bulur.
 */
public class MenuScanner {

    public static String itemName(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
    }

    /** Üst deponun boyutu: oyuncu envanteri slotlarını dışarıda bırakır. */
    private static int containerSize(class_1707 handler) {
        // Upper container only: rows × 9, capped at the slot count. e.g. 3 rows gives 27 and 6
        // rows gives 54; the player inventory slots after that are excluded.
        return Math.min(handler.method_17388() * 9, handler.field_7761.size());
    }

    /** Handler'ın üst deposunda içerik var mı (slotlar henüz doldu mu). */
    public static boolean dolu(class_1707 handler) {
        int size = containerSize(handler);
        for (int i = 0; i < size; i++) {
            // Any non-empty slot counts, including filler panes.
            if (!handler.field_7761.get(i).method_7677().method_7960()) return true;
        }
        return false;
    }

    /** Menüde verilen esya adına sahip ilk eşleşen slotu dondurur, yoksa -1. */
    public static int findSlot(class_1707 handler, String aranan) {
        int size = containerSize(handler);
        for (int i = 0; i < size; i++) {
            class_1735 slot = handler.field_7761.get(i);
            class_1799 stack = slot.method_7677();
            // Returns the lowest matching index.
            if (!stack.method_7960() && aranan.equals(itemName(stack))) {
                return i;
            }
        }
        return -1;
    }

    /** Süsleyici doldurma/engel paneli mi (sahte öğe sayılır)? */
    private static boolean dolgu(String item) {
        // Compared against the itemName form; any name ending in "_stained_glass_pane" matches.
        return item.endsWith("_stained_glass_pane") || item.equals("glass_pane")
                || item.equals("barrier") || item.equals("light_gray_stained_glass")
                || item.equals("black_stained_glass");
    }

    /**
     * Oyun modu menüsündeki öğeleri tarar ve config'e (eşya + etiket) kaydeder.
     * Dolgu panelleri atlanır. Değişiklik olduysa config kaydedilir ve true döner.
     */
    public static boolean scanModes(class_1707 handler, AfkConfig cfg) {
        boolean degisti = false;
        int size = containerSize(handler);
        for (int i = 0; i < size; i++) {
            class_1799 stack = handler.field_7761.get(i).method_7677();
            if (stack.method_7960()) continue;
            String item = itemName(stack);
            if (dolgu(item)) continue;
            String etiket = Metin.renksiz(stack.method_7964().getString());
            ElleZaAfkClient.LOG.info("[ElleZaAFK] menu slot {}: {} ({})", i, item, etiket);
            // Saved once after the loop instead of once per item.
            if (cfg.rememberMode(item, etiket)) degisti = true;
        }
        if (degisti) cfg.save();
        return degisti;
    }

    /**
     * AFK komut menüsündeki öğeleri etiket ve slotlarıyla config'e kaydeder.
     * Dolgu panelleri atlanır. Değişiklik olduysa config kaydedilir ve true döner.
     */
    public static boolean scanAfkItems(class_1707 handler, AfkConfig cfg) {
        boolean degisti = false;
        int size = containerSize(handler);
        for (int i = 0; i < size; i++) {
            class_1799 stack = handler.field_7761.get(i).method_7677();
            if (stack.method_7960()) continue;
            String item = itemName(stack);
            if (dolgu(item)) continue;
            String etiket = Metin.renksiz(stack.method_7964().getString());
            ElleZaAfkClient.LOG.info("[ElleZaAFK] AFK menu slot {}: {} ({})", i, item, etiket);
            // The slot index is stored too, which findAfkSlot falls back on.
            if (cfg.rememberAfkItem(item, etiket, i)) degisti = true;
        }
        if (degisti) cfg.save();
        return degisti;
    }

    /** Seçili AFK bölgesini bulur: önce etikete göre, sonra kayıtlı slota
     *  (eşya uyuyorsa), en son eşyaya göre; bulunamazsa -1. */
    public static int findAfkSlot(class_1707 handler, AfkConfig cfg) {
        int size = containerSize(handler);
        // Exact match on the colour-stripped display name; the first match wins.
        if (!cfg.afkAreaLabel.isEmpty()) {
            for (int i = 0; i < size; i++) {
                class_1799 stack = handler.field_7761.get(i).method_7677();
                if (!stack.method_7960() && cfg.afkAreaLabel.equals(
                        Metin.renksiz(stack.method_7964().getString()))) return i;
            }
        }
        // Etiket yok/eşleşmedi: KAYITLI slotta AYNI ÖĞE mi?
        if (cfg.afkAreaSlot >= 0 && cfg.afkAreaSlot < size) {
            class_1799 stack = handler.field_7761.get(cfg.afkAreaSlot).method_7677();
            if (!stack.method_7960() && (cfg.afkAreaItem.isEmpty()
                    || cfg.afkAreaItem.equals(itemName(stack)))) return cfg.afkAreaSlot;
        }
        // Last resort: the first slot holding that item.
        if (!cfg.afkAreaItem.isEmpty()) return findSlot(handler, cfg.afkAreaItem);
        return -1;
    }
}
