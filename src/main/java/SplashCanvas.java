/*
 * Runs the tilt-search screen. The constructor allocates a 360×640 off-screen image, builds a
 * TiltDetector and starts a loop thread. That thread shows a splash and sets up the detector, then
 * every ~33 ms has it draw into the back buffer, animates an LED flag and trailing dots, and reads
 * the accelerometer. It also swaps between looping tic and alarm sounds as the device crosses a
 * level threshold. paint copies the buffer to the screen, or shows a rotate prompt when wide, and
 * a confirm key or hidden canvas stops the loop and sounds and returns to the main canvas.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

final class SplashCanvas extends Canvas implements Runnable {

    private Thread loopThread;
    private boolean loaded;
    private boolean stopped;
    private boolean paused;
    /**
     * Alarm position saved by pauseSound and applied on start and resume, so the alarm continues
     * rather than restarting.
     */
    private long mediaTime;
    /**
     * Static and handed to the detector in setup, so the loop thread draws into the buffer while
     * paint copies backImage.
     */
    private static Graphics backBuffer;
    public static Image backImage;
    /**
     * Volatile because keyPressed on the UI thread clears it to end the loop thread.
     */
    volatile boolean running;
    static TiltDetector detector;
    private static GameMIDlet midlet;
    private static GameMIDlet midletRef;
    private boolean soundEnabled;
    private Player ticPlayer;
    private Player alarmPlayer;

    SplashCanvas(GameMIDlet midlet_, boolean soundEnabled_) {

        midlet = midlet_;
        midletRef = midlet;
        if (this.getWidth() == 640) {
            GameMIDlet.isWideScreen = true;
        } else {
            GameMIDlet.isWideScreen = false;
        }
        try {

            stopped = false;
            loaded = false;
            paused = false;
            soundEnabled = soundEnabled_;
            mediaTime = 0;

            // Fixed 360×640 buffer, whatever the canvas size.
            backImage = Image.createImage(360, 640);
            backBuffer = backImage.getGraphics();
            detector = new TiltDetector(midlet);
            running = true;

            this.setFullScreenMode(true);
            loopThread = new Thread(this);
            loopThread.start();

        } catch (Exception e) {
        }

    }

    public final void paint(Graphics g) {
        this.setFullScreenMode(true);
        if (GameMIDlet.isWideScreen) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());

            Image[] digits;
            int xx;

            String textStr = "Please switch";
            int textLength = textStr.length() * 10;
            digits = GlyphFont.textToImages(textStr);
            xx = 0;
            for (int i = 0; i < digits.length; i++) {
                g.drawImage(digits[i], this.getWidth() / 2 - textLength / 2 + xx, this.getHeight() / 2 - 20, 20);
                xx += digits[i].getWidth();
                xx += 1;
            }

            textStr = "to";
            textLength = textStr.length() * 10;
            digits = GlyphFont.textToImages(textStr);
            xx = 0;
            for (int i = 0; i < digits.length; i++) {
                g.drawImage(digits[i], this.getWidth() / 2 - textLength / 2 + xx, this.getHeight() / 2 - 5, 20);
                xx += digits[i].getWidth();
                xx += 1;
            }

            textStr = "portrait view";
            textLength = textStr.length() * 10;
            digits = GlyphFont.textToImages("portrait view.");
            xx = 0;
            for (int i = 0; i < digits.length; i++) {
                g.drawImage(digits[i], this.getWidth() / 2 - textLength / 2 + xx, this.getHeight() / 2 + 10, 20);
                xx += digits[i].getWidth();
                xx += 1;
            }

        } else {

            try {
                // Copies the back buffer at the origin with anchor 20 (Graphics.TOP | LEFT);
                // drawing errors are only logged.
                if (detector.loaded) {
                    g.drawImage(backImage, 0, 0, 20);
                } else {
                    g.drawImage(backImage, 0, 0, 20);
                }
            } catch (Exception e) {
                System.out.println("---");
            }

        }

    }

    /**
     * One-time setup: a 500 ms splash, one more second of delay, then detector setup with this
     * canvas and the back buffer, and resource loading. Failures are swallowed and the loop still
     * starts.
     */
    public final void run() {
        long startTime;
        try {
            try {

                try {
                    showSplash(500);
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                detector.setup(this, backBuffer);
                detector.loadResources();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            System.out.println("MyCanvas: Error 22309:" + e);
        }

        while (running) {
            try {
                startTime = System.currentTimeMillis();
                detector.draw();

                // every few frames toggle the blink state and cycle the trailing dots
                if (detector.animOffset > 5) {
                    detector.showGreenLed = !detector.showGreenLed;
                    if (detector.dotsText.equals("...")) {
                        detector.dotsText = ".";
                    } else if (detector.dotsText.equals(".")) {
                        detector.dotsText = "..";
                    } else if (detector.dotsText.equals("..")) {
                        detector.dotsText = "...";
                    }
                    // Counting 0 through 6 fires the toggle on every seventh pass, about every 230
                    // ms at the 33 ms target.
                    detector.animOffset = 0;
                } else {
                    detector.animOffset++;
                }

                repaint();

                try {
                    // Waits in 1 ms steps until the detector is loaded; clearing running also ends
                    // the wait.
                    while (!detector.loaded && running) {
                        Thread.sleep(1);
                    }
                } catch (Exception e) {
                }

                try {
                    // a nearly level device switches from the ticking sound to the alarm
                    detector.midlet.updateAccelerometerData();
                    // The level window is strictly between -26 and 26 on both X and Y. searchDone
                    // makes each switch happen once per crossing rather than every frame. Each
                    // switch runs pause, stop (close), start (create and prefetch), then resume
                    // (play).
                    if (!detector.searchDone && GameMIDlet.accelerometerX < 26 && GameMIDlet.accelerometerX > -26
                            && GameMIDlet.accelerometerY < 26 && GameMIDlet.accelerometerY > -26) {
                        detector.searchDone = true;
                        TiltDetector.state = 122;
                        detector.statusText = "IDIOT FOUND!!!";
                        TiltDetector.gameCanvas.pauseSound(303);
                        TiltDetector.gameCanvas.stopSound(303);
                        TiltDetector.gameCanvas.startSound(304);
                        TiltDetector.gameCanvas.resumeSound(304);
                    }
                    detector.midlet.updateAccelerometerData();
                    // Reaching 26 or more in magnitude on either axis restores the searching text,
                    // resets the dots to "..." and brings back the tic sound.
                    if (detector.searchDone && (GameMIDlet.accelerometerX >= 26 || GameMIDlet.accelerometerX <= -26
                            || GameMIDlet.accelerometerY >= 26 || GameMIDlet.accelerometerY <= -26)) {
                        detector.searchDone = false;
                        TiltDetector.state = 121;
                        detector.statusText = "Searching";
                        detector.dotsText = "...";
                        TiltDetector.gameCanvas.pauseSound(304);
                        TiltDetector.gameCanvas.stopSound(304);
                        TiltDetector.gameCanvas.startSound(303);
                        TiltDetector.gameCanvas.resumeSound(303);
                    }
                } catch (Exception e) {
                }

                // The sleep fills each pass up to 33 ms: a 20 ms frame sleeps 13 ms, and an
                // overlong frame still sleeps 5 ms.
                long progress = System.currentTimeMillis() - startTime;
                long sleepTime = 30 + 3 - progress;
                if (sleepTime <= 0) {
                    sleepTime = 5;
                }

                try {
                    Thread.sleep(sleepTime);
                } catch (Exception e) {
                    System.out.println("thread sleep error");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing detector.loaded and running ends the loop and its wait. This thread then shows the
     * splash for a second, stops both sounds and switches to the main canvas.
     */
    protected final void keyPressed(int keyCode) {
        if (keyCode == KEY_NUM5 || keyCode == -5 || keyCode == -6 || keyCode == -10) {
            detector.loaded = false;
            running = false;
            this.showSplash(1000);
            this.pauseSound(303);
            this.stopSound(303);
            this.pauseSound(304);
            this.stopSound(304);
            midletRef.setMain_canvas();

        }

    }

    protected final void keyRepeated(int keyCode) {
    }

    protected final void keyReleased(int keyCode) {
    }

    /**
     * Clears the back buffer, draws the /splash resource at (270, 600) and forces it onto the
     * screen, then blocks the calling thread for delayTime ms.
     */
    private void showSplash(int delayTime) {
        try {
            backBuffer.setColor(0, 0, 0);
            backBuffer.fillRect(0, 0, this.getWidth(), this.getHeight());

            Image splashImage = Image.createImage(this.getClass().getResourceAsStream("/splash"));
            backBuffer.drawImage(splashImage, 270, 600, 20);
            repaint();
            serviceRepaints();
            Thread.sleep(delayTime);
        } catch (Exception e) {
            System.out.println("here" + e);
        }
    }

    /**
     * Losing visibility after loading acts as a confirm press, since -10 is in the confirm list.
     */
    public final void hideNotify() {
        if (detector.loaded) {
            this.keyPressed(-10);
        }
    }

    /**
     * Width 640 counts as wide. hideNotify is called directly, so rotating to wide after loading
     * also leaves the screen.
     */
    protected final void sizeChanged(int w, int h) {
        if (w == 640) {
            GameMIDlet.isWideScreen = true;
            hideNotify();
        } else {
            GameMIDlet.isWideScreen = false;
            showNotify();
        }
        repaint();
    }

    /**
     * With volume 0, all four sound methods return at once. Otherwise this builds a looping player
     * (loop count -1) for 303 (tic) or 304 (alarm), realizes it, sets the game volume and
     * prefetches it without starting. resumeSound starts playback.
     */
    public final void startSound(int index_) {
        if (GameMIDlet.soundVolume == 0) {
            return;
        }
        try {

            switch (index_) {
                case 303:
                    ticPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/audio/tic" + ".mp3"), "audio/mpeg");
                    ticPlayer.setLoopCount(-1);
                    ticPlayer.realize();
                    VolumeControl vc_ticPlayer = (VolumeControl) ticPlayer.getControl("VolumeControl");
                    if (vc_ticPlayer != null) {
                        vc_ticPlayer.setLevel(GameMIDlet.soundVolume);
                    }
                    ticPlayer.prefetch();
                    break;

                case 304:
                    alarmPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/audio/alarm" + ".mp3"), "audio/mpeg");
                    alarmPlayer.setLoopCount(-1);
                    alarmPlayer.realize();
                    VolumeControl vc_alarmPlayer = (VolumeControl) alarmPlayer.getControl("VolumeControl");
                    if (vc_alarmPlayer != null) {
                        vc_alarmPlayer.setLevel(GameMIDlet.soundVolume);
                    }
                    alarmPlayer.prefetch();
                    alarmPlayer.setMediaTime(mediaTime);
                    break;

            }

        } catch (Exception e) {
            System.out.println("errorLoadingsound:" + e);
        }
    }

    /**
     * Closes and drops the player so the next startSound builds a fresh one; null players are
     * skipped.
     */
    public final void stopSound(int index_) {
        if (GameMIDlet.soundVolume == 0) {
            return;
        }
        try {
            switch (index_) {
                case 303:
                    if (ticPlayer != null) {
                        ticPlayer.close();
                        ticPlayer = null;
                        System.gc();
                    }
                    break;
                case 304:
                    if (alarmPlayer != null) {
                        alarmPlayer.close();
                        alarmPlayer = null;
                        System.gc();
                    }
                    break;

            }

        } catch (Exception e) {
        }
    }

    /**
     * Relies on startSound having built the player; a null player throws and the exception is
     * swallowed.
     */
    public final void resumeSound(int index_) {
        if (GameMIDlet.soundVolume == 0) {
            return;
        }
        try {
            switch (index_) {
                case 303:
                    ticPlayer.start();
                    break;
                case 304:
                    alarmPlayer.setMediaTime(mediaTime);
                    alarmPlayer.start();
                    break;

            }

        } catch (Exception e) {
        }
    }

    /**
     * Stops only a started player. For the alarm, the position is saved first so resumeSound can
     * continue from it.
     */
    public final void pauseSound(int index_) {
        if (GameMIDlet.soundVolume == 0) {
            return;
        }
        try {
            switch (index_) {
                case 303:
                    if (ticPlayer.getState() == Player.STARTED) {
                        ticPlayer.stop();

                    }
                    break;
                case 304:
                    if (alarmPlayer.getState() == Player.STARTED) {
                        mediaTime = alarmPlayer.getMediaTime();
                        alarmPlayer.stop();
                    }
                    break;

            }

        } catch (Exception e) {
        }
    }

    /**
     * A tap on the ad image, centred on x = 180 at the top edge, opens adFlag with platformRequest
     * and quits when that returns true; e.g. a 200-pixel-wide image spans x 80 to 280. The "noAd"
     * marker disables this.
     */
    public final void pointerPressed(int x, int y) {

        if (GameMIDlet.adImage != null && !GameMIDlet.adFlag.equals("noAd")) {
            if (x >= (180 - (GameMIDlet.adImage.getWidth() / 2)) && x <= (180 - (GameMIDlet.adImage.getWidth() / 2) + GameMIDlet.adImage.getWidth()) && y <= (GameMIDlet.adImage.getHeight())) {
                try {
                    if (midletRef.platformRequest(GameMIDlet.adFlag)) {
                        midletRef.quitMyApp();
                    }
                } catch (Exception e) {
                }
            }
        }

        // A bottom-left area as wide as "Back    " and two font lines tall confirms; the corner
        // from x 260 and y 600 passes -7 to keyPressed.
        if (x <= detector.font.stringWidth("Back    ") && y >= (this.getHeight() - (detector.font.getHeight() * 2))) {
            keyPressed(KEY_NUM5);
        } else if (x >= 260 && y >= 600) {
            keyPressed(-7);
        }

    }

    public final void pointerReleased(int x, int y) {
    }

    public final void pointerDragged(int x, int y) {
    }

}
