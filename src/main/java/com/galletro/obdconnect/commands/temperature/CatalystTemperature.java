/*
 * Reads one catalyst temperature sensor, chosen by the CatalystEnum given at construction, which
 * supplies the request string, the PID and the command id. performCalculations reads response
 * bytes 2 and 3 as a big-endian 16-bit value, divides it by 10 in float and subtracts 40, so bytes
 * 0x01 0x90 give 400 / 10 - 40 = 0.0.
 */
package com.galletro.obdconnect.commands.temperature;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Catalyst Temperature
 */
public class CatalystTemperature extends TemperatureCommand {

    public static final int CATALYST_B1_S1_CMD_ID = 1408181725;
    public static final int CATALYST_B1_S2_CMD_ID = 1408181727;
    public static final int CATALYST_B2_S1_CMD_ID = 1408181726;
    public static final int CATALYST_B2_S2_CMD_ID = 1408181728;

    private final CatalystEnum bank;

    @Override
    public Pids getPid() {
        return bank.getPid();
    }

    /**
     * bank must not be null, because its buildObdCommand is called inside the super call.
     */
    public CatalystTemperature(CatalystEnum bank, boolean supported, boolean freezeFrame, String suffix) {
        // The request is the enum's command, e.g. "013C", followed directly by suffix.
        super(bank.buildObdCommand(freezeFrame) + suffix, supported);
        this.bank = bank;
    }

    /**
     * Calculates the temperature from the two data bytes of the response buffer.
     */
    @Override
    protected void performCalculations() {
        // Temperature Calculation
        temperature = ( (buffer.get(2) * 256 + buffer.get(3)) / 10f ) - 40;
    }

    /**
     * @return the name of the command
     */
    @Override
    public String getName() {
        // All four sensors share this name; getCmdId is what tells them apart.
        return AvailableCommandNames.CATALYST_TEMP.getValue();
    }

    @Override
    public int getCmdId() {
        // Each of the four enum codes matches a case, so the default of 0 is not returned for a
        // constructed instance.
        int result = 0;
        switch( bank.getValue() ) {
            case "3C":
                result = CATALYST_B1_S1_CMD_ID;
                break;
            case "3D":
                result = CATALYST_B2_S1_CMD_ID;
                break;
            case "3E":
                result = CATALYST_B1_S2_CMD_ID;
                break;
            case "3F":
                result = CATALYST_B2_S2_CMD_ID;
                break;
        }
        return result;
    }

    @Override
    public Number getMinValue() {
        return -40;
    }

    @Override
    public Number getMaxValue() {
        // The largest two-byte reading: 65535 / 10 - 40 = 6513.5.
        return 6513.5;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
