/*
 * Decodes the one-byte reply to PID 1D into eight presence flags, two sensors per bank across four
 * banks. performCalculations splits the byte into the public fields, and getFormattedResult
 * renders them. Before a reply is parsed, every field is 0 and prints as NO.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;

public class OxygenSensors4PresentCommand extends ObdCommand {

    public static final int OXYGEN_SENSORS4_PRESENT_CMD_ID=231018095;
    private byte code;
    /**
     * Each field holds the masked bit itself, not 0 or 1. For example, b2s2 is 8 when set, and
     * b4s2 becomes (byte) 0x80, which is -128.
     */
    public byte b1s1,b1s2,//bank 1 sensor 1..2 available
            b2s1,b2s2,//bank 2
            b3s1,b3s2,//bank 3
            b4s1,b4s2;//bank 4

    public OxygenSensors4PresentCommand( boolean supported,boolean isFreezeData) {

        super("" + (isFreezeData ? "02" : "01")+" 1D", supported);
    }

    public OxygenSensors4PresentCommand(OxygenSensors4PresentCommand other, boolean supported) {

        super(other, supported);
    }

    @Override
    protected void performCalculations() {

        code =buffer.get(2).byteValue();
        // Bits 0 and 1 belong to bank 1, bits 2 and 3 to bank 2, and so on, so code 0x33 sets
        // b1s1, b1s2, b3s1 and b3s2.
        b1s1=(byte)(code&1);b1s2=(byte)(0x2&code);
        b2s1=(byte)(0x4&code);b2s2=(byte)(0x8&code);
        b3s1=(byte)(0x10&code);b3s2=(byte)(0x20&code);
        b4s1=(byte)(0x40&code);b4s2=(byte)(0x80&code);

    }
    @Override
    public String getFormattedResult() {


        // For code 0x33 the result is "Bank 1: S1:YES;S2:YES;\nBank 2: S1:NO;S2:NO;\nBank 3:
        // S1:YES;S2:YES;\nBank 4: S1:NO;S2:NO;".
        StringBuilder res = new StringBuilder();
        res.append("Bank 1: ");
        res.append(getSensorStatus(b1s1,(byte)1));
        res.append(";");
        res.append(getSensorStatus(b1s2,(byte)2));
        res.append(";\nBank 2: ");
        res.append(getSensorStatus(b2s1,(byte)1));
        res.append(";");
        res.append(getSensorStatus(b2s2,(byte)2));
        res.append(";\nBank 3: ");
        res.append(getSensorStatus(b3s1,(byte)1));
        res.append(";");
        res.append(getSensorStatus(b3s2,(byte)2));
        res.append(";\nBank 4: ");
        res.append(getSensorStatus(b4s1,(byte)1));
        res.append(";");
        res.append(getSensorStatus(b4s2,(byte)2));
        res.append(";");

        return res.toString();
    }

    /**
     * Tests for zero rather than one because the flags hold masked values, and the sensor number
     * is printed as a plain number.
     */
    private String getSensorStatus(byte presenceBit,byte sensor)
    {return "S"+sensor+":"+((presenceBit==0)?"NO":"YES");}

    @Override
    public String getCalculatedResult() {

        // code is a signed byte, so a reply of 0x80 is reported as "-128".
        return  String.valueOf(code);
    }

    @Override
    public String getName() {

        return AvailableCommandNames.OXYGEN4_SENSORS.getValue();
    }
    public int getCmdId() {


        return OXYGEN_SENSORS4_PRESENT_CMD_ID;
    }
}
