package com.elleza.afk;

import net.minecraft.class_1268;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.class_419;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_476;
import net.minecraft.class_639;
import net.minecraft.class_642;

/**
 * AFK sunucusuna yeniden baglanti + giris akisini yoneten durum makinesi.
 *
 * Tam akis: baglanti kopunca bekleyip yeniden baglan → texture pack bekle →
 * /login → hotbar'daki menu esyasina SAĞ TIK → menu slotlari dolunca hedef moda
 * SOL TIK → AFK alanına gir. Hala lobideyse (sunucu kapali/dolu) menu yeniden denenir.
 */
public class AutoJoin {

    /**
     * IDLE, DONE and FAILED are resting states: calisiyor() treats every other state as running,
     * and tick() only advances running states.
     */
    public enum State { IDLE, WAIT_PACK, LOGIN_DELAY, WAIT_LOGIN, MENU_DELAY, MENU_OPEN, MENU_WAIT, ARRIVED_DELAY, AFK_FRAME, PROBE_DELAY, PROBE_WAIT, DONE, FAILED }

    /**
     * Client ticks per second. Every tick-based wait is derived from it, e.g. a 30 s config
     * timeout becomes 600 ticks.
     */
    private static final int TPS = 20;

    private static State state = State.IDLE;
    /**
     * Ticks spent in the current state. go() and most transitions reset it to 0. Retry paths set
     * it to 100 instead, so MENU_DELAY's 100-tick wait is already over on the next tick.
     */
    private static int timer;
    /**
     * Counts ticks only while a container screen is open in MENU_WAIT/AFK_FRAME. It drops back to
     * 0 whenever no screen is open, so each newly opened screen gets the full wait.
     */
    private static int screenTimer;
    /**
     * Set only by onGameMessage during WAIT_LOGIN and cleared only in onJoin.
     */
    private static boolean loginOk;
    /**
     * Shared by MENU_DELAY and MENU_WAIT: the first fails on the 6th missing-item check, the
     * second on the 4th menu that never opened.
     */
    private static int menuRetries;
    /**
     * Counts lobby re-entries. It is reset on a fresh join and once the mode has been entered.
     */
    private static int queueRetries;
    /** Baglanti kopunca sunucuya yeniden donulecek an (ms). 0 = zamanlanmadi. */
    private static long reconnectAtMs;

    /** Son taranan menu ekrani (ayni ekran tekrar tekrar taranmasin). */
    private static Object lastScannedScreen;

    /** Bu an kadar, acik menunun "AFK alanı" komut menüsü olarak öğrenilmesine izin var. */
    private static long ogrenGuiBeklemeMs;

    public static State state() { return state; }

    /** Akisin o anki durumunu kullaniciya gosterilecek metin olarak dondurur. */
    public static String statusText() {
        // A pending reconnect takes priority, because state is IDLE after a disconnect and would
        // otherwise show "beklemede".
        if (reconnectAtMs > 0) return "yeniden baglanma bekleniyor";
        return switch (state) {
            case IDLE -> "beklemede";
            case WAIT_PACK -> "texture pack bekleniyor";
            case LOGIN_DELAY, WAIT_LOGIN -> "giris yapiliyor";
            case MENU_DELAY, MENU_OPEN, MENU_WAIT -> "menu aciliyor";
            case ARRIVED_DELAY, AFK_FRAME -> "AFK alanina gidiliyor";
            case PROBE_DELAY, PROBE_WAIT -> "lobi kontrol ediliyor";
            case DONE -> "hazir";
            case FAILED -> "basarisiz";
        };
    }

    public static boolean calisiyor() {
        return state != State.IDLE && state != State.DONE && state != State.FAILED;
    }

    /** Bir sonraki yeniden baglanmaya kalan saniye; zamanlama yoksa -1. */
    public static int reconnectSecondsLeft() {
        if (reconnectAtMs <= 0) return -1;
        // Rounds up: 1 ms left shows 1 and exactly 2000 ms shows 2. The max() keeps an overdue
        // deadline at 0 instead of going negative.
        return (int) Math.max(0, (reconnectAtMs - System.currentTimeMillis() + 999) / 1000);
    }

    /** Bekleyen otomatik yeniden baglanmayi iptal eder. */
    public static void cancelReconnect() {
        if (reconnectAtMs > 0) {
            reconnectAtMs = 0;
            ElleZaAfkClient.LOG.info("[ElleZaAFK] yeniden baglanma iptal edildi");
        }
    }

