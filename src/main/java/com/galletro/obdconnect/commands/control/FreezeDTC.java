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
     * @param pidId The index of the frame for which the freeze frame data should be returned (e.g. 01, 02, ...)
     */
    public FreezeDTC(final String pidId) {
        // The command is "0202" followed by pidId with no separator, so pidId "01" sends "020201".
        super("0202" + pidId, true);
    }

    @Override
    protected void performCalculations() {
        // This is reset before the length check, so a short response reports no error instead of
        // the previous run's result.
        errorExists = false;
        // With fewer than four bytes (42 02 and the code), category and code keep their earlier
        // values, which are null before the first full response.
        if (buffer.size() < 4) return;

        final byte b1 = buffer.get(buffer.size() - 2).byteValue();
        final byte b2 = buffer.get(buffer.size() - 1).byteValue();
        // The code is taken from the last two bytes, and two zero bytes mean no stored code.
        errorExists = b1 != 0 || b2 != 0;

        // The top two bits of the first byte pick the letter. For example, 0x41 gives 1, which is
        // "C".
        byte c = (byte) ((b1 & 0xC0) >>> 6);
        switch (c) {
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

        final byte b11 = (byte) (b1 & 0x0F);
        final byte b21 = (byte) ((b2 & 0xF0) >>> 4);
        final byte b22 = (byte) (b2 & 0x0F);

        dtcCode = Integer.toHexString((b1 & 0x30) >> 4) +
                Integer.toHexString(b11) +
                Integer.toHexString(b21) +
                Integer.toHexString(b22);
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
