/*
 * Checks the Start path on a phone lacking the sensor API. It loads the game and the MicroEmulator
 * host through their own class loader, which refuses the sensor package, so the classes, and the
 * host's statics, are separate copies from the test's. Every step therefore goes through
 * reflection, matching screens by class name, and GameHost only supplies its polling loop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

import org.junit.Test;

/**
 * Job 5: on a phone without the sensor API, Start shows the "Information" form, and its Exit leads
 * to the exit screen. The game and its host run here from a class loader that refuses
 * javax.microedition.sensor, so they are reached by reflection.
 */
public class NoSensorApiTest {

    /**
     * Its parent is null, so only the bootstrap classes and the two code locations are visible.
     * Classes the test itself loaded are not reused.
     */
    static final class PhoneWithoutSensorApi extends URLClassLoader {
        PhoneWithoutSensorApi() {
            super(new URL[] { GameMIDlet.class.getProtectionDomain().getCodeSource().getLocation(),
                    org.microemu.app.Headless.class.getProtectionDomain().getCodeSource().getLocation() }, null);
        }

        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // Refused before any lookup, so sensor classes found at those locations still cannot
            // load.
            if (name.startsWith("javax.microedition.sensor.")) {
                throw new ClassNotFoundException(name);
            }
            return super.loadClass(name, resolve);
        }
    }

    private final ClassLoader phone = new PhoneWithoutSensorApi();

    /**
     * Picks the first public method with the given name and argument count, ignoring parameter
     * types. invoke unboxes the boxed ints passed in.
     */
    private Object call(Object target, String method, Object... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                // Needed because a public method declared on a non-public class cannot otherwise
                // be invoked from here.
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    private Object display() throws Exception {
        // MIDletBridge is loaded through the phone loader, so this reads the host copy that runs
        // this game.
        Object access = phone.loadClass("org.microemu.MIDletBridge").getMethod("getMIDletAccess").invoke(null);
        return call(access, "getDisplayAccess");
    }

    private Object waitFor(String className) throws Exception {
        // Class objects differ between loaders, so the current screen is matched by name. Calls
        // that fail while the host is still starting count as not yet.
        GameHost.waitUntil(className + " on the screen", () -> {
            Object current;
            try {
                current = call(display(), "getCurrent");
            } catch (Exception e) {
                return false;
            }
            return current != null && current.getClass().getName().equals(className);
        });
        return call(display(), "getCurrent");
    }

    @Test
    public void startWithoutTheSensorApiShowsTheUpdateFormAndItsExitTheExitScreen() throws Exception {
        try {
            // getInstance must fail with the refused class as its cause. Returning normally means
            // the sensor API was reachable.
            phone.loadClass("SensorProvider").getMethod("getInstance").invoke(null);
            throw new AssertionError("the sensor API was found");
        } catch (java.lang.reflect.InvocationTargetException e) {
            assertTrue(e.getCause() instanceof ClassNotFoundException);
        }

        // The cast makes the array the single argument instead of spreading it as varargs.
        phone.loadClass("org.microemu.app.Headless").getMethod("main", String[].class).invoke(null,
                (Object) new String[] { "--usesystemclassloader", "--resizableDevice", "360", "640", "GameMIDlet" });
        waitFor("LanguageCanvas");
        call(display(), "keyPressed", -5);
        waitFor("MenuCanvas");
        call(display(), "pointerPressed", 50, 250);
        Object form = waitFor("javax.microedition.lcdui.Form");
        assertEquals("Information", call(form, "getTitle"));
        assertEquals("Update Required:  ", call(call(form, "get", 0), "getLabel"));

        // getCommands is not public and is declared two superclasses above the form's class, so it
        // is looked up there and opened.
        Method getCommands = form.getClass().getSuperclass().getSuperclass().getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Object exit = ((Vector<?>) getCommands.invoke(form)).get(0);
        assertEquals("Exit", call(exit, "getLabel"));
        // Delivers the command through the display access as the host does when it is chosen.
        call(display(), "commandAction", exit, form);
        waitFor("ScreenFlow");
    }
}
