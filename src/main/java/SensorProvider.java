public abstract class SensorProvider {

    public abstract void start();

    public abstract int getX();

    public abstract int getY();

    /**
     * Loads the accelerometer implementation by name, only when the sensor API is present.
     */
    public static SensorProvider getInstance() throws ClassNotFoundException {
        // The sensor API class is probed by name first, so loading AccelerometerProvider never runs on
        // devices without it.
        try {
            Class.forName("javax.microedition.sensor.SensorManager");
            Class providerClass = Class.forName("AccelerometerProvider");
            return (SensorProvider) providerClass.newInstance();
        } catch (Exception e) {
            // Every failure (probe, load, instantiate or cast) reaches callers as one
            // ClassNotFoundException.
            throw new ClassNotFoundException("No Location API");
        }
    }
}
