/*
 * Host example (stand-in for the game): starts the mod from fabric.mod.json as the loader does, reloads resources
 * as the game does at start, joins the stand-in server, ticks the client 20 times a second and prints the HUD
 * whenever it changes, until the flow rests or a minute and a half has passed. Argument: the server's password.
 */
package host;

import com.elleza.afk.AutoJoin;
import java.nio.file.Path;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_332;
import net.minecraft.class_412;
import net.minecraft.class_442;
import net.minecraft.class_639;

public final class Example {
    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        FabricLoader.getInstance().configDir = Path.of("run", "config");
        class_310 client = new class_310();
        client.server = new StandInServer(args.length > 0 ? args[0] : null);
        FabricLoader.getInstance().startClient();
        ResourceManagerHelper.get(class_3264.field_14188).reload();
        client.method_1507(new class_442());
        class_412.method_36877(new class_442(), client, class_639.method_2950("localhost"), null, false, null);

        String hud = "";
        for (long end = System.currentTimeMillis() + 90_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            client.tick();
            class_332 ctx = new class_332();
            HudRenderCallback.EVENT.invoker().onHudRender(ctx, null);
            StringBuilder frame = new StringBuilder();
            for (class_332.Drawn d : ctx.texts) frame.append(frame.length() > 0 ? " | " : "").append(d.text());
            if (!frame.toString().equals(hud)) System.out.println("[hud] " + (hud = frame.toString()));
            AutoJoin.State state = AutoJoin.state();
            if (state == AutoJoin.State.DONE || state == AutoJoin.State.FAILED) break;
        }
    }
}
