package com.galletro.obdconnect.commands.temperature;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Air Intake Temperature
 */
public class AirIntakeTemperatureCommand extends TemperatureCommand {

    public static final int AIR_INTAKE_TEMPERATURE_CMD_ID = 7;
    public static final Pids pid = Pids.InAirTemp;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * Defaults to supported, mode "01" and no suffix, which gives the request "01 0F".
     */
    public AirIntakeTemperatureCommand() {
        this(true);
    }

    public AirIntakeTemperatureCommand(final boolean supported) {
        this(supported, false, "");
    }

    public AirIntakeTemperatureCommand(final boolean supported, final boolean freezeFrame,
                                       final String suffix) {
        // The suffix is appended directly after the PID, with no separator.
        super((freezeFrame ? "02" : "01") + " 0F" + suffix, supported);
    }

    public AirIntakeTemperatureCommand(AirIntakeTemperatureCommand other, boolean supported) {
        super(other, supported);
    }

    /**
     * @return the name of the command
     */
    @Override
    public String getName() {
       return AvailableCommandNames.AIR_INTAKE_TEMP.getValue();
    }

    @Override
    public Number getMinValue() {
        // One data byte minus 40: byte 0 gives -40 and byte 255 gives 215, the limits returned
        // here.
        return -40;
    }

    @Override
    public Number getMaxValue() {
        return 215;
    }

    @Override
    public int getCmdId() {
        return AIR_INTAKE_TEMPERATURE_CMD_ID;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
