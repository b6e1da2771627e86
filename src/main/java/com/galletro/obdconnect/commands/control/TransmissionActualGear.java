/*
 * Decodes the transmission actual gear ratio response for PID A4, sent as "01 A4" or "02 A4"
 * followed directly by the suffix. performCalculations reads a flag bit, and only when that bit is
 * set does it decode a ratio from two later bytes. The isSupported override returns that decoded
 * flag, which starts false, so getFormattedResult prints "not supported" until a response with the
 * flag set has been processed.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

public class TransmissionActualGear extends ObdCommand{
    /**
     * The transmission actual gear ratio command id.
     */
    public static final int TRASM_ACTUAL_GEAR_CMD_ID = 1403251922;
    
    /**
     * The Pid corresponding to this command.
     */
    public static final Pids pid = Pids.TransmissionActualGear;
    
    private float gear = 0;
    /**
     * Set only by performCalculations, and it shadows any support state the constructor's
     * supported argument may set in the parent.
     */
    private boolean isSupported = false;
    
    /**
     * Copy ctor.
     *
     * @param other a {@link TransmissionActualGear} object.
     */
    public TransmissionActualGear(TransmissionActualGear other, boolean supported) {
        super(other,supported);
    }

    /**
     * <p>
     * Constructor for TransmissionActualGear.
     * </p>
     *
     * 
     */
    public TransmissionActualGear(boolean supported, boolean isMode2, String suffix) {
        super((isMode2?"02":"01")+" A4" + suffix, supported);
    }
    
    /**
     * Default ctor.
     *
    
     */
    public TransmissionActualGear() {
        this(true);
    }

    public TransmissionActualGear(boolean supported) {
        this(supported, false,"");
    }
    
    @Override
	protected void performCalculations() {
    	
    	// Bit 0x02 of the byte at index 2 says whether the ratio is present; for example 0x03 &
    	// 0x02 = 2, so it counts as supported.
    	int sprtFlag = buffer.get(2 ) & 0x02;
    	isSupported = sprtFlag>0;
    	
    	// When the flag is clear, gear keeps its previous value.
    	if(isSupported){
    		// The bytes at indexes 4 and 5 form a 16-bit value scaled by 1/1000; for example 0x0C,
    		// 0x35 gives 3125, which becomes 3.125. Its largest value, 65535, becomes 65.535,
    		// which matches getMaxValue.
    		gear = ((buffer.get(4) * 256) + (buffer.get(5)))/1000f;
    	}
	}

	@Override
	public String getFormattedResult() {
		return isSupported()?String.format("%.3f%s", gear, getResultUnit()):"not supported";
	}

	@Override
	public String getCalculatedResult() {
        return String.valueOf(gear);
	}

    /** {@inheritDoc} */
    @Override
    public String getResultUnit() {
    	return "ratio";
    }
	
    public float getGear() {
		return gear;
	}

	@Override
	public boolean isSupported() {
		return isSupported;
	}

	/** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.TRANSM_ACTUAL_GEAR_A4.getValue();
    }

    @Override
    public Number getMinValue() {
    	return 0;
    }

    @Override
    public Number getMaxValue() {
    	return 65.535;
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    @Override
    public int getCmdId() {
        return TRASM_ACTUAL_GEAR_CMD_ID;
    }

    @Override
	public boolean hasValueLimit() {
		return true;
	}
}
