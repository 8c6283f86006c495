/*
 * Checks how the language screen maps taps and key -5 to a language code in GameMIDlet.language
 * before showing the menu. Both tests share one game run and each shows a fresh LanguageCanvas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 2: a row of the language screen sets the language and shows the menu in it. */
public class LanguageTest {

    @BeforeClass
    public static void startGame() throws Exception {
        GameHost.start();
    }

    @Test
    public void aTapOnARowShowsTheMenuInThatLanguage() throws Exception {
        GameHost.show(new LanguageCanvas(GameHost.midlet()));
        GameHost.tap(100, 180);
        MenuCanvas menu = GameHost.waitFor(MenuCanvas.class);
        assertEquals("tu", GameMIDlet.language);
        assertNotNull(menu.menuImage);
    }

    @Test
    public void selectTakesTheFirstRowAndTheEighthRowFallsBackToEnglish() throws Exception {
        LanguageCanvas screen = GameHost.show(new LanguageCanvas(GameHost.midlet()));
        // Preset to a code other than the expected one, so the later assertion proves the screen
        // wrote the language.
        GameMIDlet.language = "sp";
        GameHost.tap(100, 84);
        // tap waits for the event queue to run, so an unchanged current screen means the tap was
        // handled and picked nothing.
        assertSame("a tap between rows picks nothing", screen, GameHost.display().getCurrent());
        GameHost.key(-5);
        GameHost.waitFor(MenuCanvas.class);
        assertEquals("en", GameMIDlet.language);

        GameHost.show(new LanguageCanvas(GameHost.midlet()));
        GameMIDlet.language = "sp";
        // Per the test's name, this is the eighth row, whose language code falls back to "en".
        GameHost.tap(100, 500);
        GameHost.waitFor(MenuCanvas.class);
        assertEquals("en", GameMIDlet.language);
    }
}
