package com.elleza.afk;

import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3300;

/**
 * Kaynak yeniden yüklemelerinin zamanını kaydeder; son yüklemeden sonra
 * belirli bir süre geçtiğinde durumun oturduğu kabul edilir.
 */
public class ResourcePackWatcher implements SimpleSynchronousResourceReloadListener {

    private static final class_2960 ID = class_2960.method_60655(ElleZaAfkClient.MOD_ID, "pack_watcher");

    /** Son yeniden yüklemeden sonra beklenecek süre (ms). */
    private static final long SETTLE_MS = 2000L;

    /**
     * volatile because reloads and readers may run on different threads. At 0 no reload has
     * happened yet, so the time check passes at once.
     */
    private static volatile long lastReloadMs = 0L;

    @Override
    public class_2960 getFabricId() {
        return ID;
    }

    @Override
    public void method_14491(class_3300 manager) {
        lastReloadMs = System.currentTimeMillis();
    }

    /**
     * Oyuncu dünyadayken, ayar ekranı dışında bir ekran açık değilken ve son
     * yeniden yüklemeden beri SETTLE_MS geçmişse true döner.
     */
    public static boolean settled(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) return false;
        // The settings screen being open doesn't block settling.
        if (client.field_1755 != null && !(client.field_1755 instanceof AfkConfigScreen)) return false;
        // Strictly greater: after a reload at time t, this is true from t+2001 ms.
        return System.currentTimeMillis() - lastReloadMs > SETTLE_MS;
    }
}
