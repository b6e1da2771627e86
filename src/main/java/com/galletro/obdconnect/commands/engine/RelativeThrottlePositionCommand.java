package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Data about relative throttle position.
 */
public class RelativeThrottlePositionCommand extends PercentageObdCommand {
    public static final int RELATIVE_THROTTLE_POSITION_CMD_ID=250718154;
    public static final Pids pid = Pids.RelThrottlePos;


    /**
     * <p>Constructor for RelativeThrottlePositionCommand.</p>
     */
    public RelativeThrottlePositionCommand() {

        // Equivalent to supported, live data and an empty suffix, through the three-argument
        // constructor.
        this(true);
    }

    /**
     * <p>Constructor for RelativeThrottlePositionCommand.</p>
     *
     * @param supported a boolean.
     */
    public RelativeThrottlePositionCommand(boolean supported) {

        this(supported,false,"");
    }

    public RelativeThrottlePositionCommand(boolean supported,boolean isFreezeFrame,String suffx) {

        // "01 45" requests live data and "02 45" the freeze frame; suffx is appended with no
        // separator.
        super(""+ (isFreezeFrame?"02":"01") + " 45"+suffx, supported);
    }


    public RelativeThrottlePositionCommand(RelativeThrottlePositionCommand other, boolean supported) {

        super(other, supported);
    }

    @Override
    public String getName() {

        return AvailableCommandNames.REL_THROTTLE_POS.getValue();
    }
    @Override
    public int getCmdId() {
        return RELATIVE_THROTTLE_POSITION_CMD_ID;
    }
    public Pids getPid(){return pid;}
}
