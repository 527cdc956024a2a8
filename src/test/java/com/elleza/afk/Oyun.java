package com.elleza.afk;

import static org.junit.jupiter.api.Assertions.assertTrue;

import host.StandInServer;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_412;
import net.minecraft.class_442;
import net.minecraft.class_639;

/** Testlerin oyunu: mod her JVM'de bir kez fabric.mod.json'dan başlar; her test yeni istemci, sunucu ve ayar klasörü alır. */
final class Oyun {
    static class_310 client;
    static StandInServer server;
    /**
     * Makes startClient run only on the first yeni in the JVM.
     */
    private static boolean basladi;

    /** Ayarlar bu klasörden yeniden okunur (AfkConfig.get() gibi). */
    static AfkConfig ayarlar(Path klasor) throws Exception {
        FabricLoader.getInstance().configDir = klasor;
        // The cached AfkConfig.instance is cleared by reflection so get() loads again from the new
        // directory.
        Field instance = AfkConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return AfkConfig.get();
    }

    /** Varsayılan ayarlarla yeni istemci ve sunucu (null şifre: /login gerekmez); mod ilk seferde başlatılır. */
    static AfkConfig yeni(Path klasor, String sifre) throws Exception {
        // Deleting the file first makes every test start from default settings.
        Files.deleteIfExists(klasor.resolve("mshaiafk.json"));
        AfkConfig cfg = ayarlar(klasor);
        // Clears AutoJoin's static state left by an earlier test before the new client exists.
        AutoJoin.onDisconnect();
        AutoJoin.cancelReconnect();
        client = new class_310();
        server = new StandInServer(sifre);
        client.server = server;
        if (!basladi) {
            FabricLoader.getInstance().startClient();
            basladi = true;
        }
        return cfg;
    }

    static void baglan() {
        class_412.method_36877(new class_442(), client, class_639.method_2950("localhost"), null, false, null);
        client.tick();
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) client.tick();
    }

    static void bekle(BooleanSupplier kosul) {
        // Stops after 3000 ticks, then asserts, so a condition that never holds fails instead of
        // hanging.
        for (int i = 0; i < 3000 && !kosul.getAsBoolean(); i++) client.tick();
        assertTrue(kosul.getAsBoolean());
    }

    static void bekle(AutoJoin.State durum) {
        bekle(() -> AutoJoin.state() == durum);
    }

    static long gosterilen(String parca) {
        // Counts every message the current client has shown that contains the fragment.
        return client.shown.stream().filter(l -> l.contains(parca)).count();
    }

    static List<String> ekran() {
        return client.render().texts.stream().map(class_332.Drawn::text).toList();
    }

    /** Ekranda görünen yazıya tıklar. */
    static void tikla(String yazi) {
        // Clicks one pixel inside the first text drawn exactly as given, with button 0; it throws
        // if the text is not on screen.
        class_332.Drawn d = client.render().texts.stream().filter(t -> t.text().equals(yazi)).findFirst().orElseThrow();
        client.field_1755.method_25402(new class_11909(d.x() + 1, d.y() + 1, 0), false);
    }

    static void yaz(String metin) {
        // Typed characters go to the current screen, so a screen must be open.
        for (char c : metin.toCharArray()) client.field_1755.charTyped(c);
    }

    static void bas(int... tuslar) {
        for (int t : tuslar) client.press(t);
    }

    static void birak(int... tuslar) {
        for (int t : tuslar) client.release(t);
    }
}
