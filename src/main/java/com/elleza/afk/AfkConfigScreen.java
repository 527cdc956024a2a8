/*
 * Builds a settings panel over the shared AfkConfig and lets the user toggle options, cycle
 * through choices, edit the server address and password, and start a connection. Each layout pass
 * rebuilds a list of Cell rows and positions them in a two-column grid, then centres the grid on
 * screen. Rendering and clicking both walk that same list, and each Cell reads and writes cfg
 * through its lambdas. Saving to disk happens only through kaydet, which runs on connect and on
 * close.
 */
package com.elleza.afk;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_412;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_639;
import net.minecraft.class_642;

public class AfkConfigScreen extends CompatScreen {

    /**
     * Colour constants used for the fills and text drawn in method_25394.
     */
    private static final int GOLGE = 0xC8000000, PANEL = 0xF21B2130, PANEL_KENAR = 0xFF313A50;
    private static final int SERIT = 0xFF222A3C, ACCENT = 0xFFFFC93C;
    private static final int BOLUM = 0xFF7E8AA6, AYRAC = 0x22FFFFFF;
    private static final int ROW_HOVER = 0x16FFFFFF;
    private static final int YAZI = 0xFFE7EAF2, YAZI_SOLUK = 0xFF8C93A6, DEGER = 0xFF79ADFF;
    private static final int SW_ON = 0xFF43B072, SW_OFF = 0xFF474F63, SW_KNOB = 0xFFF0F2F7;

    /**
     * Cell kinds. TOGGLE draws a switch, CYCLE draws a value with an arrow, and BUTON draws a
     * centred button whose hit area has no side margin.
     */
    private static final int TOGGLE = 0, CYCLE = 1, BUTON = 2;

    /**
     * Delay choices that sonrakiBekleme steps through in order, wrapping from the last back to the
     * first.
     */
    private static final int[] BEKLEME_SECENEKLERI = {10, 15, 30, 60, 120};

    private final class_437 parent;
    private final AfkConfig cfg = AfkConfig.get();
    private final List<Cell> cells = new ArrayList<>();

    private class_342 fldAddress, fldPassword;
    /**
     * Holds the real password text. While it is hidden, the field shows only bullets, so the field
     * text cannot be the source of truth.
     */
    private String password;
    private boolean showPassword;

    private int panelX, panelY, panelW, panelH, bolumSayac;

    public AfkConfigScreen(class_437 parent) {
        super(class_2561.method_43470("ElleZa AFK"));
        this.parent = parent;
        this.password = cfg.password;
    }

    /**
     * One clickable row. label, value, durum and enabled are re-evaluated on every frame, so the
     * row always reflects the live cfg state without being rebuilt.
     */
    private class Cell {
        int kind, x, y, w, h;
        Supplier<String> label;
        Supplier<String> value;
        BooleanSupplier durum;
        BooleanSupplier enabled;
        Runnable onClick;
    }

    /**
     * Registers the cell in cells in creation order. That order decides draw order and which cell
     * wins a click when hit areas overlap.
     */
    private Cell add(int kind, Supplier<String> label, Supplier<String> value,
                     BooleanSupplier durum, BooleanSupplier enabled, Runnable onClick) {
        Cell c = new Cell();
        c.kind = kind; c.label = label; c.value = value; c.durum = durum;
        c.enabled = enabled; c.onClick = onClick;
        cells.add(c);
        return c;
    }

    private Cell toggle(String etiket, BooleanSupplier durum, BooleanSupplier aktif, Runnable tikla) {
        return add(TOGGLE, () -> etiket, null, durum, aktif, tikla);
    }

    private Cell cycle(Supplier<String> etiket, Supplier<String> deger, BooleanSupplier aktif, Runnable tikla) {
        return add(CYCLE, etiket, deger, null, aktif, tikla);
    }