    /** Sunucuya girildiginde: akis yoksa baslat; varsa surdur ya da lobi kontrolune gec. */
    public static void onJoin() {
        AfkConfig cfg = AfkConfig.get();
        // onDisconnect always resets to IDLE, so a join while not IDLE is a sub-server switch
        // within the same connection. The lobby probe starts only from DONE/FAILED and only with
        // lobbyRejoin on and a non-blank probe command; otherwise the current step simply
        // continues.
        if (state != State.IDLE) {
            if ((state == State.DONE || state == State.FAILED) && cfg.lobbyRejoin && !cfg.lobbyProbeCommand.isBlank()) {
                ElleZaAfkClient.LOG.info("[ElleZaAFK] gecis algilandi ({}), lobi kontrol edilecek", state);
                go(State.PROBE_DELAY);
            } else {
                ElleZaAfkClient.LOG.info("[ElleZaAFK] alt-sunucu gecisi ({}), akis surduruluyor", state);
            }
            return;
        }
        // Fresh connection: clear every counter so retry limits from the previous session do not
        // carry over. When disabled, the flow stays IDLE.
        reconnectAtMs = 0;
        loginOk = false;
        menuRetries = 0;
        queueRetries = 0;
        screenTimer = 0;
        lastScannedScreen = null;
        timer = 0;
        state = cfg.enabled ? State.WAIT_PACK : State.IDLE;
        ElleZaAfkClient.LOG.info("[ElleZaAFK] sunucuya girildi, akis: {}", state);
    }

    /**
     * reconnectAtMs is deliberately left untouched, so a reconnect scheduled by tickReconnect
     * survives the disconnect.
     */
    public static void onDisconnect() {
        state = State.IDLE;
        timer = 0;
        screenTimer = 0;
        lastScannedScreen = null;
    }

    /** Sohbet mesaji: login onayi gelince menu adimlarina gec. */
    public static void onGameMessage(String raw) {
        // Chat is ignored outside WAIT_LOGIN, so later lobby messages with the same phrases cannot
        // change state.
        if (state != State.WAIT_LOGIN) return;
        String msg = Metin.norm(raw);
        // Phrases are matched against the Metin.norm form of the message; success is checked
        // before rejection.
        if (Metin.iceriyorHerhangi(msg, "giris basarili", "basariyla giris", "login succes", "zaten giris", "already logged")) {
            loginOk = true;
        } else if (Metin.iceriyorHerhangi(msg, "sifre yanlis", "yanlis sifre", "hatali sifre", "wrong password", "incorrect password")) {
            ElleZaAfkClient.LOG.warn("[ElleZaAFK] sifre reddedildi");
            uyar(class_310.method_1551(), "Sifre yanlis. Ayarlardan (Ctrl+Sol Shift+K) duzelt.");
            go(State.FAILED);
        }
    }

