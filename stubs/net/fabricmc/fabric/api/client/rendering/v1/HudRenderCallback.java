// Stand-in for Fabric API's HUD render event.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT =
            new Event<>(ls -> (ctx, tickCounter) -> ls.forEach(l -> l.onHudRender(ctx, tickCounter)));

    void onHudRender(class_332 ctx, Object tickCounter);
}