    /**
     * Rebuilds everything on each layout pass, so it can run again while the screen is open. Text
     * typed into the old fields is captured first so it survives the rebuild.
     */
    @Override
    protected void method_25426() {
        // The field holds the real password only while it is shown. While hidden it holds bullets
        // and is not read back.
        if (fldPassword != null && showPassword) password = fldPassword.method_1882();
        // Yeniden yerleşimde yazılan adresi koru.
        if (fldAddress != null && !fldAddress.method_1882().isBlank()) {
            cfg.serverAddress = fldAddress.method_1882().trim();
        }
        // Cells and the section counter must be reset, or a second layout would add duplicate rows
        // and bolum would stop recording positions.
        cells.clear();
        bolumSayac = 0;
        int pad = 14, headerH = 34;
        this.panelW = 300;
        // Centres the fixed 300 px panel. For example, a width of 854 gives panelX 277.
        this.panelX = (this.field_22789 - this.panelW) / 2;

        Cell c1 = toggle("Otomatik giris", () -> cfg.enabled, () -> true,
                () -> cfg.enabled = !cfg.enabled);
        Cell c2 = toggle("Otomatik /login", () -> cfg.autoLogin, () -> true,
                () -> cfg.autoLogin = !cfg.autoLogin);
        Cell c3 = toggle("Yeniden baglan", () -> cfg.autoReconnect, () -> true,
                () -> cfg.autoReconnect = !cfg.autoReconnect);
        Cell c4 = cycle(() -> "Bekleme", () -> cfg.reconnectDelaySeconds + " sn",
                () -> cfg.autoReconnect, this::sonrakiBekleme);

        Cell m1 = cycle(() -> "Hedef mod", () -> kisalt(cfg.targetModeLabel, 12),
                () -> true, this::sonrakiMod);
        Cell m2 = toggle("AFK alani", () -> cfg.afkArea,
                () -> cfg.afkSupported(cfg.targetModeItem), () -> {
                    // Re-checks support even though the enabled supplier already gates clicks, so
                    // afkArea cannot be switched on for a mode outside afkSupportedModes.
                    if (cfg.afkSupported(cfg.targetModeItem)) cfg.afkArea = !cfg.afkArea;
                });
        // AFK bölgesi yalnızca destekli mod, açık alan ve bilinen bölgeler varken seçilebilir.
        Cell m3 = cycle(this::afkBolgeEtiket, this::afkBolgeDeger,
                () -> cfg.afkSupported(cfg.targetModeItem) && cfg.afkArea
                        && !cfg.discoveredAfkItems.isEmpty(),
                this::sonrakiAfkBolge);

        Cell e1 = toggle("Texture pack bekle", () -> cfg.waitForResourcePack, () -> true,
                () -> cfg.waitForResourcePack = !cfg.waitForResourcePack);
        Cell e2 = toggle("Lobi rejoin", () -> cfg.lobbyRejoin, () -> true,
                () -> cfg.lobbyRejoin = !cfg.lobbyRejoin);
        Cell e3 = toggle("Oto SK", () -> cfg.autoJump, () -> true,
                () -> cfg.autoJump = !cfg.autoJump);

        int gx = panelX + pad;
        // Two columns with a 12 px gutter. (300 − 28 − 12) / 2 = 130, so the right column starts
        // at gx + 142.
        int colW = (panelW - pad * 2 - 12) / 2;
        int rowH = 15;
        int rowGap = 2;
        int secGap = 9;
        int secHead = 9;

        // Trace of the layout: y runs 40 → 49 (section) → 66 → 83, then +7 → 90 → 99 → 116 → 133,
        // then +7 → 140 → 149 → 166 → 183. That puts fldY at 191.
        int y = headerH + 6;
        y = bolum(y, secHead);                          // "BAGLANTI"
        y = satir(y, c1, c2, gx, colW, rowH, rowGap);
        y = satir(y, c3, c4, gx, colW, rowH, rowGap);

        // Subtracts rowGap because satir already added it after the last row.
        y += secGap - rowGap;
        y = bolum(y, secHead);                          // "MOD"
        y = satir(y, m1, m2, gx, colW, rowH, rowGap);
        y = satir(y, m3, null, gx, colW, rowH, rowGap);

        y += secGap - rowGap;
        y = bolum(y, secHead);                          // "EKSTRA"
        y = satir(y, e1, e2, gx, colW, rowH, rowGap);
        y = satir(y, e3, null, gx, colW, rowH, rowGap);

        // Buraya kadar konumlar panele göre; panel yüksekliği bilinince ekrana kaydırılır.
        int fldY = y + 8;
        int fldLeft = gx;
        int fldW = panelW - pad * 2;
        int btnYrel = fldY + 58;
        // With the trace above, btnYrel is 249 and panelH is 249 + 18 + 10 = 277.
        panelH = btnYrel + 18 + 10;

        // Keeps the panel top at least 4 px from the edge when the screen is shorter than the
        // panel. For example, a height of 480 gives panelY 101.
        this.panelY = Math.max(4, (this.field_22790 - panelH) / 2);
        // Only the cells created so far were placed relative to the panel. The password toggle and
        // bottom buttons are added after this loop with absolute coordinates, so they must not be
        // shifted.
        for (Cell c : cells) c.y += panelY;
        this.bolumY = new int[] {bolumYrel[0] + panelY, bolumYrel[1] + panelY, bolumYrel[2] + panelY};
        int rfldY = panelY + fldY;

        fldAddress = new class_342(field_22793, fldLeft, rfldY + 9, fldW, 14, class_2561.method_43470("adres"));
        fldAddress.method_1880(120);
        // Refilled from cfg.serverAddress, which already holds any non-blank address typed before
        // this layout pass.
        fldAddress.method_1852(cfg.serverAddress);
        method_25429(fldAddress);

        fldPassword = new class_342(field_22793, fldLeft, rfldY + 34, fldW - 58, 14, class_2561.method_43470("sifre"));
        fldPassword.method_1880(64);
        fldPassword.method_1852(showPassword ? password : maskele(password));
        fldPassword.method_1888(showPassword);
        method_25429(fldPassword);

        Cell showBtn = add(BUTON, () -> showPassword ? "gizle" : "goster", null, null, () -> true, () -> {
            // Reads the visible text back before hiding it. Otherwise edits made while the
            // password was shown would be replaced by the old value.
            if (showPassword) password = fldPassword.method_1882();
            showPassword = !showPassword;
            fldPassword.method_1852(showPassword ? password : maskele(password));
            fldPassword.method_1888(showPassword);
        });
        // Sits beside the password field, which is fldW − 58 wide. The button starts at fldW − 52,
        // leaving a 6 px gap.
        showBtn.x = fldLeft + fldW - 52; showBtn.y = rfldY + 33; showBtn.w = 52; showBtn.h = 16;

        int btnY = panelY + btnYrel;
        // With fldW 272, each bottom button is (272 − 10) / 2 = 131 px wide.
        int btnW = (fldW - 10) / 2;
        // Enabled only under the same condition that baglan checks before connecting.
        Cell bBaglan = add(BUTON, () -> "Baglan", null, null,
                () -> field_22787 != null && field_22787.field_1687 == null, this::baglan);
        bBaglan.x = fldLeft; bBaglan.y = btnY; bBaglan.w = btnW; bBaglan.h = 18;
        Cell bKapat = add(BUTON, () -> "Kaydet & kapat", null, null, () -> true, this::method_25419);
        bKapat.x = fldLeft + btnW + 10; bKapat.y = btnY; bKapat.w = btnW; bKapat.h = 18;
    }

