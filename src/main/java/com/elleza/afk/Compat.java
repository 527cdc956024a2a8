package com.elleza.afk;

import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_746;

/**
 * Sürüme özel oyun ve Fabric API çağrılarını tek noktada toplar.
 */
public final class Compat {
    private Compat() {}

    /** Hotbar seçim indeksini ayarlar (slot 0-8). */
    public static void setSelectedSlot(class_746 player, int slot) {
        // No range check here; callers pass indices 0-8 from hotbarSlot.
        player.method_31548().method_61496(slot);
    }

    /** Verilen tuşun şu an basılı olup olmadığını döndürür. */
    public static boolean isKeyPressed(class_310 client, int keyCode) {
        return class_3675.method_15987(client.method_22683(), keyCode);
    }

    /** Tuş işleyicisi: true dönerse tuş yutulur. */
    public interface KeyHandler {
        boolean onKey(int keyCode, int modifiers);
    }

    /**
     * Ekrana tuş dinleyicisi ekler; işleyici tuşu yutarsa ekrana iletilmez.
     */
    public static void registerKeyHook(class_437 screen, KeyHandler handler) {
        // allowKeyPress cancels the key when the callback returns false, hence the negation: a
        // consumed key never reaches the screen.
        ScreenKeyboardEvents.allowKeyPress(screen).register((scr, input) ->
            // Yutarsa iptal et (false), yutmazsa izin ver (true).
            !handler.onKey(input.comp_4795(), input.comp_4797())
        );
    }
}
