/*
 * Requests PID 63 and reads the reply as an unscaled two-byte count in Nm. nm is 0 until
 * performCalculations runs, so getTorque and both result strings report 0 before a reply has been
 * parsed.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

public class ReferenceEngineTorque extends ObdCommand
{
    public static final int REF_TORQUE_CMDID=2109181452;
    public static final Pids pid=Pids.EngRefTorque;

    private int nm=0;

    public ReferenceEngineTorque(ActualEngineTorque other, boolean supported,boolean isDataFreeze) {

        super(other, supported);
    }

    public ReferenceEngineTorque(boolean supported,boolean isDataFreeze, String suffx) {

        // The prefix is "01" for live data and "02" for freeze frame, followed by suffx with no
        // space, so (true, true, "") gives "02 63".
        super("" + (isDataFreeze ? "02" : "01")+" 63"+suffx, supported);


    }

    public Pids getPid(){return pid;}

    public ReferenceEngineTorque() {

        this(true);
    }

    /**
     * The argument is passed on as the supported flag.
     */
    public ReferenceEngineTorque(boolean supported) {

        this(supported,false,"");
    }

    @Override
    protected void performCalculations() {

            // Bytes 0x01 0x2C give 1 * 256 + 44 = 300.
            nm = buffer.get(2).intValue() * 256 + buffer.get(3).intValue();
    }

    @Override
    public String getResultUnit()
    {return "Nm";}
    @Override
    public String getFormattedResult() {

        // Builds on getCalculatedResult, so both strings show the same number, and a reading of
        // 300 gives "300 Nm".
        return String.format("%s %s", getCalculatedResult(), getResultUnit());
    }

    @Override
    public String getCalculatedResult() {

        return String.valueOf(nm);
    }

    public int getTorque() {

        return nm;
    }

    @Override
    public String getName() {

        return AvailableCommandNames.REF_ENGINE_TORQUE.getValue();
    }

    @Override
    public Number getMinValue() {

        return 0;
    }

    @Override
    public Number getMaxValue() {

        // This is the largest value two bytes can give: 255 * 256 + 255.
        return 65535;
    }

    @Override
    public int getCmdId() {

        return REF_TORQUE_CMDID;
    }

    @Override
    public boolean hasValueLimit() {

        return true;
    }
}
