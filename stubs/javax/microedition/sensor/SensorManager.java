/*
 * Stand-in for the phone's sensor API (JSR 256), which the host lacks: one accelerometer whose
 * readings are typed on the game's standard input (org.microemu.cldc.sensor.Connection).
 */
package javax.microedition.sensor;

public final class SensorManager {

    private SensorManager() {
    }

    /**
     * Ignores contextType, which JSR 256 uses to filter sensors.
     */
    public static SensorInfo[] findSensors(String quantity, String contextType) {
        if (!"acceleration".equals(quantity)) {
            return new SensorInfo[0];
        }
        return new SensorInfo[] { new SensorInfo() {
            public ChannelInfo[] getChannelInfos() {
                ChannelInfo axis = new ChannelInfo() {
                    public int getDataType() {
                        return ChannelInfo.TYPE_INT;
                    }
                };
                return new ChannelInfo[] { axis, axis, axis };
            }

            public String getUrl() {
                return "sensor:acceleration;contextType=user";
            }
        } };
    }
}
