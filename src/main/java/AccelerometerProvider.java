import javax.microedition.io.Connector;
import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

/**
 * Keeps the last accelerometer reading for getX and getY; start opens the sensor and registers
 * this object as its listener.
 */
public class AccelerometerProvider extends SensorProvider implements DataListener {
   
    private SensorConnection connection;
    private int x;
    private int y;
    private int z;
    
    AccelerometerProvider() {
    }
    
    public final void start() {
        connection = openConnection();
        // With no connection, x stays 64 when opening threw and becomes 66 when no acceleration
        // sensor was found; 65 marks a registered listener.
        if (connection != null) {
            // Until the first reading arrives, x holds a status code from this method instead of a
            // sensor value.
            connection.setDataListener(this, 3);
            this.x = 65;
        } else if (this.x != 64)
            this.x = 66;
    }
    
    /**
     * Returns null when no acceleration sensor exists or opening fails; in the failure case x is
     * also set to a status code.
     */
    private SensorConnection openConnection() {
        SensorInfo[] si;
        // A null context type asks for sensors of every context.
        if ((si = SensorManager.findSensors("acceleration", null)).length == 0)
            return null;
        
        // prefer a sensor whose first channel reports int values
        int i = 0;
        for (; i < si.length; i++)
            if (si[i].getChannelInfos()[0].getDataType() == ChannelInfo.TYPE_INT)
                break;
        try {
            // When no sensor has an int first channel, the loop ends at si.length and the first
            // sensor found is used.
            if (i == si.length)
                return (SensorConnection) Connector.open(si[0].getUrl());
            else
                return (SensorConnection) Connector.open(si[i].getUrl());
        } catch (Exception e) {
            this.x = 64;
            return null;
        }
    }
    
    public final int getX() {
        return x;
    }
    
    public final int getY() {
        return y;
    }
    
    /**
     * Channels 0, 1 and 2 are read as x, y and z, so the sensor must report at least three
     * channels; double values are cut to int. Only the first buffered value of each is kept, and
     * lost data is ignored.
     */
    public void dataReceived(SensorConnection sensor, Data[] data, boolean isDataLost) {
        // The type of channel 0 decides how all three channels are read.
        if (data[0].getChannelInfo().getDataType() == ChannelInfo.TYPE_INT) {
            this.x = data[0].getIntValues()[0];
            this.y = data[1].getIntValues()[0];
            this.z = data[2].getIntValues()[0];
        } else {
            this.x = (int) data[0].getDoubleValues()[0];
            this.y = (int) data[1].getDoubleValues()[0];
            this.z = (int) data[2].getDoubleValues()[0];
        }
    }
}
