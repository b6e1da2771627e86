package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Retrieve Freeze Frame Diagnostic Trouble Code.
 */
public class FreezeDTC extends ObdCommand {

    private boolean errorExists = false;
    private String dtcCategory;
    private String dtcCode;

    public FreezeDTC(final FreezeDTC other) {
        super(other, true);
    }

    /**
     * Constructor for FreezeDTC command
     *
     * @param frameNumber The index of the frame for which the freeze frame data should be returned (e.g. 01, 02, ...)
     */
    public FreezeDTC(final String frameNumber) {
        // The command is "0202" followed by frameNumber with no separator, so frameNumber "01"
        // sends "020201".
        super("0202" + frameNumber, true);
    }

    @Override
    protected void performCalculations() {
        // This is reset before the length check, so a short response reports no error instead of
        // the previous run's result.
        errorExists = false;
        // With fewer than four bytes (42 02 and the code), category and code keep their earlier
        // values, which are null before the first full response.
        if (buffer.size() < 4) return;

        final byte first = buffer.get(buffer.size() - 2).byteValue();
        final byte second = buffer.get(buffer.size() - 1).byteValue();
        // The code is taken from the last two bytes, and two zero bytes mean no stored code.
        errorExists = first != 0 || second != 0;

        // The top two bits of the first byte pick the letter. For example, 0x41 gives 1, which is
        // "C".
        byte letter = (byte) ((first & 0xC0) >>> 6);
        switch (letter) {
            case 0:
                dtcCategory = "P";
                break;
            case 1:
                dtcCategory = "C";
                break;
            case 2:
                dtcCategory = "B";
                break;
            case 3:
                dtcCategory = "U";
                break;
        }

        final byte digit2 = (byte) (first & 0x0F);
        final byte digit3 = (byte) ((second & 0xF0) >>> 4);
        final byte digit4 = (byte) (second & 0x0F);

        dtcCode = Integer.toHexString((first & 0x30) >> 4) +
                Integer.toHexString(digit2) +
                Integer.toHexString(digit3) +
                Integer.toHexString(digit4);
    }

    @Override
    public String getFormattedResult() {
        return dtcCategory + dtcCode;
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(errorExists);
    }

    @Override
    public String getName() {
        return AvailableCommandNames.FREEZE_DTC.getValue();
    }

    @Override
    protected void fillBuffer() {
        super.fillBuffer();
    }

    /**
     * @return the errorExists
     */
    public boolean isErrorExists() {
        return errorExists;
    }

    /**
     * @return the dtcCategory
     */
    public String getDtcCategory() {
        return dtcCategory;
    }

    /**
     * @return the dtcCode
     */
    public String getDtcCode() {
        return dtcCode;
    }
}
