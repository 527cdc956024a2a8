/*
 * Tests that joining a server which sends a resource pack holds the flow in WAIT_PACK until the
 * pack settles or the timeout runs out.
 */
package com.elleza.afk;

import static com.elleza.afk.Oyun.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KaynakPaketiTest {
    @TempDir Path klasor;

    @Test
    void sunucuPaketiYerlesenceGirisBaslar() throws Exception {
        yeni(klasor, null);
        server.resourcePack = true;
        baglan();
        tick(20);
        assertEquals(AutoJoin.State.WAIT_PACK, AutoJoin.state());
        assertTrue(ekran().contains("ElleZa AFK \u00b7 texture pack bekleniyor"));
        Thread.sleep(2100);
        tick(1);
        assertEquals(AutoJoin.State.LOGIN_DELAY, AutoJoin.state());
    }

    @Test
    void zamanAsimindaBeklemeBiter() throws Exception {
        // With a 1-second timeout and no sleep, baglan's tick plus 19 leave the flow waiting, and
        // the 21st tick ends the wait.
        yeni(klasor, null).resourcePackTimeoutSeconds = 1;
        server.resourcePack = true;
        baglan();
        tick(19);
        assertEquals(AutoJoin.State.WAIT_PACK, AutoJoin.state());
        tick(1);
        assertEquals(AutoJoin.State.LOGIN_DELAY, AutoJoin.state());
    }
}
