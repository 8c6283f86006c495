/*
 * Feeds accelerometer readings to the game as lines on a pipe that replaces standard input. It
 * checks that TiltDetector switches between states 121 "Searching" and 122 "IDIOT FOUND!!!",
 * including after going back to the menu and pressing Start again.
 */
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 4: the accelerometer's readings switch the tilt detector between searching and found. */
public class TiltDetectorTest {

    /**
     * The sensor Connection's reader thread reads lines from this pipe through System.in.
     */
    private static final PipedOutputStream readings = new PipedOutputStream();

    @BeforeClass
    public static void startGame() throws Exception {
        // Set before start, because the reader thread wraps System.in when it first runs.
        System.setIn(new PipedInputStream(readings));
        GameHost.start();
        GameHost.key(-5);
    }

    private static void read(String line) throws IOException {
        // The newline ends the line so readLine returns the reading.
        readings.write((line + "\n").getBytes("US-ASCII"));
        readings.flush();
    }

    private static void waitForState(final int state, final String text) throws InterruptedException {
        GameHost.waitUntil("state " + state + ", " + text, () -> TiltDetector.state == state
                && SplashCanvas.detector.loaded && text.equals(SplashCanvas.detector.statusText));
    }

    @Test
    public void levelReadingsFindTheIdiotAndTiltingSearchesAgainAfterBackAndStart() throws Exception {
        MenuCanvas menu = GameHost.waitFor(MenuCanvas.class);
        GameHost.tap(50, 250);
        GameHost.waitFor(SplashCanvas.class);
        waitForState(121, "Searching");
        // A tilted reading keeps the detector searching. The sleep lets the reader deliver it
        // before the unchanged state is checked.
        read("40 10 900");
        Thread.sleep(300);
        waitForState(121, "Searching");
        // A near-level reading switches to state 122.
        read("3 -5 980");
        waitForState(122, "IDIOT FOUND!!!");
        read("40 10 900");
        waitForState(121, "Searching");

        GameHost.key(-5);
        // Back must show a new MenuCanvas, not the first instance.
        GameHost.waitUntil("a new menu", () -> GameHost.display().getCurrent() instanceof MenuCanvas
                && GameHost.display().getCurrent() != menu);
        GameHost.tap(50, 250);
        GameHost.waitFor(SplashCanvas.class);
        waitForState(121, "Searching");
        // The second Start opens a new connection, and readings go to the listener set last.
        read("3 -5 980");
        waitForState(122, "IDIOT FOUND!!!");
        // The game keeps the axis values of the last reading.
        assertEquals(3, GameMIDlet.accelerometerX);
        assertEquals(-5, GameMIDlet.accelerometerY);
    }
}
