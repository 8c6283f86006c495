import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 9: turned to landscape, each screen asks for portrait in the glyph font. */
public class LandscapeTest {

    /** White (glyph) pixels in the band across the middle of the screen, where the hint stands. */
    private static int hintPixels() {
        int[] screen = GameHost.paint();
        int width = GameHost.display().getCurrent().getWidth();
        // At 640 x 360 this is 230400 / 640 / 2 = row 180, so the band covers rows 140 to 219.
        int middle = screen.length / width / 2;
        int count = 0;
        for (int i = (middle - 40) * width; i < (middle + 40) * width; i++) {
            if (screen[i] == 0xffffff) {
                count++;
            }
        }
        return count;
    }

    private static void turn(int width, int height, boolean hint) throws Exception {
        GameHost.resize(width, height);
        // Lets the host finish what the resize queued before the state is checked.
        GameHost.settle(GameHost.display());
        assertEquals(hint, GameMIDlet.isWideScreen);
        // Any white pixel counts, so in portrait the band must hold no white at all.
        assertEquals(hint, hintPixels() > 0);
    }

    @Test
    public void eachScreenAsksForPortraitInLandscapeAndRestoresInPortrait() throws Exception {
        GameHost.start();
        turn(640, 360, true);
        turn(360, 640, false);
        GameHost.key(-5);
        GameHost.waitFor(MenuCanvas.class);
        turn(640, 360, true);
        turn(360, 640, false);
        GameHost.tap(200, 580);
        GameHost.waitFor(ScreenFlow.class);
        turn(640, 360, true);
        turn(360, 640, false);
    }
}
