/*
 * Checks the start sequence through the log and GameMIDlet's statics, then the glyph font's
 * per-character images.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 1: startApp, the ad at start, startApp again, then the language screen in the glyph font. */
public class StartTest {

    @Test
    public void startShowsTheLanguageScreenAfterTheStartAd() throws Exception {
        GameHost.start();
        // Logged by showAtStart, which then calls startApp again by reflection.
        GameHost.waitForLog("VservManager stand-in: no ad at start, appId YOUR_APP_ID");
        LanguageCanvas screen = GameHost.waitFor(LanguageCanvas.class);
        assertTrue(GameMIDlet.isStartInstanceRunning);
        assertNotNull(screen.langImage);

        // One image per character, and their widths differ: 10, 9 and 5 pixels, with a height of
        // 12.
        Image[] glyphs = GlyphFont.textToImages("Ab!");
        assertEquals(10, glyphs[0].getWidth());
        assertEquals(9, glyphs[1].getWidth());
        assertEquals(5, glyphs[2].getWidth());
        assertEquals(12, glyphs[0].getHeight());
    }
}
