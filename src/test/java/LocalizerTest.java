/*
 * Checks that Localizer.translate reads the global GameMIDlet.language on each call. Unknown codes
 * give the English text, and strings without a translation come back unchanged.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocalizerTest {

    @Test
    public void searchingIsTranslatedForEachLanguageAndAnythingElseIsKept() {
        String[][] translations = { { "en", "Searching" }, { "ge", "Suche läuft" }, { "tu", "Arıyor" },
                { "vi", "Đang tìm" }, { "in", "Sedang mencari" }, { "ar", "بحث" }, { "sp", "Buscando" },
                { "xx", "Searching" } };
        for (String[] translation : translations) {
            GameMIDlet.language = translation[0];
            assertEquals(translation[1], Localizer.translate("Searching"));
        }
        GameMIDlet.language = "ge";
        assertEquals("IDIOT FOUND!!!", Localizer.translate("IDIOT FOUND!!!"));
    }
}