    public static void tick(class_310 client) {
        AfkConfig cfg = AfkConfig.get();

        // Yeniden baglanma zamanlayicisi (otomatik akistan bagimsiz calisir).
        tickReconnect(client, cfg);

        // tickReconnect runs before this check, so reconnects are handled even when the flow is
        // idle or there is no world.
        if (!calisiyor()) return;
        // The timer does not advance while the player or world is missing.
        if (client.field_1724 == null || client.field_1687 == null) return;

        timer++;
        switch (state) {
            case WAIT_PACK -> {
                // Texture pack yerlesene ya da zaman asimi dolana kadar bekle.
                boolean zamanAsimi = timer > cfg.resourcePackTimeoutSeconds * TPS;
                if (cfg.waitForResourcePack && !ResourcePackWatcher.settled(client) && !zamanAsimi) {
                    return; // texture yüklenirken akisi ilerletme
                }
                if (zamanAsimi) {
                    ElleZaAfkClient.LOG.warn("[ElleZaAFK] texture pack beklemesi zaman asimina ugradi");
                } else if (cfg.waitForResourcePack) {
                    ElleZaAfkClient.LOG.info("[ElleZaAFK] texture pack hazir");
                }
                state = State.LOGIN_DELAY;
                timer = 0;
            }
            case LOGIN_DELAY -> {
                // /login oncesi kisa bekleme.
                if (timer < 50) return; // >=2.5 sn minimum tampon
                // Disabled auto-login or an empty password skips straight to the menu instead of
                // failing.
                if (!cfg.autoLogin) {
                    state = State.MENU_DELAY;
                    timer = 0;
                    return;
                }
                if (cfg.password.isEmpty()) {
                    uyar(client, "Sifre bos. Ayarlardan (Ctrl+Sol Shift+K) gir.");
                    ElleZaAfkClient.LOG.warn("[ElleZaAFK] sifre bos, /login atlandi");
                    state = State.MENU_DELAY;
                    timer = 0;
                    return;
                }
                send(client, "login " + cfg.password);
                ElleZaAfkClient.LOG.info("[ElleZaAFK] /login gonderildi");
                state = State.WAIT_LOGIN;
                timer = 0;
            }
            case WAIT_LOGIN -> {
                if (loginOk) {
                    ElleZaAfkClient.LOG.info("[ElleZaAFK] giris onaylandi");
                    state = State.MENU_DELAY;
                    timer = 0;
                } else if (timer > 300) { // onay gelmediyse yine de devam et
                    ElleZaAfkClient.LOG.warn("[ElleZaAFK] giris onayi gelmedi, menuye devam ediliyor");
                    state = State.MENU_DELAY;
                    timer = 0;
                }
            }
            case MENU_DELAY -> {
                // Acik bir kap ekrani varsa once kapat.
                if (client.field_1755 instanceof class_476) {
                    if (client.field_1724 != null) client.field_1724.method_7346();
                    return;
                }
                if (timer < 100) return; // spawn sonrasi sakin bekleme
                int slot = hotbarSlot(client, cfg.menuItem);
                if (slot < 0) {
                    ElleZaAfkClient.LOG.warn("[ElleZaAFK] hotbar'da {} yok", cfg.menuItem);
                    // Each miss resets timer, so the item is looked for again every 5 s, for up to
                    // 6 checks.
                    if (++menuRetries > 5) {
                        uyar(client, "Hotbar'da " + cfg.menuItem + " bulunamadi, akis durdu.");
                        state = State.FAILED;
                    } else {
                        timer = 0;
                    }
                    return;
                }
                Compat.setSelectedSlot(client.field_1724, slot);
                ElleZaAfkClient.LOG.info("[ElleZaAFK] menu esyasi secildi (slot {})", slot);
                state = State.MENU_OPEN;
                timer = 0;
            }
            case MENU_OPEN -> {
                if (timer < 16) return; // slot seciminden sonra bekle (~0.8sn)
                if (client.field_1755 instanceof class_476) {
                    if (client.field_1724 != null) client.field_1724.method_7346();
                    return;
                }
                if (client.field_1761 != null) {
                    client.field_1761.method_2919(client.field_1724, class_1268.field_5808); // sag tik
                    ElleZaAfkClient.LOG.info("[ElleZaAFK] Aesir Menu aciliyor (sag tik)");
                }
                screenTimer = 0; // GUI gelince yuklenip gorunene kadar oyalanacagiz
                go(State.MENU_WAIT);
            }
            case MENU_WAIT -> {
                class_1707 handler = acikMenu(client);
                if (handler == null) {
                    screenTimer = 0;
                    // 200 ticks = 10 s. Setting timer to 100 makes MENU_DELAY reselect the item on
                    // its next tick.
                    if (timer > 200) { // 10 sn ekran acilmadi
                        if (++menuRetries > 3) {
                            uyar(client, "Menu acilamadi, akis durdu.");
                            state = State.FAILED;
                        } else {
                            ElleZaAfkClient.LOG.warn("[ElleZaAFK] menu acilmadi, tekrar deneniyor");
                            state = State.MENU_DELAY;
                            timer = 100;
                        }
                    }
                    return;
                }
                // Ekran acildi: en az 16 tick bekle ve icindeki slotlar dolunca tikla.
                screenTimer++;
                // Needs both at least 16 ticks (0.8 s) on screen and one non-empty slot. A screen
                // still empty after 200 ticks fails the flow.
                if (screenTimer < 16 || !MenuScanner.dolu(handler)) {
                    if (screenTimer > 200) { // 10 sn doldu gelmedi
                        uyar(client, "Menu bos geldi, akis durdu.");
                        state = State.FAILED;
                    }
                    return;
                }
                // Runs before findSlot so the mode list in config is learned from this menu; the
                // config is saved only when something changed.
                MenuScanner.scanModes(handler, cfg); // bu GUI'yi oyun modunu ögrenmek icin de tara
                int idx = MenuScanner.findSlot(handler, cfg.targetModeItem);
                if (idx < 0) {
                    ElleZaAfkClient.LOG.warn("[ElleZaAFK] menude {} bulunamadi", cfg.targetModeItem);
                    uyar(client, "Menude '" + cfg.targetModeItem + "' yok. Ayarlardan hedef modu sec.");
                    state = State.FAILED;
                    return;
                }
                // click() returns false when field_1761 or field_1724 is null.
                if (!click(client, handler, idx)) { state = State.FAILED; return; }
                ElleZaAfkClient.LOG.info("[ElleZaAFK] {} idx{} -> sol tik ({})", cfg.targetModeItem, idx, cfg.targetModeLabel);
                state = State.ARRIVED_DELAY;
                timer = 0;
            }
            case ARRIVED_DELAY -> {
                // Gecis tespiti: hala hotbar'da menu esyasi varsa lobidesin.
                // DONE'a gecme — yeniden dene.
                boolean halaLobide = hotbarSlot(client, cfg.menuItem) >= 0;
                if (halaLobide) {
                    if (client.field_1755 instanceof class_476 && client.field_1724 != null) client.field_1724.method_7346();
                    // e.g. queueRetrySeconds 10 waits 200 ticks before opening the menu again.
                    if (timer <= cfg.queueRetrySeconds * TPS) return; // sirada bekle
                    queueRetries++;
                    ElleZaAfkClient.LOG.info("[ElleZaAFK] hala lobide/sirada, yeniden moda giriliyor (deneme {})", queueRetries);
                    // Warns on tries 1, 4, 8, 12, ... to avoid flooding chat while queued.
                    if (queueRetries == 1 || queueRetries % 4 == 0) {
                        uyar(client, "Sunucu kapali/dolu — sirada bekleniyor, yeniden deneniyor.");
                    }
                    menuRetries = 0;
                    screenTimer = 0;
                    state = State.MENU_DELAY;
                    timer = 100; // menu gecikmesini atla
                    return;
                }
                // Hotbar'da artik menu yok -> oyun moduna girildi.
                if (timer < 60) return;            // ~3 sn kararlasma
                queueRetries = 0;
                if (!cfg.afkActiveForTarget()) {   // bu mod icin AFK alani kapali -> hazir
                    ElleZaAfkClient.LOG.info("[ElleZaAFK] hazir ({})", cfg.targetModeLabel);
                    state = State.DONE;
                    return;
                }
                // Bu mod icin tam akis: /afk → AFK alanı.
                if (cfg.afkCommand.isBlank()) {
                    uyar(client, "AFK komutu bos, AFK alani atlandi.");
                    state = State.DONE;
                    return;
                }
                send(client, cfg.afkCommand);
                ElleZaAfkClient.LOG.info("[ElleZaAFK] /{} gonderildi, AFK menusu bekleniyor", cfg.afkCommand);
                screenTimer = 0;
                // From here on every failure ends in DONE, not FAILED, because the target mode has
                // already been entered.
                go(State.AFK_FRAME);
            }
            case AFK_FRAME -> {
                class_1707 handler = acikMenu(client);
                if (handler == null) {
                    screenTimer = 0;
                    if (timer > 200) {
                        uyar(client, "/" + cfg.afkCommand + " menusu acilmadi, AFK alani atlandi.");
                        state = State.DONE;
                    }
                    return;
                }
                screenTimer++;
                if (screenTimer < 16 || !MenuScanner.dolu(handler)) {
                    if (screenTimer > 200) {
                        uyar(client, "AFK menusu bos geldi, atlandi.");
                        state = State.DONE;
                    }
                    return;
                }
                MenuScanner.scanAfkItems(handler, cfg);  // listeyi ögren (ad + slot + esya)
                // Clearing the window stops passiveScan from also learning this screen as an AFK
                // list.
                ogrenGuiBeklemeMs = 0;                   // zamanlı beklemeyi tüketti
                // The menu was learned but no area is chosen, so there is nothing to click.
                if (cfg.afkAreaLabel.isEmpty() && cfg.afkAreaItem.isEmpty()) {
                    uyar(client, "AFK menusu tarandi. Ayarlardan (Ctrl+Sol Shift+K) AFK bolgesini sec.");
                    state = State.DONE;
                    return;
                }
                int idx = MenuScanner.findAfkSlot(handler, cfg);   // bul (etiket/slot/esya)
                if (idx < 0) {
                    uyar(client, "AFK menusunde '" + cfg.afkAreaLabel + "' bulunamadi.");
                    state = State.DONE;
                    return;
                }
                click(client, handler, idx);
                ElleZaAfkClient.LOG.info("[ElleZaAFK] AFK alanina gidildi: {} (idx{})", cfg.afkAreaLabel, idx);
                state = State.DONE;
            }
            case PROBE_DELAY -> {
                // Gecis tamamlandiktan sonra birkac tick'lik sakin bekleme (~2 sn).
                if (timer < 40) return;
                // Hotbar'da menu esyasi yoksa lobide degiliz.
                if (hotbarSlot(client, cfg.menuItem) < 0) {
                    ElleZaAfkClient.LOG.info("[ElleZaAFK] hotbar'da {} yok, lobide degiliz -> hazir", cfg.menuItem);
                    state = State.DONE;
                    return;
                }
                // Probe komutu: lobideysek bir menu acilir.
                send(client, cfg.lobbyProbeCommand);
                ElleZaAfkClient.LOG.info("[ElleZaAFK] /{} gonderildi (lobi probe)", cfg.lobbyProbeCommand);
                screenTimer = 0;
                go(State.PROBE_WAIT);
            }
            case PROBE_WAIT -> {
                // Any container screen opening counts as proof of the lobby.
                if (client.field_1755 instanceof class_476) {
                    // Bir menü açıldı -> gerçekten lobidesin.
                    ElleZaAfkClient.LOG.info("[ElleZaAFK] lobi dogrulandi, probe menusu kapatiliyor");
                    if (client.field_1724 != null) client.field_1724.method_7346();
                    uyar(client, "Lobiye dusuldu, tekrar '" + cfg.targetModeLabel + "' moduna giriliyor.");
                    menuRetries = 0;
                    screenTimer = 0;
                    // Tam akışı (menü → mod → AFK) yeniden başlat.
                    state = State.MENU_DELAY;
                    timer = 100;
                } else if (timer > 80) {
                    // ~4 sn'de menü acilmadi -> lobi degil -> hazir.
                    ElleZaAfkClient.LOG.info("[ElleZaAFK] lobi degil (probe menu acmadi), akis hazir");
                    state = State.DONE;
                }
            }
            default -> {}
        }
    }

