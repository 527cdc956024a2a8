package com.elleza.afk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class AfkConfig {

    public boolean enabled = true;

    public String serverAddress = "launcher.aesirmc.com";

    public boolean autoReconnect = true;

    public int reconnectDelaySeconds = 30;

    public boolean lobbyRejoin = true;
    /** Lobide olup olmadığını anlamak için atılan komut. */
    public String lobbyProbeCommand = "yükselt";
    /** Kuyrukta tekrar deneme gecikmesi (sn). */
    public int queueRetrySeconds = 15;

    public boolean autoJump = false;

    public boolean autoLogin = true;

    public String password = "";

    /** Texture pack yüklenmesini bekle. */
    public boolean waitForResourcePack = true;

    public int resourcePackTimeoutSeconds = 180;

    /** Menü açmak için kullanılan item. */
    public String menuItem = "nether_star";

    /** Hedef mod (varsayılan golden_sword / Towny). */
    public String targetModeItem = "golden_sword";
    public String targetModeLabel = "Towny";

    /** AFK alanı açık mı. */
    public boolean afkArea = false;

    /** AFK komutu. */
    public String afkCommand = "afk";

    /** AFK alanının menüdeki etiketi. */
    public String afkAreaLabel = "";
    /** O alanın item kimliği. */
    public String afkAreaItem = "";
    /** AFK alanının menüdeki slotu. */
    public int afkAreaSlot = -1;

    /**
     * Shared entry type for game modes and AFK areas. A slot of -1 means no menu slot has been
     * recorded.
     */
    public static class ModeEntry {
        public String item = "";
        public String label = "";

        public ModeEntry() {
        }

        public ModeEntry(String item, String label) {
            this.item = item;
            this.label = label;
        }

        public int slot = -1;

        public ModeEntry(String item, String label, int slot) {
            this.item = item;
            this.label = label;
            this.slot = slot;
        }
    }

    /**
     * Sunucu kimliği: item → oyuncuya gösterilen isim. Mod listeleri
     * yalnızca bu haritadaki itemlerden oluşur.
     */
    public static final LinkedHashMap<String, String> BILINEN_MODLAR = new LinkedHashMap<>();
    static {
        BILINEN_MODLAR.put("end_crystal", "ASMP");
        BILINEN_MODLAR.put("golden_sword", "Towny");
        BILINEN_MODLAR.put("crying_obsidian", "BoxPVP");
        BILINEN_MODLAR.put("diamond_shovel", "Skyblock");
        BILINEN_MODLAR.put("iron_axe", "MMORPG");
        BILINEN_MODLAR.put("netherite_sword", "Faction");
    }

    /**
     * The list follows BILINEN_MODLAR insertion order, because a LinkedHashMap keeps the order of
     * its put calls.
     */
    private static List<ModeEntry> varsayilanModlar() {
        List<ModeEntry> l = new ArrayList<>();
        BILINEN_MODLAR.forEach((item, ad) -> l.add(new ModeEntry(item, ad)));
        return l;
    }

    /** Mod listesi BILINEN_MODLAR ile hizalı. */
    public List<ModeEntry> discoveredModes = varsayilanModlar();

    public List<ModeEntry> discoveredAfkItems = new ArrayList<>();

    /** AFK alanı açılabilen modlar (yalnızca bunlarda afk alanı seçici aktif olur). */
    public List<String> afkSupportedModes =
            new ArrayList<>(List.of("end_crystal"));

    /**
     * Exact match on the item id string. The mode label plays no part.
     */
    public boolean afkSupported(String modeItem) {
        return afkSupportedModes.contains(modeItem);
    }

    /** AFK davranışı YALNIZCA hedef mod AFK-destekliyse aktif (örn. ASMP + açık alan). */
    public boolean afkActiveForTarget() {
        return afkArea && afkSupported(targetModeItem);
    }

    /** Mod kaydeder; değiştiyse true. Yalnızca BILINEN_MODLAR'daki itemler eklenir. */
    public boolean rememberMode(String item, String label) {
        // The label argument is ignored. The stored label always comes from BILINEN_MODLAR, and an
        // unknown item returns false without changing the list.
        String temizAd = BILINEN_MODLAR.get(item);
        if (temizAd == null) return false; // bilinmeyen mod → eklenmez
        for (ModeEntry e : discoveredModes) {
            if (e.item.equals(item)) {
                if (!temizAd.equals(e.label)) { e.label = temizAd; return true; }
                return false;
            }
        }
        discoveredModes.add(new ModeEntry(item, temizAd));
        return true;
    }

    /** BILINEN_MODLAR'dan sıralı listeyi üretir; tanınmayan girişleri atar. */
    public void modlariDuzenle() {
        // Rebuilds the list from scratch. Entries and labels loaded from the file are dropped, and
        // the order becomes the map order.
        discoveredModes = varsayilanModlar();
        // hedef modun etiketi de bilinen moddan gelsin
        if (!BILINEN_MODLAR.containsKey(targetModeItem)) {
            targetModeItem = "golden_sword";
        }
        targetModeLabel = BILINEN_MODLAR.get(targetModeItem);
    }

    /** AFK alanını etikete göre günceller; değiştiyse true. */
    public boolean rememberAfkItem(String item, String label, int slot) {
        // The key is the label, or item + "#" + slot when the label is empty (e.g. "clock" in slot
        // 13 becomes "clock#13"). An area that moved to another slot is updated in place, not
        // duplicated.
        String anahtar = label.isEmpty() ? item + "#" + slot : label;
        for (ModeEntry e : discoveredAfkItems) {
            if (e.label.equals(anahtar)) {
                if (e.slot == slot && e.item.equals(item)) return false;
                e.slot = slot; e.item = item;
                return true;
            }
        }
        discoveredAfkItems.add(new ModeEntry(item, anahtar, slot));
        return true;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static AfkConfig instance;

    /**
     * Lazy, unsynchronized singleton. The first call reads the file from disk.
     */
    public static AfkConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("mshaiafk.json");
    }

    private static AfkConfig load() {
        Path p = path();
        if (Files.exists(p)) {
            try {
                // Gson returns null for an empty file, which then falls through to the defaults
                // below.
                AfkConfig cfg = GSON.fromJson(Files.readString(p), AfkConfig.class);
                if (cfg != null) {
                    cfg.modlariDuzenle();   // etiketleri bilinen listeye göre düzelt
                    // Writes back at once so the file holds the normalized mode list.
                    cfg.save();             // dosyayı da yeni haliyle yaz
                    return cfg;
                }
            } catch (Exception e) {
                // The defaults written below replace the unreadable file.
                ElleZaAfkClient.LOG.warn("[ElleZaAFK] ayar okunamadi, varsayilanlar kullaniliyor", e);
            }
        }
        AfkConfig cfg = new AfkConfig();
        cfg.save();
        return cfg;
    }

    /**
     * Failures are only logged. The caller is not told the write failed.
     */
    public void save() {
        try {
            Path p = path();
            Files.createDirectories(p.getParent());
            Files.writeString(p, GSON.toJson(this));
        } catch (Exception e) {
            ElleZaAfkClient.LOG.warn("[ElleZaAFK] ayar kaydedilemedi", e);
        }
    }
}
