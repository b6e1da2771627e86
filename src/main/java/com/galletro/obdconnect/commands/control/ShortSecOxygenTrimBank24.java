/*
 * Builds the mode 01 or 02 request for PID 57 and leaves decoding of the reply to
 * TermSecOxygenSensorTrim, which turns it into two trim percentages. This class adds only the
 * command text, the Pids entry, the display name and a numeric command id.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Short term secondary oxygen sensor trim, bank 2.
 */
public class ShortSecOxygenTrimBank24 extends TermSecOxygenSensorTrim {

    public static final int SHORT_SECOXYGEN_TRIM_BANK24_CMDID = 310181635;
    public static final Pids pid = Pids.OxyShortSecSensTrimBank24;
    protected float percentageB;

    @Override
    public Pids getPid() {
        return pid;
    }

    public ShortSecOxygenTrimBank24() {
        this(true);
    }

    public ShortSecOxygenTrimBank24(boolean supported) {
        this(supported, false, "");
    }

    public ShortSecOxygenTrimBank24(boolean supported, boolean prefix02, String suffix) {
        // The suffix is appended right after "57" with no separator, so prefix02 true and suffix "
        // 01" give "02 57 01".
        super((prefix02 ? "02" : "01") + " 57" + suffix, supported);
    }

    /**
     * Copy constructor.
     *
     * @param other Other instance.
     */
    public ShortSecOxygenTrimBank24(final ShortSecOxygenTrimBank24 other, boolean supported, boolean prefix02) {
        super(other, supported);
    }

    @Override
    public String getName() {
        return AvailableCommandNames.SHORT_TERM_SEC_OX_BANK24.getValue();
    }

    @Override
    public int getCmdId() {
        return SHORT_SECOXYGEN_TRIM_BANK24_CMDID;
    }

}
