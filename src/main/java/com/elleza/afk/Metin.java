package com.elleza.afk;

import java.util.Locale;

/**
 * Metin normalleştirme ve eşleme yardımcıları.
 */
public final class Metin {
    private Metin() {}

    /** Renk kodlarını temizler, küçük harfe çevirir, Türkçe karakterleri ASCII'ye indirger. */
    public static String norm(String raw) {
        if (raw == null) return "";
        // Strips each section sign with the character after it, then lowercases with Locale.ROOT
        // so that 'I' becomes 'i' whatever the default locale is.
        String s = raw.replaceAll("§.", "").toLowerCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case 'ç' -> c = 'c';
                case 'ğ' -> c = 'g';
                case 'ı', 'i', 'İ' -> c = 'i';
                case 'ö' -> c = 'o';
                case 'ş' -> c = 's';
                case 'ü' -> c = 'u';
                case 'â', 'î', 'û' -> c = (c == 'â') ? 'a' : (c == 'î') ? 'i' : 'u';
                // Lowercasing 'İ' with Locale.ROOT yields 'i' followed by U+0307, so dropping that
                // mark leaves a plain 'i'.
                case '\u0307' -> { continue; } // birleşik üst nokta atlanır
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Patterns should already be passed through norm to match. No patterns gives false, and a null
     * text throws.
     */
    public static boolean iceriyorHerhangi(String normalize, String... kaliplar) {
        for (String k : kaliplar) {
            if (normalize.contains(k)) return true;
        }
        return false;
    }

    /** Renk kodlarını temizler ve kenar boşluklarını kırpar; null için boş döner. */
    public static String renksiz(String raw) {
        return raw == null ? "" : raw.replaceAll("§.", "").trim();
    }
}
