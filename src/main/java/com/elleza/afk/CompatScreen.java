package com.elleza.afk;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Sürüme özel ekran çağrılarını tek noktada toplar: oyunun fare tıklaması (method_25402) x, y ve düğme olarak
 * onMouseClick'e iletilir.
 */
public abstract class CompatScreen extends class_437 {

    protected CompatScreen(class_2561 title) {
        super(title);
    }

    /** Oyunun tıklama çağrısı; tıklama alınmazsa ekranın kendi işleyişine gider (ör. metin kutusu odaklanır). */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return onMouseClick(click.comp_4798(), click.comp_4799(), click.method_74245()) || super.method_25402(click, doubled);
    }

    /** Tıklama alındıysa true döner. */
    protected abstract boolean onMouseClick(double mouseX, double mouseY, int button);
}
