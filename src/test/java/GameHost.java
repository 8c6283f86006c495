import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;
import org.microemu.log.LoggingEvent;

/** Runs the MIDlet in MicroEmulator's Headless host, sharing its statics with the tests. */
final class GameHost {

    /** What the game prints and what the host logs, a line an entry. */
    static final List<String> log = new ArrayList<String>();

    static {
        // Host messages such as the platform-request lines are recorded here, so waitForLog can
        // find them.
        Logger.addAppender(new LoggerAppender() {
            public void append(LoggingEvent event) {
                record(event.getMessage());
            }
        });
        // Only println(String) is recorded; print or println of other types reach the console
        // without a log entry.
        System.setOut(new PrintStream(System.out, true) {
            public void println(String line) {
                record(line);
                super.println(line);
            }
        });
    }

    static void record(String line) {
        // Game and host threads add lines while the test thread reads them, so all access holds
        // this lock.
        synchronized (log) {
            log.add(line);
        }
    }

    static void start() throws Exception {
        synchronized (log) {
            // Clearing prevents waitForLog from matching lines left by an earlier run.
            log.clear();
        }
        // The 360 x 640 screen fixes the coordinates and pixel indexes that the tests use.
        Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "360", "640", "GameMIDlet" });
        waitFor(LanguageCanvas.class);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** A tap, once the host has handed it to the screen. */
    static void tap(int x, int y) throws InterruptedException {
        DisplayAccess display = display();
        display.pointerPressed(x, y);
        settle(display);
    }

    /** A key press, once the host has handed it to the screen. */
    static void key(int keyCode) throws InterruptedException {
        DisplayAccess display = display();
        display.keyPressed(keyCode);
        settle(display);
    }

    /** Waits until the host's event queue has run what was put in it before, or the MIDlet ended. */
    static void settle(DisplayAccess display) throws InterruptedException {
        // callSerially runs after the events queued before it, so the count reaching zero shows
        // they are done.
        CountDownLatch done = new CountDownLatch(1);
        display.getDisplay().callSerially(done::countDown);
        // A MIDlet that has ended runs nothing more, so waiting also stops there.
        waitUntil("the host's event queue", () -> done.getCount() == 0 || !running());
    }

    /** Puts a new screen of the game's on the display, as the game does with its own. */
    static <T extends Displayable> T show(T screen) throws InterruptedException {
        display().setCurrent(screen);
        // setCurrent takes effect later, so this waits until the screen is actually shown.
        waitUntil("the new " + screen.getClass().getName(), () -> display().getCurrent() == screen);
        return screen;
    }

    static GameMIDlet midlet() {
        return (GameMIDlet) MIDletBridge.getMIDletAccess().midlet;
    }

    static boolean running() {
        return MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet;
    }

    static <T extends Displayable> T waitFor(Class<T> type) throws InterruptedException {
        waitUntil("a " + type.getName() + " on the screen", () -> type.isInstance(display().getCurrent()));
        return type.cast(display().getCurrent());
    }

    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // 200 tries of 50 ms make the 10 s in the message.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("waited 10 s for " + what);
    }

    static void waitForLog(String text) throws InterruptedException {
        waitUntil("a log line with " + text, () -> {
            // The lock is held while iterating, because record may add lines at the same time.
            synchronized (log) {
                for (String line : log) {
                    if (line.contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Turns the phone: the host's Resize, then the screen's sizeChanged. */
    static void resize(int width, int height) {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay())
                .setDisplayRectangle(new Rectangle(0, 0, width, height));
        // The new rectangle is set first, so sizeChanged sees the new size.
        display().sizeChanged();
    }

    /** The colours (0xRRGGBB) of the screen as the current canvas paints it, row by row. */
    static int[] paint() {
        Displayable canvas = display().getCurrent();
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Image image = Image.createImage(width, height);
        display().paint(image.getGraphics());
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, 0, 0, width, height);
        for (int i = 0; i < rgb.length; i++) {
            // Dropping alpha lets the colours compare as plain 0xRRGGBB.
            rgb[i] &= 0xffffff;
        }
        return rgb;
    }
}