    // ------------------------------------------------------------------
    // Yeniden baglanma
    // ------------------------------------------------------------------

    private static void tickReconnect(class_310 client, AfkConfig cfg) {
        // Being in a world cancels any pending reconnect.
        if (client.field_1687 != null) {
            reconnectAtMs = 0; // dunyadayiz, zamanlayici gereksiz
            return;
        }
        if (!cfg.enabled || !cfg.autoReconnect) { reconnectAtMs = 0; return; }

        class_437 ekran = client.field_1755;
        // Bagimiz koptu mu? (disconnect ekrani) Evet ise yeniden baglanmayi zamanla.
        if (ekran instanceof class_419 && reconnectAtMs <= 0) {
            // e.g. reconnectDelaySeconds 5 gives now + 5000 ms. The long 1000L keeps large delays
            // from overflowing int.
            reconnectAtMs = System.currentTimeMillis() + cfg.reconnectDelaySeconds * 1000L;
            ElleZaAfkClient.LOG.info("[ElleZaAFK] baglanti koptu, {} sn sonra yeniden denenecek", cfg.reconnectDelaySeconds);
        }
        if (reconnectAtMs <= 0) return; // bekleyen yeniden baglanma yok

        // Yalnizca disconnect/baslik/baglanti/ayar ekraninda ya da ekran yokken bekle.
        // Kullanici baska bir ekrana gecerse yeniden baglanma iptal edilir.
        boolean beklenenEkran = ekran instanceof class_419
                || ekran instanceof class_442
                || ekran instanceof class_412
                || ekran instanceof AfkConfigScreen
                || ekran == null;
        if (!beklenenEkran) { cancelReconnect(); return; }

        if (System.currentTimeMillis() < reconnectAtMs) return; // daha zamanı gelmedi

        // Cleared before connecting, so each disconnect gives one attempt. A blank address also
        // uses up the schedule until the next disconnect screen.
        reconnectAtMs = 0;
        String adres = cfg.serverAddress;
        if (adres.isBlank()) {
            ElleZaAfkClient.LOG.warn("[ElleZaAFK] sunucu adresi bos, yeniden baglanilmadi");
            return;
        }
        ElleZaAfkClient.LOG.info("[ElleZaAFK] yeniden baglaniliyor: {}", adres);
        class_642 info = new class_642("AesirMC", adres, class_642.class_8678.field_45611);
        class_412.method_36877(new class_442(), client, class_639.method_2950(adres), info, false, null);
    }

