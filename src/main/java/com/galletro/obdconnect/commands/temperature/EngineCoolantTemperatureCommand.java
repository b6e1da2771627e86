/*
 * Describes the engine coolant temperature request, PID 05, in mode 01 or freeze-frame mode 02,
 * with a fixed name, a range of -40 to 215 and command id 4. Decoding of the reply is left to the
 * TemperatureCommand parent.
 */
package com.galletro.obdconnect.commands.temperature;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Engine Coolant Temperature
 */
public class EngineCoolantTemperatureCommand extends TemperatureCommand {

    public static final int ENGINE_COOLANT_TID = 0x04;
    public static final Pids pid = Pids.Coolant;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * Defaults to supported, mode "01" and no suffix, which gives the request "01 05".
     */
    public EngineCoolantTemperatureCommand() {
        this(true);
    }

    public EngineCoolantTemperatureCommand(boolean supported) {
        this(supported, false, "");
    }

    public EngineCoolantTemperatureCommand(boolean supported, boolean freezeFrame, String suffix) {
        // The suffix follows the PID directly, so freezeFrame true and suffix "X" give "02 05X".
        super((freezeFrame ? "02" : "01") + " 05" + suffix, supported);
    }

    /**
     * The source may be any TemperatureCommand, not only another coolant command.
     */
    public EngineCoolantTemperatureCommand(TemperatureCommand other, boolean supported) {
        super(other, supported);
    }

    /**
     * @return the name of the command
     */
    @Override
    public String getName() {
        return AvailableCommandNames.ENGINE_COOLANT_TEMP.getValue();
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
        // Returns 0x04, a small id, unlike the large id constants of the other temperature
        // commands.
        return ENGINE_COOLANT_TID;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
