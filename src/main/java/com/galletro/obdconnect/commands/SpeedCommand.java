/*
 * Decodes the vehicle-speed reply into whole km/h and reports it in km/h or mph, depending on the
 * inherited useImperialUnits flag. Until performCalculations has run on a filled buffer, every
 * getter sees the initial 0. The text, unit and imperial getters all derive from the single
 * metricSpeed field.
 */
package com.galletro.obdconnect.commands;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Vehicle speed, PID 0D: A km/h.
 */
public class SpeedCommand extends ObdCommand implements SystemOfUnits {

    public static final int SPEED_CMD_ID = 2;
    public static final Pids pid = Pids.VehicleSpeed;

    private int metricSpeed = 0;

    public SpeedCommand() {
        this(true, false, "");
    }

    public SpeedCommand(boolean supported, boolean freezeFrame, String suffix) {
        // Mode 01 asks for live data and 02 for freeze-frame data, and the suffix is appended
        // unchanged after the PID. The default constructor gives "01 0D", and (true, true, " 00")
        // gives "02 0D 00".
        super((freezeFrame ? "02" : "01") + " 0D" + suffix, supported);
    }

    @Override
    protected void performCalculations() {
        metricSpeed = buffer.get(2);
    }

    public int getMetricSpeed() {
        return metricSpeed;
    }

    public float getImperialSpeed() {
        return getImperialUnit();
    }

    /**
     * Miles per hour.
     */
    @Override
    public float getImperialUnit() {
        // This is worked out on each call, so 100 km/h gives about 62.14 mph; only
        // getFormattedResult rounds it to two decimals.
        return metricSpeed * 0.621371192f;
    }

    @Override
    public String getFormattedResult() {
        return useImperialUnits ? String.format("%.2f%s", getImperialUnit(), getResultUnit())
                : String.format("%d%s", metricSpeed, getResultUnit());
    }

    @Override
    public String getCalculatedResult() {
        return useImperialUnits ? String.valueOf(getImperialUnit()) : String.valueOf(metricSpeed);
    }

    @Override
    public String getResultUnit() {
        return useImperialUnits ? "mph" : "km/h";
    }

    @Override
    public String getName() {
        return AvailableCommandNames.SPEED.getValue();
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    @Override
    public int getCmdId() {
        return SPEED_CMD_ID;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }

    @Override
    public Number getMaxValue() {
        // One unsigned byte tops out at 255 km/h.
        return 255;
    }
}
