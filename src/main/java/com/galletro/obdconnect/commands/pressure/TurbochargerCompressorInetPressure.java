/*
 * Decodes a turbocharger compressor inlet pressure reply made of a flags byte followed by raw
 * readings for sensors A and B. performCalculations must run before getFormattedResult or
 * getMaxValue, because both read the flags and readings it stores; the wide-range flag scales both
 * readings and raises the upper limit.
 */
package com.galletro.obdconnect.commands.pressure;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Calculate compressor inlet pressure on a turbocharger.
 */

public class TurbochargerCompressorInetPressure extends PressureCommand {
	public static final int TURBOCHARGER_INET_PRESSURE_ID = 290725955;
    public static final Pids pid = Pids.TurboChargerCompressPressure;
	private boolean sensorB_supported;
	private boolean sensorA_supported;
	private boolean isSensorB_WideRange_supported;
	private boolean isSensorA_WideRange_supported;


    private float sensorA;
	private float sensorB;

    @Override
    public Pids getPid() {
        return pid;
    }

	public TurbochargerCompressorInetPressure() {
        this(true);
	}

    public TurbochargerCompressorInetPressure(boolean supported) {
        this(supported, false, "");
    }

	/**
	 * <p>Constructor for TurbochargerCompressorInetPressure.</p>
	 *
	 * @param freezeFrame a boolean.
	 * @param suffix a {@link java.lang.String} object.
	 */
	public TurbochargerCompressorInetPressure(boolean supported, final boolean freezeFrame, final String suffix) {
		super((freezeFrame ? "02" : "01") + " 6F" + suffix, supported);
	}

    public TurbochargerCompressorInetPressure(final TurbochargerCompressorInetPressure other, boolean supported) {
        super(other, supported);
    }

	/** {@inheritDoc} */
    @Override
    protected void performCalculations() {
        // The byte at index 2 holds flags: 0x04 marks sensor A as present, 0x08 sensor B, and bit
        // 0x01 the wide-range setting.
        int val = buffer.get(2);
        sensorA = buffer.get(3);
        sensorB = buffer.get(4);
        sensorB_supported = (val & 0x08) > 0;
        sensorA_supported = (val & 0x04) > 0;
        // Only bit 0 is kept, and it sets the wide-range flag for both sensors alike.
        val &= 0x01;
        isSensorA_WideRange_supported = val > 0;
        isSensorB_WideRange_supported = val > 0;
        // Wide range scales each raw reading by 8, so a raw 100 becomes 800.
        if (isSensorA_WideRange_supported) sensorA *= 8;
        if (isSensorB_WideRange_supported) sensorB *= 8;
    }

    @Override
    public String getFormattedResult() {
        // Local copies leave the stored readings untouched when converting to imperial units, so
        // repeated calls never convert twice.
        float sensorA = this.sensorA, sensorB = this.sensorB;
        if (useImperialUnits) {
            sensorA = calculateImperialUnit(sensorA);
            sensorB = calculateImperialUnit(sensorB);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Sensor A: ");
        // A sensor's reading is printed if either its own flag or its wide-range flag is set;
        // otherwise the text says not supported.
        if (sensorA_supported || isSensorA_WideRange_supported) {
            sb.append(sensorA);
            sb.append("\n");
        } else sb.append("not supported" + "\n");
        sb.append("Sensor B: ");
        if (sensorB_supported || isSensorB_WideRange_supported)
            sb.append(sensorB);
        else sb.append("not supported");
        return sb.toString();
    }

	@Override
	public String getName() {
		return AvailableCommandNames.TURBOCHARGER_INLET_PRESSURE.getValue();
	}

    @Override
    public Number getMinValue() {
        return 0;
    }

    @Override
    public Number getMaxValue() {

        // The limit follows the flags from the last performCalculations call; before any reply
        // both flags are false, giving 1000.
        return (isSensorA_WideRange_supported || isSensorB_WideRange_supported) ? 8000 : 1000;
    }

    @Override
    public int getCmdId() {
        return TURBOCHARGER_INET_PRESSURE_ID;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }

}
