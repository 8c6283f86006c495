/*
 * Checks that the ad fetched through the HTTP proxy properties is drawn at the top of the menu and
 * that a tap on it requests its link. It also checks that a No Ad answer clears an earlier banner.
 * Both tests share one game run, so GameMIDlet's ad statics carry over between them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** Job 8: the ad is fetched from the ad network (its stand-in, through a proxy setting) and shown. */
public class AdBannerTest {

    private HttpServer adNetwork;

    @BeforeClass
    public static void startGame() throws Exception {
        GameHost.start();
        GameHost.key(-5);
        GameHost.waitFor(MenuCanvas.class);
    }

    @After
    public void stopAdNetwork() {
        adNetwork.stop(0);
    }

    /** Starts the ad network's stand-in, then fetches the ad as the game does at start and at each Start. */
    private void fetchAdFrom(String link) throws Exception {
        // Port 0 lets the system pick a free port, and the proxy port is then read back from the
        // bound address.
        adNetwork = AdServer.start(0, link);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(adNetwork.getAddress().getPort()));
        GameHost.midlet().refreshAd();
    }

    @Test
    public void theBannerShowsAtTheTopOfTheMenuAndATapFollowsItsLink() throws Exception {
        fetchAdFrom("http://ads.example/click?id=7&src=game");
        GameHost.waitUntil("the banner", () -> GameMIDlet.adImage != null && !"noAd".equals(GameMIDlet.adFlag));
        assertEquals("http://ads.example/click?id=7&src=game", GameMIDlet.adFlag);
        // Pixel at row 10, column 180 of the 360-wide screen (10 * 360 + 180 = 3780) lies inside
        // the banner, which AdServer fills with Color.LIGHT_GRAY, that is 0xc0c0c0.
        assertEquals(0xc0c0c0, GameHost.paint()[10 * 360 + 180]);

        GameHost.tap(180, 10);
        // The page carried the link with & written as &amp;, so this line shows the game passes on
        // the unescaped link.
        GameHost.waitForLog("MIDlet requests that the device handle the following URL: http://ads.example/click?id=7&src=game");
    }

    @Test
    public void noAdLeavesTheMenuWithoutABanner() throws Exception {
        // An earlier banner and link are set first, so the assertion shows the No Ad answer clears
        // both.
        GameMIDlet.adImage = Image.createImage(10, 10);
        GameMIDlet.adFlag = "http://ads.example/earlier";
        fetchAdFrom(null);
        GameHost.waitUntil("the No Ad answer", () -> "noAd".equals(GameMIDlet.adFlag));
        assertNull(GameMIDlet.adImage);
    }
}
