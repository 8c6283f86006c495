/* Stand-in for the phone's sensor API (JSR 256): see SensorManager. */
package javax.microedition.sensor;

import javax.microedition.io.Connection;

public interface SensorConnection extends Connection {

    void setDataListener(DataListener listener, int bufferSize);
}