    private final int[] bolumYrel = new int[3];
    private int[] bolumY = new int[3];

    /**
     * Records the y position of a section title and returns the y just below it. Only the first
     * three calls are stored, matching the three names drawn in method_25394.
     */
    private int bolum(int y, int h) {
        if (bolumSayac < bolumYrel.length) bolumYrel[bolumSayac++] = y;
        return y + h;
    }

    /**
     * Places one or two cells on a row and returns the y for the next row. A null argument leaves
     * that column empty.
     */
    private int satir(int y, Cell sol, Cell sag, int gx, int colW, int rowH, int rowGap) {
        if (sol != null) { sol.x = gx; sol.y = y; sol.w = colW; sol.h = rowH; }
        if (sag != null) { sag.x = gx + colW + 12; sag.y = y; sag.w = colW; sag.h = rowH; }
        return y + rowH + rowGap;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        class_327 tr = this.field_22793;
        ctx.method_25294(0, 0, field_22789, field_22790, GOLGE);
        ctx.method_25294(panelX - 1, panelY - 1, panelX + panelW + 1, panelY + panelH + 1, PANEL_KENAR);
        ctx.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, PANEL);
        ctx.method_25294(panelX, panelY, panelX + panelW, panelY + 34, SERIT);
        ctx.method_25294(panelX, panelY + 34, panelX + panelW, panelY + 35, ACCENT);
        ctx.method_25303(tr, "ElleZa AFK", panelX + 14, panelY + 8, ACCENT);
        ctx.method_51433(tr, "AesirMC otomatik AFK", panelX + 14, panelY + 20, YAZI_SOLUK, false);