    // ------------------------------------------------------------------

    private static void go(State next) {
        // Resets timer; paths that need a different starting timer assign state and timer
        // directly.
        state = next;
        timer = 0;
    }

    private static class_1707 acikMenu(class_310 client) {
        // Returns null for any other screen; tick() treats that as "menu not open".
        if (client.field_1755 instanceof class_476 gcs) return gcs.method_17577();
        return null;
    }

    private static void send(class_310 client, String command) {
        // The command is dropped without notice when method_1562() is null.
        if (client.method_1562() != null) client.method_1562().method_45730(command);
    }

    /** Menü slotuna sol tık gönderir; istemci hazır değilse false döner. */
    private static boolean click(class_310 client, class_1707 handler, int slotIndex) {
        if (client.field_1761 == null || client.field_1724 == null) return false;
        client.field_1761.method_2906(handler.field_7763, slotIndex, 0, class_1713.field_7790, client.field_1724);
        return true;
    }

    private static void uyar(class_310 client, String mesaj) {
        if (client != null && client.field_1724 != null) {
            // The § formatting codes show the prefix in gold and the message in white. Nothing is
            // shown when there is no player.
            client.field_1724.method_7353(class_2561.method_43470("§6[ElleZa AFK] §f" + mesaj), false);
        }
    }

