/*
 * Each test starts a fresh game run, goes from the language screen to the menu and taps its Exit
 * to reach the exit screen. It then checks that both of that screen's buttons end the MIDlet.
 */
import org.junit.Before;
import org.junit.Test;

/** Job 6: the menu's Exit shows the exit screen, whose Exit and Download end the MIDlet. */
public class ExitScreenTest {

    @Before
    public void showExitScreen() throws Exception {
        GameHost.start();
        GameHost.key(-5);
        GameHost.waitFor(MenuCanvas.class);
        GameHost.tap(200, 580);
        GameHost.waitFor(ScreenFlow.class);
    }

    @Test
    public void exitEndsTheMidletAfterTheEndAd() throws Exception {
        GameHost.tap(30, 620);
        // The VservManager class logs this line in showAtEnd and then calls notifyDestroyed, so it
        // shows the end-ad path was taken.
        GameHost.waitForLog("VservManager stand-in: no ad at end, appId YOUR_APP_ID");
        GameHost.waitUntil("the MIDlet to end", () -> !GameHost.running());
    }

    @Test
    public void downloadAsksForTheMoreAppsPageAndEnds() throws Exception {
        GameHost.tap(300, 620);
        GameHost.waitForLog("MIDlet requests that the device handle the following URL: http://www.moreapps.example/moreapps.php");
        GameHost.waitUntil("the MIDlet to end", () -> !GameHost.running());
    }
}
