/*
 * Configures PercentageObdCommand for the fuel-level PID. Decoding into percentage happens in the
 * parent, and getFuelLevel only exposes that inherited value.
 */
package com.galletro.obdconnect.commands.fuel;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Fuel tank level input, PID 2F: A * 100 / 255 %.
 */
public class FuelLevelCommand extends PercentageObdCommand {

    public static final int FUEL_LEVEL_CMD_ID = 709181704;
    public static final Pids pid = Pids.FuelLvl;

    public FuelLevelCommand() {
        this(true, false, "");
    }

    public FuelLevelCommand(boolean supported, boolean freezeFrame, String suffix) {
        // The defaults give "01 2F", while freezeFrame gives "02 2F" followed by the suffix.
        super((freezeFrame ? "02" : "01") + " 2F" + suffix, supported);
    }

    public float getFuelLevel() {
        // By the class formula, A = 0x80 gives 128 * 100 / 255, about 50.2 %.
        return percentage;
    }

    @Override
    public String getName() {
        return AvailableCommandNames.FUEL_LEVEL.getValue();
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    @Override
    public int getCmdId() {
        return FUEL_LEVEL_CMD_ID;
    }
}