        String durum = AutoJoin.statusText();
        int sn = AutoJoin.reconnectSecondsLeft();
        // A negative value from reconnectSecondsLeft adds nothing to the status text.
        if (sn >= 0) durum += " " + sn + "sn";
        int dRenk = AutoJoin.state() == AutoJoin.State.FAILED ? 0xFFEB6F6F
                : AutoJoin.state() == AutoJoin.State.DONE ? SW_ON : YAZI_SOLUK;
        int dw = tr.method_1727(durum);
        // Small status dot drawn just left of the status text. Its colour is red for FAILED, green
        // for DONE, and muted for any other state.
        ctx.method_25294(panelX + panelW - 20 - dw, panelY + 13,
                panelX + panelW - 20 - dw + 4, panelY + 17, dRenk);
        ctx.method_51433(tr, durum, panelX + panelW - 14 - dw, panelY + 13, dRenk, false);

        String[] adlar = {"BAGLANTI", "MOD", "EKSTRA"};
        for (int i = 0; i < bolumY.length; i++) {
            ctx.method_51433(tr, adlar[i], panelX + 14, bolumY[i], BOLUM, false);
        }

        for (Cell c : cells) {
            boolean aktif = c.enabled.getAsBoolean();
            boolean hover = aktif && icinde(c, mouseX, mouseY);
            if (c.kind == BUTON) {
                // Chooses the accent background by label prefix. Among the labels set here, only
                // "Baglan" matches.
                boolean vurgu = c.label.get().startsWith("Baglan");
                int bg = !aktif ? 0x0AFFFFFF
                        : hover ? (vurgu ? 0x44FFC93C : ROW_HOVER)
                        : (vurgu ? 0x24FFC93C : 0x14FFFFFF);
                ctx.method_25294(c.x, c.y, c.x + c.w, c.y + c.h, bg);
                ctx.method_25294(c.x, c.y, c.x + c.w, c.y + 1, aktif ? ACCENT : PANEL_KENAR);
                int renk = !aktif ? YAZI_SOLUK : hover ? ACCENT : YAZI;
                ctx.method_25300(tr, c.label.get(),
                        c.x + c.w / 2, c.y + (c.h - 8) / 2, renk);
                continue;
            }

            // The hover band covers the same widened area that icinde tests, except that it ends 1
            // px higher.
            if (hover) ctx.method_25294(c.x - 4, c.y - 2, c.x + c.w + 4, c.y + c.h - 1, ROW_HOVER);

            int ty = c.y + (c.h - 8) / 2;
            ctx.method_51433(tr, c.label.get(), c.x, ty, aktif ? YAZI : YAZI_SOLUK, false);

            if (c.kind == TOGGLE) {
                // A disabled toggle is always drawn off, whatever its stored value.
                switchCiz(ctx, c.x + c.w - 22, c.y + (c.h - 12) / 2,
                        aktif && c.durum.getAsBoolean(), aktif);
            } else {
                String v = c.value.get();
                int vw = tr.method_1727(v);
                int vr = aktif ? DEGER : YAZI_SOLUK;
                ctx.method_51433(tr, v, c.x + c.w - vw - 8, ty, vr, false);
                ctx.method_51433(tr, "›", c.x + c.w - 4, ty,
                        aktif ? YAZI_SOLUK : 0xFF555C6E, false);
            }
        }

