package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Time run with MIL on.
 */
public class TimeMLRuning extends ObdCommand{
    /**
     * The time traveled with MIL on command id.
     */
    public static final int TIME_MIL_ON = 503251151;
    
    /**
     * The Pid corresponding to this command.
     */
    public static final Pids pid = Pids.MILTime;
    
    
    /**
     * Elapsed minutes; stays 0 until a response with at least two bytes arrives.
     */
    private int value = 0;

    /**
     * Copy ctor.
     *
     * @param other a {@link TimeMLRuning} object.
     */
    public TimeMLRuning(TimeMLRuning other, boolean supported) {
        super(other,supported);
    }

    /**
     * <p>
     * Constructor for TimeMLRuning.
     * </p>
     * 
     * @param suffix
     *            a String appended to the command.
     */
    public TimeMLRuning(boolean supported, boolean isMode2, String suffix) {
        // The request is the mode prefix ("02" when isMode2, otherwise "01"), then " 4D", then
        // suffix appended with no separator; mode 01 with an empty suffix gives "01 4D".
        super((isMode2?"02":"01")+" 4D" + suffix, supported);
    }


    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performCalculations() {
        // With fewer than two bytes the previous value is kept rather than reset.
        if(buffer.size()>=2)
        {
            // the last two bytes of the response hold the minutes
            value = (buffer.get(buffer.size()-2) * 256) + buffer.get(buffer.size()-1);
        }
        
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        
        // Splits minutes using 1440 per day and 60 per hour; 1500 gives "1 day(s)  01 hours 00
        // mins".
        return String.format("%s day(s)  %s hours %s mins", 
                String.format("%d", (value/1440)),
                String.format("%02d", ((value%1440)/60)),
                String.format("%02d", ((value%60))));
    }

    /** {@inheritDoc} */
    @Override
    public String getCalculatedResult() {
        return String.valueOf(value);
    }

    /** {@inheritDoc} */
    @Override
    public String getResultUnit() {
        return "min";
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.TIME_TRAVELED_MIL_ON.getValue();
    }

    @Override
    public int getCmdId() {
        return TIME_MIL_ON;
    }
}
