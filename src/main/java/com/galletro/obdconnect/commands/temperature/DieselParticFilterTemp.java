package com.galletro.obdconnect.commands.temperature;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Reads the "7C" temperature from bytes 2 and 3 as (A * 256 + B) / 10 - 40. For example, 0x0F 0xA0
 * gives 360.
 */
public class DieselParticFilterTemp extends TemperatureCommand {

    public static final int DIESEL_FILTER_TEMP_CMD_ID = 1203251525;
    public static final Pids pid = Pids.DPFTemp;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * Defaults to supported, mode "01" and no suffix, which gives the request "01 7C".
     */
    public DieselParticFilterTemp() {
        this(true);
    }

    public DieselParticFilterTemp(final boolean supported) {
        this(supported, false, "");
    }

    public DieselParticFilterTemp(final boolean supported, final boolean freezeFrame,
                                  final String suffix) {
        super((freezeFrame ? "02" : "01") + " 7C" + suffix, supported);
    }

    public DieselParticFilterTemp(DieselParticFilterTemp other, boolean supported) {
        super(other, supported);
    }

    /**
     * Calculates the temperature from the two data bytes of the response buffer.
     */
    @Override
    protected void performCalculations() {
        // Temperature Calculation
        temperature = ( (buffer.get(2) * 256 + buffer.get(3)) / 10 ) - 40;
    }

    /**
     * @return the name of the command
     */
    @Override
    public String getName() {
        return AvailableCommandNames.DIESEL_FILTER_TEMP_SENSORS_7C.getValue();
    }

    @Override
    public boolean hasValueLimit() {
        // There is no limit, so this class gives no min or max value.
        return false;
    }

    @Override
    public int getCmdId() {
        return DIESEL_FILTER_TEMP_CMD_ID;
    }

}
