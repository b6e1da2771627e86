package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermanentTroubleCodesCommand extends ObdCommand {

    public static final int PERM_TROUBLE_CODES_CMD_ID = 1607181510;
    protected static final char[] dtcLetters = {'P', 'C', 'B', 'U'};
    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    protected StringBuilder codes = null;

    public PermanentTroubleCodesCommand() {
        // This is mode 0A with no PID, and it is marked supported.
        super("0A", true);
        codes = new StringBuilder();

    }

    public PermanentTroubleCodesCommand(final PermanentTroubleCodesCommand other, boolean supported) {
        super(other, supported);
        codes = new StringBuilder();
    }

    @Override
    protected void performCalculations() {
        // get code(s), replacing those of an earlier run
        codes.setLength(0);
        String res = getResult();
        String workingData;
        int start = 0;

        /*
         * If there are multiple lines of response there will be line breaks, which need to be removed.
         */
        workingData = res.replaceAll("[\r\n]", "");

        /*
         * Each DTC is 2 bytes long, represented as 4 ASCII characters. The response may be padded
         * with "0000" after the last code, so processing stops when such a code is seen.
         */
        if ((workingData.length() <= 16) && ((workingData.length() % 4) == 0)) {
            // Short single-frame responses whose length is a multiple of four skip their first
            // four characters.
            start = 4;
        } else if (res.contains(":")) {
            // multi-line response: the line breaks and the frame index prefixes ("0:", "1:", ...) are removed
            workingData = res.replaceAll("[\r\n].:", "");
            start = 7;  // first position of the real results
        } else {
            // strip the "4A" response header at the start of each line
            workingData = res.replaceAll("^4A|[\r\n]4A|[\r\n]", "");
        }

        // Create Codes
        for (int pos = start; pos < workingData.length(); ) {
            String codeCat = "";

            // The first hex digit sets the letter and the second character of the code. For
            // example, "9123" gives '9' as 0x90: bits 10 give "B" and bits 01 give "1", so the
            // code is "B1123".
            int highNibble = hexDigitToHighNibble(workingData.charAt(pos));
            String sCode = codeCat + dtcLetters[(highNibble & 0xC0) >> 6] + hexArray[(highNibble & 0x30) >> 4];
            // A trailing group of fewer than four characters makes substring throw
            // StringIndexOutOfBoundsException.
            sCode += workingData.substring(pos + 1, pos + 4);
            // A group of "0000" decodes to "P0000" and ends parsing, so any groups after padding
            // are ignored.
            if (sCode.equals("P0000")) {
                break;
            }
            codes.append(sCode);
            codes.append('\n');

            pos += 4;
        }
    }

    private byte hexDigitToHighNibble(char s) {
        // One hex digit is moved into the high nibble, so 'C' becomes 0xC0.
        return (byte) (Character.digit(s, 16) << 4);
    }


    public String formatResult() {
        return codes.toString();
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(codes);
    }

    /**
     * This is left empty because this command decodes the text result, not a byte buffer.
     */
    @Override
    protected void fillBuffer() {
    }

    @Override
    protected void readRawData(InputStream in) throws IOException {
        byte b;
        StringBuilder sb = new StringBuilder();
        char c;
        // read until '>' arrives
        while ((b = (byte) in.read()) != -1) {
            c = (char) b;
            if (c == '>') // read until '>' arrives
            {
                break;
            } else if (c != ' ') {
                sb.append(c);
            }
        }
        rawData = sb.toString().trim();
    }


    @Override
    public String getFormattedResult() {
        return codes.toString();
    }


    @Override
    public String getName() {
        return AvailableCommandNames.PERMANENT_TROUBLE_CODES.getValue();
    }


    public List<String> getCodesList() {
        // An empty list when no code was decoded.
        return codes != null && codes.length() > 0 ?
                new ArrayList<String>(Arrays.asList(codes.toString().split("\n")))
                : new ArrayList<String>();
    }

    @Override
    public int getCmdId() {
        return PERM_TROUBLE_CODES_CMD_ID;
    }
}
