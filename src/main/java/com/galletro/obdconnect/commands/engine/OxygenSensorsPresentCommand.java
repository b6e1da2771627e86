/*
 * Decodes the one-byte reply to PID 13 into eight presence flags, four sensors in each of two
 * banks. performCalculations fills the public fields, and getFormattedResult turns each field into
 * YES or NO. The fields stay 0 until a reply is parsed, so every sensor reads NO before that.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

public class OxygenSensorsPresentCommand extends ObdCommand {

    public static final int OXYGEN_SENSORS_PRESENT_CMD_ID=0x0B;
    public static final Pids pid=Pids.OxySensPresents2Banks;
    private byte code;

    /**
     * The fields hold masked bits such as 4 or (byte) 0x80, not 0 or 1, so callers should test
     * them against zero.
     */
    public byte b1s1,b1s2,b1s3,b1s4,//bank 1 sensor 1..4 available
            b2s1,b2s2,b2s3,b2s4;//bank 2
    /**
     * The "01" or "02" prefix selects live or freeze-frame data, and src follows the PID with no
     * space, so (true, false, "") gives "01 13".
     */
    public OxygenSensorsPresentCommand(boolean supported,boolean isFreezeData, String src) {

        super("" + (isFreezeData ? "02" : "01")+" 13"+src, supported);
    }

    public OxygenSensorsPresentCommand(CommandedSecondaryStatusCommand other, boolean supported) {
        super(other, supported);
    }

    // each bit of the response byte flags one present sensor
    @Override
    protected void performCalculations() {

        code =buffer.get(2).byteValue();
        // The low nibble maps to bank 1 and the high nibble to bank 2, so code 0x13 sets b1s1,
        // b1s2 and b2s1.
        b1s1=(byte)(code&1);b1s2=(byte)(0x2&code);b1s3=(byte)(0x4&code);b1s4=(byte)(0x8&code);
        b2s1=(byte)(0x10&code);b2s2=(byte)(0x20&code);b2s3=(byte)(0x40&code);b2s4=(byte)(0x80&code);

    }
    @Override
    public String getFormattedResult() {


        // Banks are separated only by ";" with no newline, so 0x13 gives "Bank 1:
        // S1:YES;S2:YES;S3:NO;S4:NO;Bank 2: S1:YES;S2:NO;S3:NO;S4:NO;".
        StringBuilder res = new StringBuilder();
        res.append("Bank 1: ");
        res.append(getSensorStatus(b1s1,(byte)1));
        res.append(";");
        res.append(getSensorStatus(b1s2,(byte)2));
        res.append(";");
        res.append(getSensorStatus(b1s3,(byte)3));
        res.append(";");
        res.append(getSensorStatus(b1s4,(byte)4));
        res.append(";");

        res.append("Bank 2: ");
        res.append(getSensorStatus(b2s1,(byte)1));
        res.append(";");
        res.append(getSensorStatus(b2s2,(byte)2));
        res.append(";");
        res.append(getSensorStatus(b2s3,(byte)3));
        res.append(";");
        res.append(getSensorStatus(b2s4,(byte)4));
        res.append(";");

        return res.toString();
    }

    /**
     * Any non-zero masked value counts as present.
     */
    private String getSensorStatus(byte presenceBit,byte sensor)
    {return "S"+sensor+":"+((presenceBit==0)?"NO":"YES");}

    @Override
    public String getCalculatedResult() {

        // code is signed, so a reply of 0x90 is reported as "-112".
        return  String.valueOf(code);
    }

    @Override
    public String getName() {

        return AvailableCommandNames.OXYGEN_SENSORS.getValue();
    }
    public int getCmdId()
    {


        return OXYGEN_SENSORS_PRESENT_CMD_ID;
    }
    public Pids getPid(){return pid;}
}
