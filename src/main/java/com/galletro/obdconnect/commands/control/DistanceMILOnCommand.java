/*
 * Turns the two-byte reply for distance driven with the MIL on into whole kilometres, and shows it
 * in miles when the inherited useImperialUnits flag is set. Every text getter reads the km field
 * that performCalculations fills.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.commands.SystemOfUnits;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Distance traveled with the MIL on, PID 21: A * 256 + B km (miles when imperial).
 */
public class DistanceMILOnCommand extends ObdCommand implements SystemOfUnits {

    public static final int DISTANCE_MIL_ON_CMD_ID = 1607181453;
    public static final Pids pid = Pids.MILDistance;

    private int km = 0;

    public DistanceMILOnCommand(boolean supported) {
        super("01 21", supported);
    }

    @Override
    protected void performCalculations() {
        // A is the high byte, so A = 0x01 and B = 0x2C give 256 + 44 = 300 km; the two bytes span
        // 0 to 65535.
        km = buffer.get(2) * 256 + buffer.get(3);
    }

    @Override
    public String getFormattedResult() {
        // Metric output is the whole number, as in "300km", while imperial is rounded to two
        // decimals, so 300 km gives "186.41miles".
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
        return km * 0.621371192f;
    }

    @Override
    public String getName() {
        return AvailableCommandNames.DISTANCE_TRAVELED_MIL_ON.getValue();
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    @Override
    public int getCmdId() {
        return DISTANCE_MIL_ON_CMD_ID;
    }
}
