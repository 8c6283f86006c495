/* Stand-in for the phone's sensor API (JSR 256): see SensorManager. */
package javax.microedition.sensor;

public interface Data {

    int[] getIntValues();

    double[] getDoubleValues();

    ChannelInfo getChannelInfo();
}