        ctx.method_51433(tr, "Sunucu adresi", fldAddress.method_46426(), fldAddress.method_46427() - 10, YAZI_SOLUK, false);
        ctx.method_51433(tr, "Sifre", fldPassword.method_46426(), fldPassword.method_46427() - 10, YAZI_SOLUK, false);

        fldAddress.method_25394(ctx, mouseX, mouseY, delta);
        fldPassword.method_25394(ctx, mouseX, mouseY, delta);
        ctx.method_25300(tr, "yapan: ElleZa", panelX + panelW / 2, panelY + panelH - 11, 0xFF585F70);
    }

    private void switchCiz(class_332 ctx, int x, int y, boolean on, boolean aktif) {
        int w = 22, h = 12;
        int track = !aktif ? 0xFF3A4154 : on ? SW_ON : SW_OFF;
        // Two rectangles, each trimmed by one pixel on a different axis, leave the track corners
        // unfilled.
        ctx.method_25294(x + 1, y, x + w - 1, y + h, track);
        ctx.method_25294(x, y + 1, x + w, y + h - 1, track);
        // The knob is 9 px wide. It sits at x + 11 when on and at x + 1 when off.
        int kx = on ? x + w - 11 : x + 1;
        int kc = aktif ? SW_KNOB : 0xFF9AA0AE;
        ctx.method_25294(kx + 1, y + 1, kx + 10, y + h - 1, kc);
    }

    /**
     * Rows get 4 px of extra hit area on each side and 2 px above, while buttons use their exact
     * width. The bottom edge is exclusive.
     */
    private boolean icinde(Cell c, double mx, double my) {
        int x0 = (c.kind == BUTON) ? c.x : c.x - 4;
        int x1 = (c.kind == BUTON) ? c.x + c.w : c.x + c.w + 4;
        return mx >= x0 && mx < x1 && my >= c.y - 2 && my < c.y + c.h;
    }

    @Override
    protected boolean onMouseClick(double mouseX, double mouseY, int button) {
        // Only button 0 is handled. Any other button returns false.
        if (button != 0) return false;
        for (Cell c : cells) {
            // Disabled cells are skipped rather than consuming the click. The first matching cell
            // in list order runs and stops the search.
            if (c.enabled.getAsBoolean() && icinde(c, mouseX, mouseY)) {
                c.onClick.run();
                return true;
            }
        }
        return false;
    }

    private String afkBolgeEtiket() {
        return "AFK bolgesi";
    }

    /**
     * Shows the AFK command when no regions have been discovered, "sec" when none is chosen yet,
     * and otherwise the label cut to 10 characters.
     */
    private String afkBolgeDeger() {
        if (cfg.discoveredAfkItems.isEmpty()) return "/" + cfg.afkCommand;
        if (cfg.afkAreaLabel.isEmpty()) return "sec";
        return kisalt(cfg.afkAreaLabel, 10);
    }

    private void sonrakiMod() {
        List<AfkConfig.ModeEntry> l = cfg.discoveredModes;
        if (l.isEmpty()) return;
        int i = 0;
        // If the current target is not in the list, i stays 0, so the next pick is the second
        // entry. For example, with the six defaults, golden_sword at index 1 advances to
        // crying_obsidian.
        for (int j = 0; j < l.size(); j++) if (l.get(j).item.equals(cfg.targetModeItem)) { i = j; break; }
        AfkConfig.ModeEntry s = l.get(Math.floorMod(i + 1, l.size()));
        cfg.targetModeItem = s.item;
        cfg.targetModeLabel = s.label;
        // Leaving a supported mode clears afkArea, so afkActiveForTarget becomes false for the new
        // target.
        if (!cfg.afkSupported(cfg.targetModeItem)) cfg.afkArea = false;
    }

    private void sonrakiAfkBolge() {
        List<AfkConfig.ModeEntry> l = cfg.discoveredAfkItems;
        if (l.isEmpty()) return;
        // Starting from −1 means a missing or unmatched label selects entry 0. floorMod also wraps
        // the last entry back to 0.
        int i = -1;
        for (int j = 0; j < l.size(); j++) if (l.get(j).label.equals(cfg.afkAreaLabel)) { i = j; break; }
        AfkConfig.ModeEntry s = l.get(Math.floorMod(i + 1, l.size()));
        cfg.afkAreaLabel = s.label;
        cfg.afkAreaItem = s.item;
        cfg.afkAreaSlot = s.slot;
    }

    /**
     * For example, 30 advances to 60 and 120 wraps to 10. Any value not in the list, such as 45,
     * is reset to 30.
     */
    private void sonrakiBekleme() {
        for (int i = 0; i < BEKLEME_SECENEKLERI.length; i++) {
            if (BEKLEME_SECENEKLERI[i] == cfg.reconnectDelaySeconds) {
                cfg.reconnectDelaySeconds = BEKLEME_SECENEKLERI[(i + 1) % BEKLEME_SECENEKLERI.length];
                return;
            }
        }
        cfg.reconnectDelaySeconds = 30;
    }

    /**
     * Saves first, so the address and password are written to disk even when no connection is
     * started.
     */
    private void baglan() {
        kaydet();
        if (field_22787 == null || field_22787.field_1687 != null) return;
        String adres = cfg.serverAddress;
        if (adres.isBlank()) return;
        // Builds a server entry from the saved address and passes it, with the parsed address, to
        // class_412.method_36877. A blank address returns before this point.
        class_642 info = new class_642("AesirMC", adres, class_642.class_8678.field_45611);
        class_412.method_36877(new class_442(), field_22787,
                class_639.method_2950(adres), info, false, null);
    }

    /**
     * Blank address text never overwrites cfg.serverAddress, so clearing the field keeps the
     * previous address.
     */
    private void kaydet() {
        String adres = fldAddress.method_1882().trim();
        if (!adres.isBlank()) cfg.serverAddress = adres;
        if (showPassword) password = fldPassword.method_1882();
        cfg.password = password;
        cfg.save();
    }

    /**
     * Runs for the "Kaydet & kapat" button. It saves before switching back to the screen given to
     * the constructor.
     */
    @Override
    public void method_25419() {
        kaydet();

        if (field_22787 != null) field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() { return false; }

    /**
     * Cuts text longer than max to max − 1 characters plus an ellipsis. For example, a
     * 15-character label with max 12 becomes 11 characters plus "…". Null becomes empty.
     */
    private static String kisalt(String s, int max) {
        if (s == null) return "";
        return s.length() > max ? s.substring(0, max - 1) + "…" : s;
    }

    /**
     * One bullet per character, so the length is visible but not the content. For example, "abc"
     * becomes three bullets.
     */
    private static String maskele(String s) {
        return "•".repeat(s.length());
    }
}
