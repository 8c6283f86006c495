/*
 * Runs the app's lifecycle and moves the display between screens. On its first call, startApp
 * hands control to VservManager.showAtStart with a three-entry config table. Later calls run
 * startMainApp, which shows the LanguageCanvas and starts the ad thread. Go, next, setMain and
 * setMain_canvas swap between the language, menu and splash screens; before building the next
 * screen they null the outgoing screen's image fields and call gc. Static fields such as language,
 * adFlag, adImage, isWideScreen and the accelerometer readings are shared with the canvases. The
 * exit paths quitApp1, quitMyApp and ErrorQuit each call destroyApp and then
 * VservManager.showAtEnd with the same config entries.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet implements Runnable, CommandListener {

    /**
     * Written only by updateAccelerometerData, from the SensorProvider that next("start") starts.
     */
    static int accelerometerX;
    static int accelerometerY;
    private SensorProvider accelerometer;
    static String language = "en";
    private LanguageCanvas mainScreen;
    private Form infoForm;
    private Command exitCommand;
    /**
     * While this is "noAd", MenuCanvas neither draws adImage nor reacts to taps on it; otherwise
     * the value is passed to platformRequest as the ad's target.
     */
    static String adFlag = "noAd";
    static Image adImage = null;
    private static ScreenFlow moreAppsScreen;
    /**
     * Set in the constructor so that static methods and the canvases can reach the one running
     * instance.
     */
    static GameMIDlet midlet;
    private Display display;
    private static SplashCanvas gameCanvas;
    private AdCanvas adCanvas;
    private static MenuCanvas menuCanvas;
    private boolean ready;
    static int frameLimit;
    static int difficulty;
    static int gameMode;
    static boolean isWideScreen;
    private TextBox nameBox;
    static Hashtable configHashTable;
    /**
     * Guards startApp, so the config table and showAtStart run once; any later startApp call goes
     * straight to startMainApp.
     */
    static boolean isStartInstanceRunning;
    static int soundVolume = 100;

    public GameMIDlet() {
        constructorMainApp();
    }

    public void startMainApp() {
        try {

            // Constructed before any canvas is shown, because those canvases draw text through
            // GlyphFont.textToImages.
            new GlyphFont();
            mainScreen = new LanguageCanvas(this);
            display.setCurrent(mainScreen);
            refreshAd();
        } catch (Throwable e) {
            // Any Throwable is only printed, so a failure here leaves whatever screen was current.
            System.out.println("Exception startapp of midlet:ads" + e);
        }
    }

    /**
     * Shows the ScreenFlow exit screen instead of ending the app; the actual exit happens from
     * that screen through quitApp1 or quitMyApp.
     */
    public void quitApp() {
        moreAppsScreen = new ScreenFlow(GameMIDlet.midlet);
        display.setCurrent(moreAppsScreen);
    }

    public static void quitApp1() {

        try {
            // destroyApp has an empty body here, so this call does no cleanup itself; the rest of
            // the exit is left to showAtEnd, and any exception is swallowed.
            GameMIDlet.midlet.destroyApp(true);
            GameMIDlet.configHashTable = new Hashtable();
            GameMIDlet.configHashTable.put("showAt", "both");
            GameMIDlet.configHashTable.put("appId", "YOUR_APP_ID");
            GameMIDlet.configHashTable.put("viewMandatory", "true");
            VservManager vservManager = new VservManager(GameMIDlet.midlet, GameMIDlet.configHashTable);
            vservManager.showAtEnd();
        } catch (Exception e) {
        }

    }
    public void quitMyApp() {

        try {
            GameMIDlet.midlet.destroyApp(true);
            GameMIDlet.configHashTable = new Hashtable();
            GameMIDlet.configHashTable.put("showAt", "both");
            GameMIDlet.configHashTable.put("appId", "YOUR_APP_ID");
            GameMIDlet.configHashTable.put("viewMandatory", "true");
            VservManager vservManager = new VservManager(GameMIDlet.midlet, GameMIDlet.configHashTable);
            vservManager.showAtEnd();
        } catch (Exception e) {
        }

    }

    /**
     * Each screen's images are released in its own try, so a failure releasing the first screen's
     * images does not stop the second screen's release or the switch to the menu.
     */
    public void Go() {
        System.out.println(language);
        try {
            adCanvas.headerImage = null;
            adCanvas.closeButton = null;
            adCanvas.adBanner = null;
            adCanvas.skipButton = null;
            adCanvas.frameImage = null;
            adCanvas.background = null;

            adCanvas = null;

            Runtime.getRuntime().gc();
        } catch (Exception e) {
            System.out.println("Code:93jc8");
        }
        try {
            mainScreen.langImage = null;

            mainScreen = null;

            Runtime.getRuntime().gc();
        } catch (Exception e) {
            System.out.println("Code:93jc8");
        }
        this.menuCanvas = new MenuCanvas(GameMIDlet.midlet);
        display.setCurrent(menuCanvas);
    }

    /**
     * Menu images are unloaded and gc runs before anything else, so their memory is free before
     * the splash canvas loads its own.
     */
    public void next(String pos) {
        try{
        menuCanvas.menuImage = null;
        menuCanvas.aboutImage = null;
        menuCanvas.backButtonImage = null;
       menuCanvas.unusedImage = null;
        menuCanvas.unusedImage2 = null;
        menuCanvas.unusedImage3 = null;
        menuCanvas = null;
        }
        catch(Exception e){}
        //menu page unloading
        Runtime.getRuntime().gc();
        try {

            if (pos.equals("start")) {
                try {
                    try {
                        // If the sensor cannot be obtained or started, the information form is
                        // shown and the method returns without creating the game canvas or
                        // refreshing the ad.
                        accelerometer = SensorProvider.getInstance();
                        accelerometer.start();
                    } catch (Exception e) {
                        displayNoAPINotes();
                        return;
                    }
                    gameCanvas = new SplashCanvas(this.midlet, false);
                    display.setCurrent(gameCanvas);
                } catch (Exception e) {
                   System.out.println("Error:895095kf"+ e );
                }
                 // Any pos other than "start" only unloads the menu images, leaving the display on
                 // the old MenuCanvas.
                 refreshAd();
            }
        } catch (Exception e) {
        }
    }

    public void setMain_about() {
    }

    public void setMain_help() {
    }

    public void setMain_canvas() {
        try {
            // The TiltDetector images are static, so they stay reachable until nulled here; this
            // lets gc reclaim them before setMain builds a new menu.
            TiltDetector.screenImage = null;
            TiltDetector.greenLedImage = null;
            TiltDetector.redLedImage = null;

            gameCanvas = null;
        } catch (Exception e) {
        }
        Runtime.getRuntime().gc();
        setMain();
    }

    /**
     * Each call builds a fresh MenuCanvas, which reloads its images from resources.
     */
    public void setMain() {
        try {
            menuCanvas = new MenuCanvas(GameMIDlet.midlet);
            display.setCurrent(menuCanvas);
        } catch (Exception e) {
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Plays the error sound, stops the game loop through its running flag and waits 4000 ms before
     * the same destroy-and-showAtEnd sequence used by the other exits.
     */
    public void ErrorQuit(String message) {
        AlertType.ERROR.playSound(display);
        System.out.println("ErrorQuit:" + message);
        gameCanvas.running = false;
        try {
            Thread.sleep(4000);
        } catch (Exception e) {
        }
        this.destroyApp(true);
        GameMIDlet.configHashTable = new Hashtable();
            GameMIDlet.configHashTable.put("showAt", "both");
            GameMIDlet.configHashTable.put("appId", "YOUR_APP_ID");
            GameMIDlet.configHashTable.put("viewMandatory", "true");
            VservManager vservManager = new VservManager(this, GameMIDlet.configHashTable);
            vservManager.showAtEnd();

    }

    /**
     * Every call starts a new thread running run(), so the ad request happens off the caller's
     * thread.
     */
    public void refreshAd() {
        Thread t = new Thread(this);
        t.start();
    }

    public void run() {
        // Once the ad request returns, the menu, if one exists, is repainted so a newly set
        // adImage appears.
        AdCanvas.requestAdOnce();
        if (menuCanvas != null) {
            menuCanvas.repaint();
        }
    }

    public void setMain_score() {
    }

    public void setNameBox() {
        // The box holds at most 8 characters, and constraint 0 is TextField.ANY; its OK command
        // reaches setMain through commandAction.
        nameBox = new TextBox("Enter name:", "", 8, 0);
        nameBox.addCommand(new Command("OK", Command.OK, 0));
        nameBox.setCommandListener(this);
        display.setCurrent(nameBox);

    }

    public void commandAction(Command c, Displayable s) {
        // Commands are routed by label text, so renaming "Exit" or "OK" breaks this routing.
        String label = c.getLabel();

        if (label.equals("Exit")) {
            quitApp();
        } else if (label.equals("OK")) {
            setMain();
        }
    }

    public void updateAccelerometerData() {
        // The accelerometer field is only set in next("start"), so this must not run before the
        // sensor has started.
        accelerometerX = accelerometer.getX();
        accelerometerY = accelerometer.getY();
    }

    public void displayNoAPINotes() {
        infoForm = new Form("Information");

        infoForm.append(new StringItem("Update Required:  ", "A software component is missing on your device. Please update your device to latest software version (firmware) using Nokia Software updater & restart this application. For more details, please contact support@examplestudio.example"));
        exitCommand = new Command("Exit", Command.EXIT, 1);
        infoForm.addCommand(exitCommand);
        infoForm.setCommandListener(this);
        display.setCurrent(infoForm);

    }

    public void constructorMainApp() {
        frameLimit = 100;
        // midlet is assigned before Display.getDisplay, which is given that field.
        midlet = this;
        difficulty = 1;
        ready = false;
        display = Display.getDisplay(midlet);
    }

    protected void startApp() {

        if (GameMIDlet.isStartInstanceRunning) {
            startMainApp();
            return;
        }

        GameMIDlet.isStartInstanceRunning = true;

        GameMIDlet.configHashTable = new Hashtable();
        GameMIDlet.configHashTable.put("showAt", "both");
        GameMIDlet.configHashTable.put("appId", "YOUR_APP_ID");
        GameMIDlet.configHashTable.put("viewMandatory", "true");
        VservManager vservManager = new VservManager(this, GameMIDlet.configHashTable);
        vservManager.showAtStart();

    }
}
