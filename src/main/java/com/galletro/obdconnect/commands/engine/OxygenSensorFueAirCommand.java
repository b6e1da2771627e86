/*
 * Decodes a four-byte oxygen sensor reply into a ratio and a voltage, each built from a high and a
 * low byte. performCalculations keeps the raw bytes, and the getters scale them on every call.
 * Subclasses add the PID, command id and Pids entry.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;

import java.text.DecimalFormat;

public class OxygenSensorFueAirCommand extends ObdCommand {
    /**
     * These bytes are stored signed and are masked with 0xff when the pairs are combined.
     */
    protected byte  ratioHigh, ratioLow,voltageHigh,voltageLow;

    public OxygenSensorFueAirCommand(String command, boolean supported) {

        super(command, supported);
    }

    public OxygenSensorFueAirCommand(OxygenSensorFueAirCommand other, boolean supported) {

        super(other, supported);
    }

    @Override
    protected void performCalculations() {

        ratioHigh =buffer.get(2).byteValue();
        ratioLow=buffer.get(3).byteValue();
        voltageHigh=buffer.get(4).byteValue();
        voltageLow=buffer.get(5).byteValue();
    }
    @Override
    public String getFormattedResult() {

        DecimalFormat df1 = new DecimalFormat("#.###");
        DecimalFormat df2 = new DecimalFormat("##.##");

        return "Voltage : "+df1.format(getVolts())+"V \nRatio: "+df2.format(getRatio());
    }

    public float getVolts() {
        // The full scale is just under 8 V, so 0x40 0x00 gives 16384 * 8 / 65536 = 2.0 V.
        return ((voltageHigh & 0xff)*256+(voltageLow & 0xff))*8/65536.0f;
    }

    public float getRatio(){
        // 0x80 0x00 gives 32768 * 2 / 65536 = 1.0, and the result always lies between 0 and just
        // under 2.
        return ((ratioHigh & 0xff)*256+(ratioLow & 0xff))*2/65536.0f;
    }
    public float getShortTerm() {

        return (ratioLow == (byte) 0xff) ? 0 : getTrim(ratioLow);
    }

    @Override
    public String getCalculatedResult() {

        // Returns an empty string, so callers that need numbers use getVolts and getRatio.
        return "";
    }

    @Override
    public String getName() {

        return AvailableCommandNames.OXYGEN_SENSORFA.getValue();
    }


    protected float getTrim(byte b) {

        // The byte is used without masking, so 0x40 gives 64 * 0.5 - 100 = -68.
        return (b * 0.5f) - 100;
    }

    @Override
    public boolean hasValueLimit() {

        return false;
    }

}
