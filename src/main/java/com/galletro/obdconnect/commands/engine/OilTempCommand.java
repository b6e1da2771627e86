package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.temperature.TemperatureCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * This command returns temperature of the engine oil.
 */
public class OilTempCommand extends TemperatureCommand {

    public static final int OIL_TEMP_CMD_ID = 290718225;

    public static final Pids pid = Pids.EngineOilTemp;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * @see OilTempCommand#OilTempCommand(boolean)
     */
    public OilTempCommand() {
        // The no-argument form marks the command supported.
        this(true);
    }

    /**
     * @see OilTempCommand#OilTempCommand(boolean, boolean, String)
     */
    public OilTempCommand(final boolean supported) {
        this(supported, false, "");
    }

    /**
     * @param supported        whether the car supports the command
     * @param readMode2        use mode 02 instead of mode 01
     * @param queryHeader      suffix appended to the command
     */
    public OilTempCommand(final boolean supported, boolean readMode2, String queryHeader) {
        // The request is mode, a space, PID 5C, then the header suffix. With the defaults it is
        // "01 5C".
        super(((readMode2) ? "02" : "01") + " 5C" + queryHeader, supported);
    }

    /**
     * A copy constructor.
     *
     * @param other            command to copy
     * @param supported        whether the car supports the command
     */
    public OilTempCommand(OilTempCommand other, boolean supported) {
        super(other, supported);
    }

    @Override
    public String getName() {
        return AvailableCommandNames.ENGINE_OIL_TEMP.getValue();
    }

    /**
     * These fixed bounds apply whatever useImperialUnits is set to. They are only meaningful
     * because hasValueLimit returns true.
     */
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
        return OIL_TEMP_CMD_ID;
    }


    /**
     * Returning true makes getMinValue and getMaxValue the bounds that apply to this reading.
     */
    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
