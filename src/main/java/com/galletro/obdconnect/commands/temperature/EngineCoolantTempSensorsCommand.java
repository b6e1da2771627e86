package com.galletro.obdconnect.commands.temperature;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Reads two engine coolant temperature sensors from one "67" response. Byte 2 is a support mask,
 * and bytes 3 and 4 hold one reading each.
 */
public class EngineCoolantTempSensorsCommand extends TemperatureCommand {

    public static final int ENGINE_COOLANT_TEMPERATURE_SENSOR1_CMD_ID = 603251227;
    public static final int ENGINE_COOLANT_TEMPERATURE_SENSOR2_CMD_ID = 603251228;
    public static final Pids pid = Pids.EngCoolantTemp;

    private float sensor1;
    private float sensor2;
    private boolean sensor1supported = false;
    private boolean sensor2supported = false;

    public EngineCoolantTempSensorsCommand(EngineCoolantTempSensorsCommand other, boolean supported) {
        super(other, supported);
    }

    public EngineCoolantTempSensorsCommand(boolean supported, boolean freezeFrame, String suffix) {
        super((freezeFrame ? "02" : "01") + " 67" + suffix, supported);
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    public EngineCoolantTempSensorsCommand() {
        this(true);
    }

    public EngineCoolantTempSensorsCommand(boolean supported) {
        this(supported, false, "");
    }

    @Override
    protected void performCalculations() {
        // ignore first two bytes [hh hh] of the response
        if (buffer.size() >= 5) {
            // Bit 0 of byte 2 flags sensor 1 and bit 1 flags sensor 2. Reading bytes 3 and 4 needs
            // at least 5 entries. A shorter buffer keeps the earlier flags and values; the flags
            // start false.
            sensor1supported = (buffer.get(2) & 0x01) > 0;
            sensor2supported = (buffer.get(2) & 0x02) > 0;

            // Support Sensor
            if (sensor1supported)
                sensor1 = (buffer.get(3) - 40);
            // A cleared bit keeps that sensor's previous value, so check its flag before using the
            // value. Example: byte 130 gives 130 - 40 = 90 °C.
            if (sensor2supported)
                sensor2 = (buffer.get(4) - 40);
        }
    }

    @Override
    public String getFormattedResult() {
        // Always yields two lines, one per sensor. Each shows a reading with its unit or "not
        // supported".
        final StringBuilder res = new StringBuilder();

        res.append("Senor 1: ").append(getFormattedResultSensor1());
        res.append("\nSenor 2: ").append(getFormattedResultSensor2());

        return res.toString();
    }

    /**
     * The unit follows only a supported reading, never "not supported".
     */
    public String getFormattedResultSensor1() {
        final StringBuilder res = new StringBuilder();
        // check if sensor is supported and build string accordingly
        res.append(getCalculatedResultSensor1());
        if( isSensor1supported() ) {
            res.append(getResultUnit());
        }
        return res.toString();
    }

    public String getFormattedResultSensor2() {
        final StringBuilder res = new StringBuilder();
        // check if sensor is supported and build string accordingly
        res.append(getCalculatedResultSensor2());
        if( isSensor2supported() ) {
            res.append(getResultUnit());
        }
        return res.toString();
    }

    /**
     * Formats to one decimal place in the unit chosen by useImperialUnits. An unsupported sensor
     * returns "not supported".
     */
    public String getCalculatedResultSensor1() {
        final StringBuilder res = new StringBuilder();
        // check if sensor is supported and build string accordingly
        if( isSensor1supported() ) {
            // check if imperial unit or metric unit should be returned
            if( useImperialUnits ) {
                res.append(String.format("%.1f", getSensor1Imperial()));
            } else {
                res.append(String.format("%.1f", getSensor1()));
            }
        } else {
            res.append("not supported");
        }
        return res.toString();
    }

    public String getCalculatedResultSensor2() {
        final StringBuilder res = new StringBuilder();
        // check if sensor is supported and build string accordingly
        if( isSensor2supported() ) {
            // check if imperial unit or metric unit should be returned
            if( useImperialUnits ) {
                res.append(String.format("%.1f", getSensor2Imperial()));
            } else {
                res.append(String.format("%.1f", getSensor2()));
            }
        } else {
            res.append("not supported");
        }
        return res.toString();
    }

    /**
     * Metric Unit
     */
    public float getSensor1() {
        return sensor1;
    }

    /**
     * Imperial Unit
     */
    public float getSensor1Imperial() {
        // Celsius to Fahrenheit: 90 °C gives 90 * 1.8 + 32 = 194.0.
        return (sensor1 * 1.8f + 32);
    }

    /**
     * Metric Unit
     */
    public float getSensor2() {
        return sensor2;
    }

    /**
     * Imperial Unit
     */
    public float getSensor2Imperial() {
        return (sensor2 * 1.8f + 32);
    }

    public boolean isSensor1supported() {
        return sensor1supported;
    }

    public boolean isSensor2supported() {
        return sensor2supported;
    }

    /**
     * @return The name of the command
     */
    @Override
    public String getName() {
        return AvailableCommandNames.ENGINE_COOLANT_TEMP_SENSORS_67.getValue();
    }

    /**
     * @return An array of the command ids of all temperature commands that are called via this command
     */
    @Override
    public int[] getCmdIds() {
        // Both sensor ids, sensor 1 first. getCmdId returns only the sensor 1 id.
        return new int[]{
                ENGINE_COOLANT_TEMPERATURE_SENSOR1_CMD_ID,
                ENGINE_COOLANT_TEMPERATURE_SENSOR2_CMD_ID
        };
    }

    @Override
    public Number getMinValue() {
        return -40;
    }

    @Override
    public Number getMaxValue() {
        return 215;
    }

    @Override
    public int getCmdId() {
        return ENGINE_COOLANT_TEMPERATURE_SENSOR1_CMD_ID;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }

}
