/*
 * Describes the ambient air temperature request, PID 46, sent in mode 01 or freeze-frame mode 02,
 * with a fixed name, command id and a limited range of -40 to 215. The class adds no response
 * parsing of its own, so decoding is left to its TemperatureCommand parent.
 */
package com.galletro.obdconnect.commands.temperature;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Ambient Air Temperature
 */
public class AmbientAirTemperatureCommand extends TemperatureCommand {

    public static final int AMBIENT_AIR_TEMP_CMD_ID = 250718160;
    public static final Pids pid = Pids.AmbAirTemp;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * Defaults to supported, mode "01" and no suffix, which gives the request "01 46".
     */
    public AmbientAirTemperatureCommand() {
        this(true);
    }

    public AmbientAirTemperatureCommand(final boolean supported) {
        this(supported, false, "");
    }

    public AmbientAirTemperatureCommand(final boolean supported, final boolean freezeFrame,
                                        final String suffix) {
        // The suffix is appended straight after the PID with no separator, so freezeFrame true
        // gives "02 46" followed by the suffix.
        super((freezeFrame ? "02" : "01") + " 46" + suffix, supported);
    }

    /**
     * Accepts any TemperatureCommand as the source to copy from, not only another ambient command.
     */
    public AmbientAirTemperatureCommand(TemperatureCommand other, boolean supported) {
        super(other, supported);
    }

    /**
     * @return the name of the command
     */
    @Override
    public String getName() {
        return AvailableCommandNames.AMBIENT_AIR_TEMP.getValue();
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
        return AMBIENT_AIR_TEMP_CMD_ID;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
