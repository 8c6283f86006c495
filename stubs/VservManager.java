/*
 * Stand-in for the ad SDK's VservManager (an ad service, not rebuilt here): it shows no ad.
 * showAtStart hands control back to the MIDlet's startApp, as the SDK does once its start ad is
 * closed (the host's resumeRequest does nothing); showAtEnd ends the MIDlet.
 */
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    private final MIDlet midlet;
    private final Hashtable config;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
        this.config = config;
    }

    public void showAtStart() {
        System.out.println("VservManager stand-in: no ad at start, appId " + config.get("appId"));
        try {
            Method startApp = MIDlet.class.getDeclaredMethod("startApp");
            startApp.setAccessible(true);
            startApp.invoke(midlet);
        } catch (Exception e) {
            System.out.println("VservManager stand-in: startApp failed: " + e);
        }
    }

    public void showAtEnd() {
        System.out.println("VservManager stand-in: no ad at end, appId " + config.get("appId"));
        midlet.notifyDestroyed();
    }
}
