/*
 * Checks that both links on the menu go to platformRequest. The more-apps link leaves the game
 * running on the same menu, while the studio link ends the MIDlet.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 7: the menu hands the more-apps page to the phone, and the studio's page too, then ends. */
public class MoreAppsTest {

    @Test
    public void moreAppsAndTheStudioPageGoToPlatformRequest() throws Exception {
        GameHost.start();
        GameHost.key(-5);
        MenuCanvas menu = GameHost.waitFor(MenuCanvas.class);
        GameHost.tap(50, 340);
        GameHost.waitForLog("MIDlet requests that the device handle the following URL: http://www.moreapps.example/moreapps.php");
        // The same MenuCanvas instance must still be current, not a rebuilt one.
        assertTrue("the host could not open it, so the game goes on", GameHost.running()
                && GameHost.display().getCurrent() == menu);

        GameHost.tap(300, 630);
        GameHost.waitForLog("MIDlet requests that the device handle the following URL: http://www.facebook.com/examplestudio");
        GameHost.waitUntil("the MIDlet to end", () -> !GameHost.running());
    }
}
