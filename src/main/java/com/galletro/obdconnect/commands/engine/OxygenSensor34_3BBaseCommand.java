/*
 * Reads a two-byte sensor value, voltageHigh then voltageLow, inherited from the fuel-air parent,
 * and derives both a voltage and a ratio from it. getFormattedResult then joins the two into one
 * two-line string.
 */
package com.galletro.obdconnect.commands.engine;

import java.text.DecimalFormat;

/**
 * Base class for all Class OxygenSensor_34/3B Commands
 */
public class OxygenSensor34_3BBaseCommand extends OxygenSensorFueAirCommand {

    public OxygenSensor34_3BBaseCommand(String cmd, boolean supported) {
        super(cmd, supported);
    }

    public OxygenSensor34_3BBaseCommand(OxygenSensorFueAirCommand other, boolean supported) {
        super(other, supported);
    }

    @Override
    public float getVolts() {
        // For example, bytes 0x80 and 0x00 combine to 32768, and 32768 * 8 / 65536 = 4.
        return ((256 * (voltageHigh & 0xff)) + (voltageLow & 0xff)) * 8 / 65536;
    }

    @Override
    public float getRatio() {
        // The same bytes give 32768 / 256 - 128 = 0.
        return ((256 * (voltageHigh & 0xff)) + (voltageLow & 0xff)) / 256 - 128;
    }

    @Override
    public String getFormattedResult() {

        DecimalFormat df = new DecimalFormat(
                "#.###");

        DecimalFormat df2 = new DecimalFormat(
                "##.##");

        return "Voltage : " + df.format(getVolts()) + "mA \n" + "Ratio: " + df2.format(getRatio());
    }
}
