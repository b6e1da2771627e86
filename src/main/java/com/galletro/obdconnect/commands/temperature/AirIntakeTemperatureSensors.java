package com.galletro.obdconnect.commands.temperature;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Reads two intake air temperature sensors from one "68" response. Byte 2 is a support mask, and
 * bytes 3 and 4 hold one reading each.
 */
public class AirIntakeTemperatureSensors extends TemperatureCommand {

    public static final int AIR_INTAKE_TEMPERATURE_SENSORS_S1_CMD_ID = 603251036;
    public static final int AIR_INTAKE_TEMPERATURE_SENSORS_S2_CMD_ID = 603251037;
    public static final Pids pid = Pids.IntAirTempSens;

    private float sensor1;
    private float sensor2;
    private boolean sensor1supported = false;
    private boolean sensor2supported = false;

    public AirIntakeTemperatureSensors(AirIntakeTemperatureSensors other, boolean supported) {
        super(other, supported);
    }

    public AirIntakeTemperatureSensors(boolean supported, boolean freezeFrame, String suffix) {
        super((freezeFrame ? "02" : "01") + " 68" + suffix, supported);
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    public AirIntakeTemperatureSensors() {
        this(true);
    }

    public AirIntakeTemperatureSensors(boolean supported) {
        this(supported, false, "");
    }

    @Override
    protected void performCalculations() {
        // ignore first two bytes [hh hh] of the response
        if (buffer.size() >= 5) {
            // Bit 0 of byte 2 flags sensor 1 and bit 1 flags sensor 2. Bytes 3 and 4 must be
            // present, hence at least 5 entries. A shorter buffer leaves the flags and values as
            // they were; the flags start false.
            sensor1supported = (buffer.get(2) & 0x01) > 0;
            sensor2supported = (buffer.get(2) & 0x02) > 0;

            // Support Sensor
            if (sensor1supported)
                sensor1 = (buffer.get(3) - 40);
            // A cleared bit leaves that sensor's old value in place, so read the value only after
            // checking its flag. Example: byte 60 gives 60 - 40 = 20 °C.
            if (sensor2supported)
                sensor2 = (buffer.get(4) - 40);
        }
    }

    @Override
    public String getFormattedResult() {
        // Always two lines, one per sensor. Each holds either a reading with its unit or "not
        // supported".
        final StringBuilder res = new StringBuilder();

        res.append("Senor 1: ").append(getFormattedResultSensor1());
        res.append("\nSenor 2: ").append(getFormattedResultSensor2());

        return res.toString();
    }

    /**
     * The unit is appended only for a supported sensor, so "not supported" stands alone.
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
     * One decimal place, in the unit chosen by useImperialUnits. An unsupported sensor yields "not
     * supported" instead of a number.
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
        // Celsius to Fahrenheit: 20 °C gives 20 * 1.8 + 32 = 68.0.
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
        return AvailableCommandNames.INTAKE_AIR_TEMP_SENSORS_68.getValue();
    }

    /**
     * @return An array of the command ids of all temperature commands that are called via this command
     */
    @Override
    public int[] getCmdIds() {
        // Both sensor ids, in sensor order. getCmdId returns only the sensor 1 id.
        return new int[]{
                AIR_INTAKE_TEMPERATURE_SENSORS_S1_CMD_ID,
                AIR_INTAKE_TEMPERATURE_SENSORS_S2_CMD_ID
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
        return AIR_INTAKE_TEMPERATURE_SENSORS_S1_CMD_ID;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
