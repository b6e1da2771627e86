/*
 * Requests intake manifold pressure with mode 01 and PID 0B, or mode 02 when freezeFrame is set,
 * with the suffix appended as given. Reading the reply and converting units are left to
 * PressureCommand, since no calculation is overridden here.
 */
package com.galletro.obdconnect.commands.pressure;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Calculate intake manifold pressure. The manufactures should deliver result in
 * kilopascal at a resolution of 1 kilopascal. Command returns an integer
 * number.
 */

public class IntakeManifoldPressureCommand extends PressureCommand {

    // Command id constant
    public static final int INTAKE_MANIFOLD_PRESSURE_CMD_ID = 1607181546;
    public static final Pids pid = Pids.ManifoldPressure;

    @Override
    public Pids getPid() {
        return pid;
    }

    public IntakeManifoldPressureCommand() {
        this(true);
    }


    public IntakeManifoldPressureCommand(boolean supported) {
        this(supported, false, "");
    }

    public IntakeManifoldPressureCommand(boolean supported, final boolean freezeFrame, final String suffix) {
        super((freezeFrame ? "02" : "01") + " 0B" + suffix, supported);
    }

    public IntakeManifoldPressureCommand(final IntakeManifoldPressureCommand other, boolean supported) {
        super(other, supported);
    }

    @Override
    public String getName() {
        return AvailableCommandNames.INTAKE_MANIFOLD_PRESSURE.getValue();
    }

    @Override
    public Number getMinValue() {
        return 0;
    }

    @Override
    public Number getMaxValue() {
        // 255 is the largest value one unsigned data byte can give at the 1 kPa per count
        // resolution described above.
        return 255;
    }

    @Override
    public int getCmdId() {
        return INTAKE_MANIFOLD_PRESSURE_CMD_ID;
    }
}
