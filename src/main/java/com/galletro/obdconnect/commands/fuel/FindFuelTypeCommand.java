/*
 * Stores the raw one-byte fuel type code without translating it, so both text getters return only
 * the number. Any mapping to a fuel name is left outside this class.
 */
package com.galletro.obdconnect.commands.fuel;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Fuel type, PID 51: the SAE J1979 code A (1 gasoline, 4 diesel, 8 electric, ...).
 */
public class FindFuelTypeCommand extends ObdCommand {

    public static final int FUEL_TYPE_CMD_ID = 2009181202;
    public static final Pids pid = Pids.FueLType;

    private int fuelType = 0;

    public FindFuelTypeCommand() {
        // Always builds the live-data request "01 51" with supported set; this class has no
        // freeze-frame or suffix constructor.
        super("01 51", true);
    }

    @Override
    protected void performCalculations() {
        // A = 0x01 gives 1, gasoline by the class comment.
        fuelType = buffer.get(2);
    }

    public int getFuelType() {
        return fuelType;
    }

    @Override
    public String getFormattedResult() {
        return String.valueOf(fuelType);
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(fuelType);
    }

    @Override
    public String getName() {
        return AvailableCommandNames.FUEL_TYPE.getValue();
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    @Override
    public int getCmdId() {
        return FUEL_TYPE_CMD_ID;
    }
}
