import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 3: the help and about pages open over the menu, by taps or keys, and back closes them. */
public class MenuTest {

    private static final int CENTRE = 320 * 360 + 180;

    @BeforeClass
    public static void startGame() throws Exception {
        GameHost.start();
        GameHost.key(-5);
        GameHost.waitFor(MenuCanvas.class);
    }

    private static MenuCanvas showMenu() throws Exception {
        MenuCanvas menu = new MenuCanvas(GameHost.midlet());
        GameHost.display().setCurrent(menu);
        GameHost.waitUntil("the new menu", () -> GameHost.display().getCurrent() == menu);
        return menu;
    }

    @Test
    public void tapsOpenHelpAndAboutAndBackClosesThem() throws Exception {
        showMenu();
        int menu = GameHost.paint()[CENTRE];
        GameHost.tap(50, 400);
        int help = GameHost.paint()[CENTRE];
        assertNotEquals(menu, help);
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
        MenuCanvas screen = showMenu();
        int down = screen.getKeyCode(Canvas.DOWN);
        int menu = GameHost.paint()[CENTRE];
        GameHost.key(down);
        GameHost.key(down);
        GameHost.key(-5);
        int help = GameHost.paint()[CENTRE];
        assertNotEquals(menu, help);
        GameHost.key(-5);
        assertEquals(menu, GameHost.paint()[CENTRE]);
        GameHost.key(down);
        GameHost.key(-5);
        int about = GameHost.paint()[CENTRE];
        assertNotEquals(menu, about);
        assertNotEquals(help, about);
        GameHost.key(-5);
        assertEquals(menu, GameHost.paint()[CENTRE]);

        showMenu();
        GameHost.key(screen.getKeyCode(Canvas.UP));
        GameHost.key(-5);
        GameHost.waitFor(ScreenFlow.class);
    }
}
