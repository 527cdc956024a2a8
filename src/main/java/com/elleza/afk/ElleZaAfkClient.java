/*
 * Connects client events to the AFK logic. Sent commands, joins, disconnects and non-overlay game
 * messages are forwarded to AutoJoin. Each end-of-tick runs AutoJoin's tick and passive scan, then
 * the two key-combo checks, then the jump-key step. Three static flags hold state between ticks:
 * two make each combo act once per press, and the third makes sure the jump key is released only
 * if this code pressed it. A HUD callback draws status lines, and every initialized screen gets a
 * key hook that opens or closes AfkConfigScreen, with class_419 screens also showing a reconnect
 * countdown.
 */
package com.elleza.afk;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_408;
import net.minecraft.class_419;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElleZaAfkClient implements ClientModInitializer {

    public static final String MOD_ID = "mshaiafk";
    public static final Logger LOG = LoggerFactory.getLogger("ElleZaAFK");

    /**
     * Remembers whether Ctrl+Left Shift+K was down on the previous tick, so oyunIciTus opens the
     * settings only when this goes from false to true and a held combo opens them once.
     */
    private static boolean kombinasyonBasili = false;
    /**
     * Edge flag for the J combo in otoSkTus; it is cleared while a screen is open, so a combo
     * still held when the screen closes toggles autoJump on the next tick.
     */
    private static boolean otoSkKombinasyonBasili = false;

    /** Zıplama tuşunu biz mi basılı tuttuk — kapanınca bir kez bırakmak için. */
    private static boolean otoSkUygulandi = false;

    @Override
    public void onInitializeClient() {
        AfkConfig.get(); // ayarları yükle

        // Kaynak paketi yeniden yüklemelerini izle.
        ResourceManagerHelper.get(class_3264.field_14188)
                .registerReloadListener(new ResourcePackWatcher());

        // Gönderilen komutlar AutoJoin'e iletilir
        ClientSendMessageEvents.COMMAND.register(AutoJoin::onCommandSent);

        // Sunucuya katılma/ayrılma döngüyü yönetir
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> AutoJoin.onJoin());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> AutoJoin.onDisconnect());

        // Sohbet mesajları (aksiyon çubuğu hariç) AutoJoin'e gider
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            if (!overlay) AutoJoin.onGameMessage(message.getString());
        });

        // otoSkTus runs before otoSkUygula, so a toggle made by the J combo is applied to the jump
        // key in the same tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            AutoJoin.tick(client);
            AutoJoin.passiveScan(client);
            oyunIciTus(client);
            otoSkTus(client);
            otoSkUygula(client);
        });

        // HUD durum satırı (oyuncu varken ve arayüz gizli değilken)
        HudRenderCallback.EVENT.register((ctx, tickCounter) -> {
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null || client.field_1690.field_1842) return;
            // y moves down 11 pixels only after the AutoJoin line is drawn, so the Oto SK line
            // sits at 4 when AutoJoin is idle and at 15 otherwise.
            int y = 4;
            if (AutoJoin.calisiyor()) {
                ctx.method_25303(client.field_1772, "ElleZa AFK \u00b7 " + AutoJoin.statusText(), 4, y, 0xFFFFD966);
                y += 11;
            }
            if (AfkConfig.get().autoJump) {
                ctx.method_25303(client.field_1772, "Oto SK \u00b7 acik", 4, y, 0xFF57D98A);
            }
        });

        // Her ekrana ayar kısayolunu bağla
        ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            // Ekran açıkken tuş kombinasyonunu yakala; sohbet ekranında yoksay.
            Compat.registerKeyHook(screen, (key, modifiers) -> {
                // Returning false passes the key on to the screen, which is how class_408 screens
                // still receive Ctrl+K as ordinary input.
                if (!kombinasyonMu(client, key, modifiers)) return false;
                if (screen instanceof class_408) return false;
                // On AfkConfigScreen the combo closes it; on any other screen that screen becomes
                // the parent of a new AfkConfigScreen, so the same keys toggle the settings.
                if (screen instanceof AfkConfigScreen) screen.method_25419();
                else client.method_1507(new AfkConfigScreen(screen));
                return true;
            });

            // Bağlantı kopma ekranında yeniden bağlanma sayacını göster.
            if (screen instanceof class_419) {
                ScreenEvents.afterRender(screen).register((scr, ctx, mouseX, mouseY, delta) -> {
                    int sn = AutoJoin.reconnectSecondsLeft();
                    // A negative count means no reconnect is pending, so nothing is drawn.
                    if (sn < 0) return;
                    String yazi = "ElleZa AFK \u00b7 " + sn + " sn sonra yeniden baglaniliyor";
                    ctx.method_25300(client.field_1772, yazi, scr.field_22789 / 2, 8, 0xFFFFD966);
                });
            }
        });

        LOG.info("[ElleZaAFK] yuklendi - ayarlar: Ctrl+Sol Shift+K, Oto SK: Ctrl+Sol Shift+J");
    }

    private void oyunIciTus(class_310 client) {
        // While a screen is open, the key hook handles the combo. Marking it held here keeps a combo
        // still held on return from firing again.
        if (client.field_1755 != null) { kombinasyonBasili = true; return; }
        boolean basili = tusBasili(client, GLFW.GLFW_KEY_K)
                && (tusBasili(client, GLFW.GLFW_KEY_LEFT_CONTROL) || tusBasili(client, GLFW.GLFW_KEY_RIGHT_CONTROL))
                && tusBasili(client, GLFW.GLFW_KEY_LEFT_SHIFT);
        // Opened from gameplay with a null parent.
        if (basili && !kombinasyonBasili) client.method_1507(new AfkConfigScreen(null));
        kombinasyonBasili = basili;
    }

    private void otoSkTus(class_310 client) {
        if (client.field_1755 != null) { otoSkKombinasyonBasili = false; return; }
        boolean basili = tusBasili(client, GLFW.GLFW_KEY_J)
                && (tusBasili(client, GLFW.GLFW_KEY_LEFT_CONTROL) || tusBasili(client, GLFW.GLFW_KEY_RIGHT_CONTROL))
                && tusBasili(client, GLFW.GLFW_KEY_LEFT_SHIFT);
        if (basili && !otoSkKombinasyonBasili) {
            AfkConfig cfg = AfkConfig.get();
            // Every toggle is saved at once, so each press writes the config.
            cfg.autoJump = !cfg.autoJump;
            cfg.save();
            if (client.field_1724 != null) {
                client.field_1724.method_7353(
                        class_2561.method_43470("\u00a76[Oto SK] \u00a7f" + (cfg.autoJump ? "acildi" : "kapandi")), true);
            }
            LOG.info("[ElleZaAFK] Oto SK {}", cfg.autoJump ? "acildi" : "kapandi");
        }
        otoSkKombinasyonBasili = basili;
    }

    /** Oto SK açıksa zıplama tuşunu basılı tutar, kapanınca bırakır. */
    private void otoSkUygula(class_310 client) {
        // The key is held only with autoJump on, field_1724 and field_1687 present and field_1755
        // null; opening any screen releases it.
        boolean zipla = AfkConfig.get().autoJump && client.field_1724 != null
                && client.field_1687 != null && client.field_1755 == null;
        if (zipla) {
            client.field_1690.field_1903.method_23481(true);
            otoSkUygulandi = true;
        } else if (otoSkUygulandi) {
            client.field_1690.field_1903.method_23481(false);
            otoSkUygulandi = false;
        }
    }

    private boolean kombinasyonMu(class_310 client, int key, int modifiers) {
        if (key != GLFW.GLFW_KEY_K) return false;
        // Ctrl is read from the modifier bits the hook passes in, while Left Shift is polled
        // directly, so Right Shift does not count here either.
        if ((modifiers & GLFW.GLFW_MOD_CONTROL) == 0) return false;
        return tusBasili(client, GLFW.GLFW_KEY_LEFT_SHIFT);
    }

    private boolean tusBasili(class_310 client, int key) {
        // All key polling goes through Compat.isKeyPressed.
        return Compat.isKeyPressed(client, key);
    }

    /** Ayar ekranını verilen üst ekranla açar. */
    public static void ayarlariAc(class_310 client, class_437 parent) {
        client.method_1507(new AfkConfigScreen(parent));
    }
}
