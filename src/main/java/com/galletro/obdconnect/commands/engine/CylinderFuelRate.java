/*
 * Decodes the cylinder fuel rate for PID A2, sent as "01 A2" or "02 A2" plus the suffix.
 * performCalculations turns two response bytes into a float rate, which both result methods read.
 * The formatted result rounds to two decimals, while the calculated result gives the full float.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

public class CylinderFuelRate extends ObdCommand{
    /**
     * The Cylinder fuel rate command id.
     */
    public static final int CYLINDER_FUEL_RATE_CMD_ID = 1403251812;

    /**
     * The Pid corresponding to this command.
     */
    public static final Pids pid = Pids.CylinderFuelRate;
    private float rate=0;
    
    
    

	/**
     * Copy ctor.
     *
     * @param other a {@link CylinderFuelRate} object.
     */
    public CylinderFuelRate(CylinderFuelRate other, boolean supported) {
        super(other,supported);
    }

    /**
     * <p>
     * Constructor for CylinderFuelRate.
     * </p>
     *
     * 
     */
    public CylinderFuelRate(boolean supported, boolean isMode2, String suffix) {
        super((isMode2?"02":"01")+" A2" + suffix, supported);
    }
    
    /**
     * Default ctor.
     *
    
     */
    public CylinderFuelRate() {
        this(true);
    }

    /**
     * Default ctor.
     *
     * @param supported a boolean.
     */
    public CylinderFuelRate(boolean supported) {
        this(supported, false,"");
    }
    
    @Override
    protected void performCalculations() {
        // The bytes at indexes 2 and 3 form a 16-bit value divided by 32; for example 0x01, 0x40
        // gives 320, which becomes 10.0. The float literals keep the fractional part that integer
        // division would drop. The largest value, 65535/32, is about 2047.97, just under
        // getMaxValue.
        rate = ((buffer.get(2) * 256f) + (buffer.get(3)))/32f;
    }

    @Override
    public String getFormattedResult() {
        // String.format uses the default locale, so the decimal separator can vary.
        return String.format("%.2f", rate);
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(rate);
    }

    /** {@inheritDoc} */
    @Override
    public String getResultUnit() {
        return "mg/stroke";
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.CYLINDER_FUEL_RATE_A2.getValue();
    }
   
    public float getRate() {
		return rate;
	}


	@Override
    public Number getMinValue() {
    	return 0;
    }

    @Override
    public Number getMaxValue() {
    	return 2048;
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    @Override
    public int getCmdId() {
        return CYLINDER_FUEL_RATE_CMD_ID;
    }
    
    @Override
	public boolean hasValueLimit() {
		return true;
	}
}
