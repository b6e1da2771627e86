/*
 * Requests PID A6 in mode 01 or 02, decodes a four-byte distance into kilometres, and reports it
 * in km or in miles according to the inherited useImperialUnits flag. The flag is read on each
 * getter call, so changing it alters the output without a new calculation, and getImperialUnit
 * derives miles from the stored km each time.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.commands.SystemOfUnits;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Odometer
 * Units: km
 * OBD ID: 1603251527
 */
public class OdometerCommand extends ObdCommand implements SystemOfUnits {

    public static final int ODOMETER_MIL_CMD_ID = 1603251527;
    public static final Pids pid = Pids.Odometer;
    private float km = 0f;

    public OdometerCommand(final OdometerCommand other, boolean supported) {
        super(other, supported);
    }

    public OdometerCommand(boolean supported, boolean prefix02, String suffix) {
        super((prefix02 ? "02" : "01") + " A6" + suffix, supported);
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    public OdometerCommand() {
        this(true);
    }


    public OdometerCommand(boolean supported) {
        this(supported, false, "");
    }

    @Override
    protected void performCalculations() {
        // Four bytes, high byte first, in tenths of a km: 00 12 D6 87 gives 1234567 / 10 = 123456.7.
        km = (buffer.get(2) * 16777216L + buffer.get(3) * 65536 + buffer.get(4) * 256 +
                buffer.get(5)) / 10f;
    }

    @Override
    public String getFormattedResult() {
        return useImperialUnits ? String.format("%.2f%s", getImperialUnit(), getResultUnit()) : String
                .format("%.2f%s", km, getResultUnit());
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(useImperialUnits ? getImperialUnit() : km);
    }

    @Override
    public String getResultUnit() {
        // In imperial mode the unit text "m" stands for miles.
        return useImperialUnits ? "m" : "km";
    }

    @Override
    public float getImperialUnit() {
        // The factor converts kilometres to miles: 100 km gives about 62.14.
        return km * 0.621371192f;
    }

    public float getKm() {
        return km;
    }

    @Override
    public String getName() {
        return AvailableCommandNames.Odometer_A6.getValue();
    }

    @Override
    public int getCmdId() {
        return ODOMETER_MIL_CMD_ID;
    }

}
