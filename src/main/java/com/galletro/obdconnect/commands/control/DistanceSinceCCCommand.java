/*
 * Converts the two-byte reply for distance since codes were cleared into kilometres, kept in km
 * and shown in miles when the inherited useImperialUnits flag is set. Each text getter derives
 * from the km field that performCalculations sets.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.commands.SystemOfUnits;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Distance traveled since codes cleared, PID 31: A * 256 + B km (miles when imperial).
 */
public class DistanceSinceCCCommand extends ObdCommand implements SystemOfUnits {

    public static final int DISTANCE_SINCE_CC_CMD_ID = 1607181454;
    public static final Pids pid = Pids.DistClear;

    private int km = 0;

    public DistanceSinceCCCommand(boolean supported) {
        super("01 31", supported);
    }

    @Override
    protected void performCalculations() {
        // A is the high byte, so A = 0x0B and B = 0xB8 give 2816 + 184 = 3000 km; the most the two
        // bytes can carry is 65535.
        km = buffer.get(2) * 256 + buffer.get(3);
    }

    @Override
    public String getFormattedResult() {
        return useImperialUnits ? String.format("%.2f%s", getImperialUnit(), getResultUnit())
                : String.format("%d%s", km, getResultUnit());
    }

    @Override
    public String getCalculatedResult() {
        return useImperialUnits ? String.valueOf(getImperialUnit()) : String.valueOf(km);
    }

    @Override
    public String getResultUnit() {
        return useImperialUnits ? "miles" : "km";
    }

    @Override
    public float getImperialUnit() {
        // Converts on each call from the stored kilometres, so 3000 km becomes about 1864.11
        // miles.
        return km * 0.621371192f;
    }

    @Override
    public String getName() {
        return AvailableCommandNames.DISTANCE_TRAVELED_AFTER_CODES_CLEARED.getValue();
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    @Override
    public int getCmdId() {
        return DISTANCE_SINCE_CC_CMD_ID;
    }
}
