/*
 * Stand-in for the phone's accelerometer (a device the host lacks), reached as the host's
 * Connector.open("sensor:...") loads this class. Each line "x y z" (integers) on the game's
 * standard input is one reading, handed as three int channels to the listener set last: the game
 * opens a new connection at each Start and never closes the earlier ones.
 */
package org.microemu.cldc.sensor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, SensorConnection, Runnable {

    private static DataListener listener;
    private static SensorConnection source;
    private static Thread reader;

    public javax.microedition.io.Connection open(String name) {
        return this;
    }

    /**
     * bufferSize is ignored here: each call carries one value per channel, where JSR 256 buffers
     * that many first.
     */
    public void setDataListener(DataListener newListener, int bufferSize) {
        synchronized (Connection.class) {
            listener = newListener;
            source = this;
            if (reader == null) {
                reader = new Thread(this, "sensor stand-in");
                reader.setDaemon(true);
                reader.start();
            }
        }
    }

    /**
     * Empty here; JSR 256 close ends delivery.
     */
    public void close() {
    }

    public void run() {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try {
            for (String line; (line = in.readLine()) != null;) {
                String[] values = line.trim().split("\\s+");
                Data[] data;
                try {
                    data = new Data[] { new Axis(values[0]), new Axis(values[1]), new Axis(values[2]) };
                } catch (RuntimeException e) {
                    System.out.println("sensor stand-in: a reading is one line \"x y z\", not: " + line);
                    continue;
                }
                synchronized (Connection.class) {
                    listener.dataReceived(source, data, false);
                }
            }
        } catch (IOException e) {
            System.out.println("sensor stand-in: standard input closed: " + e);
        }
    }

    private static final class Axis implements Data, ChannelInfo {
        private final int[] values;

        Axis(String value) {
            values = new int[] { Integer.parseInt(value) };
        }

        public int[] getIntValues() {
            return values;
        }

        public double[] getDoubleValues() {
            throw new IllegalStateException("an int channel");
        }

        public ChannelInfo getChannelInfo() {
            return this;
        }

        public int getDataType() {
            return ChannelInfo.TYPE_INT;
        }
    }
}
