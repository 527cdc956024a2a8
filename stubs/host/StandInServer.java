/*
 * Stand-in game server (no Minecraft server is served here, and none is rebuilt): a lobby whose hotbar holds the
 * menu item, /login with a password, the mode menu, modes that can be full, the AFK area menu in an AFK mode, the
 * lobby probe command, an optional resource pack on join, and host calls that send the player back or kick them.
 */
package host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_476;
import net.minecraft.class_639;
import net.minecraft.class_746;
import net.minecraft.class_7923;

public final class StandInServer {
    public static final String LOBBY = "lobby";
    private static final String MENU_ITEM = "nether_star", AFK_MODE = "end_crystal", PROBE = "yükselt";

    /** Mode item → its name in the menu, in menu order; the host may take one out or mark one full. */
    public final Map<String, String> modes = new LinkedHashMap<>();
    public final Set<String> full = new HashSet<>();
    /** What the server saw: the commands, the address dialled, where the player is, the AFK area entered. */
    public final List<String> received = new ArrayList<>();
    public String address, place, afkArea;
    /** A resource pack sent on join; the ticks a menu takes to fill after it opens (negative: never). */
    public boolean resourcePack;
    public int fillTicks = 2;

    private final String password;
    private class_310 client;
    private final List<Runnable> inbox = new ArrayList<>();
    private boolean loggedIn;
    private class_1707 menu;
    private String menuKind;
    private Map<Integer, class_1799> pending;
    private int fillIn, syncId;

    /** A null password: the server needs no /login. */
    public StandInServer(String password) {
        this.password = password;
        modes.put("end_crystal", "§5§lASMP");
        modes.put("golden_sword", "§6§lTowny");
        modes.put("crying_obsidian", "§dBoxPVP");
        modes.put("diamond_shovel", "§bSkyblock");
        modes.put("iron_axe", "§aMMORPG");
        modes.put("netherite_sword", "§4Faction");
    }

    /** The client dials in; it joins the lobby on the next tick. */
    public void connect(class_310 client, class_639 address) {
        this.client = client;
        this.address = address.toString();
        inbox.add(() -> {
            loggedIn = false;
            if (resourcePack) ResourceManagerHelper.get(class_3264.field_14188).reload();
            moveTo(LOBBY);
        });
    }

    /** What the client sent since the last tick is handled now, as packets are; then a menu may fill. */
    public void tick() {
        List<Runnable> now = new ArrayList<>(inbox);
        inbox.clear();
        now.forEach(Runnable::run);
        if (menu != null && fillIn >= 0 && fillIn-- == 0) pending.forEach((slot, stack) -> menu.contents[slot] = stack);
    }

    public void command(String command) {
        received.add(command);
        inbox.add(() -> handleCommand(command));
    }

    public void useItem(class_1799 held) {
        inbox.add(() -> handleUse(held));
    }

    public void click(int syncId, int slot) {
        inbox.add(() -> handleClick(syncId, slot));
    }

    private void handleCommand(String command) {
        String[] words = command.split(" ", 2);
        if (words[0].equals("login")) {
            if (password == null || loggedIn) say("§eZaten giriş yaptın.");
            else if (words.length > 1 && words[1].equals(password)) {
                loggedIn = true;
                say("§aGiriş başarılı!");
            } else say("§cŞifre yanlış!");
        } else if (words[0].equals("afk") && AFK_MODE.equals(place)) {
            open("afk", "§8AFK Bölgeleri", Map.of(11, new class_1799("clock", "§eSpawn AFK"),
                    13, new class_1799("oak_sapling", "§aOrman AFK"), 15, new class_1799("iron_pickaxe", "§7Maden AFK")));
        } else if (words[0].equals(PROBE) && LOBBY.equals(place)) {
            open("probe", "§8Yükseltmeler", Map.of(13, new class_1799("experience_bottle", "§aSeviye")));
        } else say("§cBilinmeyen komut.");
    }

    /** A right-click with the held stack: the menu item in the lobby opens the mode menu, once logged in. */
    private void handleUse(class_1799 held) {
        if (!LOBBY.equals(place) || held.method_7960() || !MENU_ITEM.equals(id(held))) return;
        if (password != null && !loggedIn) {
            say("§cÖnce /login <şifre> ile giriş yap.");
            return;
        }
        Map<Integer, class_1799> items = new HashMap<>();
        int slot = 10;
        for (Map.Entry<String, String> mode : modes.entrySet()) {
            items.put(slot, new class_1799(mode.getKey(), mode.getValue()));
            slot += slot == 12 ? 2 : 1;
        }
        items.put(22, new class_1799("player_head", "§7Profil"));
        open("modes", "§5Aesir Menü", items);
    }

    /** A left click on a slot of the open menu. */
    private void handleClick(int syncId, int slot) {
        if (menu == null || syncId != menu.field_7763 || slot >= menu.contents.length) return;
        class_1799 stack = menu.contents[slot];
        if (stack.method_7960()) return;
        String item = id(stack), name = stack.method_7964().getString();
        if (menuKind.equals("modes") && modes.containsKey(item)) {
            if (full.contains(item)) say("§c" + name + " §cdolu, sıraya alındın.");
            else moveTo(item);
        } else if (menuKind.equals("afk") && !item.endsWith("_pane")) {
            afkArea = name.replaceAll("§.", "");
            menu = null;
            client.method_1507(null);
            say("§a" + afkArea + " bölgesine ışınlandın.");
        }
    }

    /** Host: the server sends the player back to the lobby (a server switch). */
    public void sendToLobby() {
        moveTo(LOBBY);
    }

    /** Host: the server kicks the player. */
    public void kick(String reason) {
        menu = null;
        place = null;
        client.disconnect(reason);
    }

    private void moveTo(String where) {
        place = where;
        menu = null;
        class_746 player = new class_746(client);
        if (LOBBY.equals(where)) player.method_31548().main[4] = new class_1799(MENU_ITEM, "§dOyun Menüsü");
        client.join(player);
    }

    /** Opens a three-row menu; its items, with filler panes around them, come fillTicks later. */
    private void open(String kind, String title, Map<Integer, class_1799> items) {
        menu = new class_1707(++syncId, 3, client.field_1724.method_31548());
        menuKind = kind;
        fillIn = fillTicks;
        pending = new HashMap<>(items);
        for (int i = 0; i < menu.contents.length; i++) pending.putIfAbsent(i, new class_1799("gray_stained_glass_pane", " "));
        client.method_1507(new class_476(menu, class_2561.method_43470(title)));
    }

    private void say(String message) {
        client.receive(message);
    }

    private static String id(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
    }
}
