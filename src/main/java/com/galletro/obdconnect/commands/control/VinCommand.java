package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;

import java.util.List;

/**
 * Vehicle identification number, mode 09 PID 02. Each message starts with 49 02 and the message
 * number; the rest are ASCII characters: one multi-frame message on CAN, five lines of four
 * characters (the first padded with zeros) on the other protocols.
 */
public class VinCommand extends ObdCommand {

    public static final int VIN_CMD_ID = 1512191533;

    private String vin = "";

    public VinCommand() {
        super("09 02", true);
    }

    @Override
    protected void performCalculations() {
        StringBuilder sb = new StringBuilder();
        for (List<Integer> message : getMessages()) {
            for (int i = 3; i < message.size(); i++) {
                char c = (char) (int) message.get(i);
                if (Character.isLetterOrDigit(c)) {
                    sb.append(c);
                }
            }
        }
        vin = sb.toString();
    }

    @Override
    public String getFormattedResult() {
        return vin;
    }

    @Override
    public String getCalculatedResult() {
        return vin;
    }

    @Override
    public String getName() {
        return AvailableCommandNames.VIN.getValue();
    }

    @Override
    public int getCmdId() {
        return VIN_CMD_ID;
    }
}
