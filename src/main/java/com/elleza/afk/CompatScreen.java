package com.elleza.afk;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Sürüme özel ekran çağrılarını tek noktada toplar: fare tıklamaları onMouseClick'e iletilir.
 */
public abstract class CompatScreen extends class_437 {

    protected CompatScreen(class_2561 title) {
        super(title);
    }

    /** Tıklama alınmazsa ekranın kendi işleyişine gider (ör. metin kutusu odaklanır). */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return onMouseClick(mouseX, mouseY, button) || super.mouseClicked(mouseX, mouseY, button);
    }

    /** Tıklama alındıysa true döner. */
    protected abstract boolean onMouseClick(double mouseX, double mouseY, int button);
}
