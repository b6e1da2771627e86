/*
 * Decodes a two-byte oxygen sensor reply into a voltage and a short-term fuel trim.
 * performCalculations only stores the raw bytes, and the value getters convert them on each call.
 * Until a reply is parsed, both bytes are 0, so the voltage reads 0 and the trim reads -100.
 * Subclasses supply the request string.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;

import java.text.DecimalFormat;

public abstract class OxygenSensorCommand extends ObdCommand {

    /**
     * These bytes hold the signed byte values, and the conversions mask them with 0xff so that
     * 0xFF counts as 255.
     */
    private byte voltageByte;
    private byte trimByte;

    public OxygenSensorCommand(String command, boolean supported) {

        super(command, supported);
    }

    public OxygenSensorCommand(OxygenSensorCommand other, boolean supported) {

        super(other, supported);
    }

    @Override
    protected void performCalculations() {

        // byte [3] is 0xff when the trim is not used
        voltageByte =buffer.get(2).byteValue();
        trimByte=buffer.get(3).byteValue();
    }
    @Override
    public String getFormattedResult() {

        // The voltage gets at most three decimals, while the trim uses StringBuilder's plain float
        // append. Bytes 0x5A and 0x90 give "Voltage : 0.45V \nShort term fuel trim: 12.5%".
        DecimalFormat df1 = new DecimalFormat("#.###");
        DecimalFormat df2 = new DecimalFormat("##.#");
        StringBuilder res = new StringBuilder();
        res.append("Voltage : ");
        res.append(df1.format(getVolts(voltageByte)));
        res.append("V \nShort term fuel trim: ");
        // The comparison casts to (byte) 0xff, which is -1, because the stored byte is signed.
        if (trimByte == (byte) 0xff)
            res.append("not used");
        else {
            res.append(getTrim(trimByte));
            res.append("%");
        }
        return res.toString();
    }

    public float getVoltage() {
        return getVolts(voltageByte);
    }

    public float getShortTerm() {

        // Returns 0 when the trim byte is 0xFF, and -100 when the byte is 0x00.
        return (trimByte == (byte) 0xff) ? 0 : getTrim(trimByte);
    }

    @Override
    public String getCalculatedResult() {

        // Only the voltage is reported here, and the trim is available only through getShortTerm
        // or the formatted text.
        return String.valueOf(getVolts(voltageByte));
    }

    @Override
    public String getName() {

        return AvailableCommandNames.OXYGEN_SENSOR.getValue();
    }

    /**
     * These 0 to 100 bounds are returned even though hasValueLimit reports false.
     */
    public Number getMinValue() {

        return 0;
    }

    @Override
    public Number getMaxValue() {

        return 100;
    }

    protected float getTrim(byte b) {

        // 0x80 (128) is 0 %: read as 0..255, 100/128 % a step
        return ((b & 0xff) / 1.28f) - 100;
    }

    protected float getVolts(byte b) {

        // Each step is 5 mV, so 0x5A (90) gives 0.45 V and 0xFF gives 1.275 V.
        return (b & 0xff)/200.0f;
    }

    @Override
    public boolean hasValueLimit() {

        return false;
    }
}
