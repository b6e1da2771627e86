package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Has no calculation of its own; parsing, bounds and formatting all come from
 * PercentageObdCommand.
 */
public class AcceleratorPedalPositionF extends PercentageObdCommand{
    /** Constant <code>ACCEL_PEDAL_POS_F_CMD_ID=1109181714</code> */
    public static final int ACCEL_PEDAL_POS_F_CMD_ID = 1109181714;

    /**
     * The Pid corresponding to this command.
     */
    public static final Pids pid = Pids.AccPedalPosF;
   
    @Override
	public Pids getPid() {
		return pid;
	}

    /**
     * <p>
     * Constructor for AcceleratorPedalPositionF.
     * </p>
     */
    public AcceleratorPedalPositionF() {
        this(true);
    }
    
    public AcceleratorPedalPositionF(boolean useAutoFormula) {
        this(useAutoFormula, false,"");
    }
    
    public AcceleratorPedalPositionF(boolean useAutoFormula, boolean isMode2, String sensorId) {
        // Sends PID 4B under mode 01, or 02 when isMode2, followed directly by sensorId.
        super((isMode2?"02":"01")+" 4B"+sensorId,useAutoFormula);
    }

    /**
     * <p>
     * Constructor for AcceleratorPedalPositionF.
     * </p>
     *
     * @param other a {@link AcceleratorPedalPositionF} object.
     */
    public AcceleratorPedalPositionF(AcceleratorPedalPositionF other, boolean useCache) {
        super(other,useCache);
    }
    
	@Override
	public String getName() {
		return AvailableCommandNames.ACCEL_PEDAL_POSF.getValue();
	}

    @Override
    public int getCmdId() {
        return ACCEL_PEDAL_POS_F_CMD_ID;
    }
}
