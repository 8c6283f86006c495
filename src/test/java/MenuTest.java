/*
 * Checks which page the menu draws by comparing one pixel's colour before and after taps and keys.
 * It shows that the help and about pages differ from the menu and from each other, and that back
 * restores the menu. Both tests share one game run and show fresh MenuCanvas instances.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 3: the help and about pages open over the menu, by taps or keys, and back closes them. */
public class MenuTest {

    /**
     * Index of the pixel at column 180, row 320 of the 360 by 640 screen: 320 * 360 + 180 =
     * 115380.
     */
    private static final int CENTRE = 320 * 360 + 180;

    @BeforeClass
    public static void startGame() throws Exception {
        GameHost.start();
    }

    @Test
    public void tapsOpenHelpAndAboutAndBackClosesThem() throws Exception {
        GameHost.show(new MenuCanvas(GameHost.midlet()));
        int menu = GameHost.paint()[CENTRE];
        GameHost.tap(50, 400);
        int help = GameHost.paint()[CENTRE];
        assertNotEquals(menu, help);
        // The colour stays the same, so on the help page this tap does not act as the menu item at
        // that spot.
        GameHost.tap(200, 580);
        assertEquals(help, GameHost.paint()[CENTRE]);
        GameHost.tap(30, 580);
        assertEquals(menu, GameHost.paint()[CENTRE]);

        GameHost.tap(50, 490);
        int about = GameHost.paint()[CENTRE];
        assertNotEquals(menu, about);
        assertNotEquals(help, about);
        GameHost.tap(30, 580);
        assertEquals(menu, GameHost.paint()[CENTRE]);
    }

    @Test
    public void keysMoveThroughTheItemsAndWrapAround() throws Exception {
        MenuCanvas screen = GameHost.show(new MenuCanvas(GameHost.midlet()));
        // Asks the canvas for the host's key code of the DOWN game action rather than fixing a
        // number.
        int down = screen.getKeyCode(Canvas.DOWN);
        int menu = GameHost.paint()[CENTRE];
        GameHost.key(down);
        GameHost.key(down);
        GameHost.key(-5);
        int help = GameHost.paint()[CENTRE];
        assertNotEquals(menu, help);
        GameHost.key(-5);
        assertEquals(menu, GameHost.paint()[CENTRE]);
        // One more DOWN after closing help reaches about, so the selection is kept when the page
        // closes.
        GameHost.key(down);
        GameHost.key(-5);
        int about = GameHost.paint()[CENTRE];
        assertNotEquals(menu, about);
        assertNotEquals(help, about);
        GameHost.key(-5);
        assertEquals(menu, GameHost.paint()[CENTRE]);

        GameHost.show(new MenuCanvas(GameHost.midlet()));
        // On a fresh menu, UP from the starting item wraps around to the item that opens the exit
        // screen.
        GameHost.key(screen.getKeyCode(Canvas.UP));
        GameHost.key(-5);
        GameHost.waitFor(ScreenFlow.class);
    }
}
