/*
 * Requests PID 5A and relies on PercentageObdCommand to parse and format the reply. This class
 * supplies only the request text, name, command id and Pids entry, and the shorter constructors
 * chain to the three-argument one.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Data about relative accelerator pedal position.
 */
public class RelativeAcceleratorPositionCommand extends PercentageObdCommand {
    public static final int RELATIVE_ACCELERATOR_POSITION_CMD_ID=290718212;
    public static final Pids pid = Pids.RelAccPedalPos;

    /**
     * Defaults to a supported command, live data and no suffix.
     */
    public RelativeAcceleratorPositionCommand() {
        this(true);
    }

    public RelativeAcceleratorPositionCommand(boolean supported) {
        this(supported,false,"");
    }

    public RelativeAcceleratorPositionCommand(boolean supported,boolean isFreezeFrame,String suffx) {

        // "01" or "02" picks live or freeze-frame data, and suffx is appended unspaced, so (true,
        // false, "") gives "01 5A".
        super(""+ (isFreezeFrame?"02":"01") + " 5A"+suffx, supported);
    }

    public RelativeAcceleratorPositionCommand(RelativeThrottlePositionCommand other, boolean supported) {

        super(other, supported);
    }

    @Override
    public String getName() {

        return AvailableCommandNames.REL_ACCEL_POS.getValue();
    }
    @Override
    public int getCmdId() {
        return RELATIVE_ACCELERATOR_POSITION_CMD_ID;
    }
    public Pids getPid(){return pid;}
}