    /** Hotbar'da verilen esyanin slotunu dondurur, yoksa -1. */
    private static int hotbarSlot(class_310 client, String itemName) {
        // Only hotbar indices 0-8 are checked, and the first match wins. Names are compared in the
        // MenuScanner.itemName form.
        for (int i = 0; i < 9; i++) {
            class_1799 stack = client.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960() && itemName.equals(MenuScanner.itemName(stack))) return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------
    // Menu tarama
    // ------------------------------------------------------------------

    /** Oyuncu komutu gönderdiğinde: "AFK alanı" komutuysa GUI'sini öğrenmeyi seç. */
    public static void onCommandSent(String komut) {
        AfkConfig cfg = AfkConfig.get();
        // Both sides are normalised with Metin.norm, so the typed command matches the configured
        // one in that form.
        String temiz = Metin.norm(komut).trim();
        if (temiz.equals(Metin.norm(cfg.afkCommand))) {
            // Only a menu that fills before this deadline is learned as the AFK list.
            ogrenGuiBeklemeMs = System.currentTimeMillis() + 5000; // 5 sn zaman penceresi
        }
    }

    /**
     * Acik menuyu arkada tarar ve ogrenilen kayitlari gunceller.
     *
     * AFK komutundan sonraki 5 sn icinde acilan menu AFK listesi olarak,
     * basliginda "aesir" ya da "menu" gecen menu oyun modu listesi olarak taranir.
     */
    public static void passiveScan(class_310 client) {
        // Akis kendi menusunu yonetirken tarama yapilmaz.
        if (state == State.MENU_WAIT || state == State.AFK_FRAME || state == State.PROBE_WAIT) return;
        if (client.field_1755 instanceof class_476 gcs) {
            // Identity check: each opened screen is scanned at most once.
            if (lastScannedScreen == gcs) return;
            class_1707 handler = gcs.method_17577();
            // Not marked as scanned, so a later tick retries once the slots fill.
            if (!MenuScanner.dolu(handler)) return; // içerik gelene kadar bekle
            AfkConfig cfg = AfkConfig.get();
            // Yalnızca "AFK alanı" komutunun zaman penceresinde öğrenilir.
            if (ogrenGuiBeklemeMs > System.currentTimeMillis()) {
                // The window is used up by the first filled menu, even if it is not the expected
                // one.
                ogrenGuiBeklemeMs = 0;
                lastScannedScreen = gcs;
                MenuScanner.scanAfkItems(handler, cfg);
                uyar(client, "AFK menusu tarandi. Ayarlardan 'AFK esyasi' butonuyla hangisine tiklanacagini sec.");
                return;
            }
            // Pencere yok: baslik sunucu menusune benziyorsa oyun modlarini tara.
            String baslik = Metin.norm(gcs.method_25440().getString());
            // Not marked as scanned, so the title is checked again on every tick.
            if (!Metin.iceriyorHerhangi(baslik, "aesir", "menu")) return;
            lastScannedScreen = gcs;
            if (MenuScanner.scanModes(handler, cfg)) {
                uyar(client, "Menu tarandi, oyun modlari kaydedildi.");
            }
        } else {
            // Kap ekrani kapandi: sonraki ekran yeniden taranabilir.
            lastScannedScreen = null;
        }
    }
}
