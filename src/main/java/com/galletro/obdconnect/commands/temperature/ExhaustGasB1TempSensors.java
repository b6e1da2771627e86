/*
 * Decodes the PID 78 reply, which reports up to four exhaust gas temperature sensors for bank 1.
 * Byte 2 of the buffer is a support bitmask, and each flagged sensor's reading is a big-endian
 * two-byte pair converted as (value / 10) - 40 with integer division, giving whole degrees
 * Celsius. performCalculations has to run on a reply before the getters and getFormattedResult
 * show its values.
 */
package com.galletro.obdconnect.commands.temperature;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

public class ExhaustGasB1TempSensors extends TemperatureCommand{

    public static final int EXHAUST_GAS_B1_SENSORS_CMD_ID = 1203251335;
    public static final Pids pid = Pids.EGTBank1;

    /**
     * Whole-degree Celsius readings; they stay 0 until decoded, and they keep their last value
     * when a later reply marks the sensor unsupported or is too short.
     */
    private int sensor1;
    private int sensor2;
    private int sensor3;
    private int sensor4;
    /**
     * Support flags are set only from a reply of at least 9 bytes; a shorter reply leaves them
     * unchanged.
     */
    private boolean sensor1supported = false;
    private boolean sensor2supported = false;
    private boolean sensor3supported = false;
    private boolean sensor4supported = false;

    public ExhaustGasB1TempSensors(ExhaustGasB1TempSensors other, boolean supported) {
        super(other, supported);
    }

    public ExhaustGasB1TempSensors(boolean supported, boolean freezeFrame, String suffix) {
        super((freezeFrame ? "02" : "01") + " 78" + suffix, supported);
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    public ExhaustGasB1TempSensors() {
        this(true);
    }

    public ExhaustGasB1TempSensors(boolean supported) {
        this(supported, false, "");
    }

    @Override
    protected void performCalculations() {

        // ignore first two bytes [hh hh] of the response
        if (buffer.size() >= 9) {
            // Bits 0 to 3 of byte 2 flag sensors 1 to 4, so 0x05 marks sensors 1 and 3 as
            // supported.
            sensor1supported = (buffer.get(2) & 0x01) > 0;
            sensor2supported = (buffer.get(2) & 0x02) > 0;
            sensor3supported = (buffer.get(2) & 0x04) > 0;
            sensor4supported = (buffer.get(2) & 0x08) > 0;

            // Support Sensor
            if (sensor1supported)
                sensor1 = ( (buffer.get(3) * 256 + buffer.get(4) ) / 10 ) - 40;
            // Sensor 1 used bytes 3 and 4; sensor 2 uses bytes 5 and 6, where 0x0F 0xA5 gives 4005
            // / 10 = 400, minus 40 = 360.
            if (sensor2supported)
                sensor2 = ( (buffer.get(5) * 256 + buffer.get(6) ) / 10 ) - 40;
            if (sensor3supported)
                sensor3 = ( (buffer.get(7) * 256 + buffer.get(8) ) / 10 ) - 40;
            // Sensor 4 needs bytes 9 and 10, past the 9-byte guard, so the size is checked again;
            // its flag is still set from bit 3 when those bytes are absent.
            if (sensor4supported && buffer.size() >= 11)
                sensor4 = ( (buffer.get(9) * 256 + buffer.get(10) ) / 10 ) - 40;
        }
    }

    @Override
    public String getFormattedResult() {
        // The readings are stored in Celsius and printed in the unit of getResultUnit.
        final StringBuilder res = new StringBuilder();

        res.append("Senor 1: ");
        if( isSensor1supported() ) {
            res.append(inUnit(getSensor1()));
            res.append(getResultUnit());
        } else {
            res.append("not supported");
        }

        res.append("\nSenor 2: ");
        if( isSensor2supported() ) {
            res.append(inUnit(getSensor2()));
            res.append(getResultUnit());
        } else {
            res.append("not supported");
        }

        res.append("\nSenor 3: ");
        if( isSensor3supported() ) {
            res.append(inUnit(getSensor3()));
            res.append(getResultUnit());
        } else {
            res.append("not supported");
        }

        res.append("\nSenor 4: ");
        if( isSensor4supported() ) {
            res.append(inUnit(getSensor4()));
            res.append(getResultUnit());
        } else {
            res.append("not supported");
        }

        return res.toString();
    }

    /**
     * Returns the stored Celsius value as is; inUnit is applied only in getFormattedResult.
     */
    public int getSensor1() {
        return sensor1;
    }

    public int getSensor2() {
        return sensor2;
    }

    public int getSensor3() {
        return sensor3;
    }

    public int getSensor4() {
        return sensor4;
    }

    public boolean isSensor1supported() {
        return sensor1supported;
    }

    public boolean isSensor2supported() {
        return sensor2supported;
    }

    public boolean isSensor3supported() {
        return sensor3supported;
    }

    public boolean isSensor4supported() {
        return sensor4supported;
    }

    /**
     * @return the name of the command
     */
    @Override
    public String getName() {
        return AvailableCommandNames.EXHAUST_GASB1_TEMP_SENSORS_78.getValue();
    }

    @Override
    public Number getMinValue() {
        return -40;
    }

    @Override
    public Number getMaxValue() {
        // The largest two-byte reading after integer division: 65535 / 10 = 6553, minus 40 = 6513.
        return 6513;
    }

    @Override
    public int getCmdId() {
        return EXHAUST_GAS_B1_SENSORS_CMD_ID;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }

}
