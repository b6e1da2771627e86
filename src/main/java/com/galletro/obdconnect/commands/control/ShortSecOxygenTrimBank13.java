/*
 * Builds the mode 01 or 02 request for PID 55 and leaves decoding of the reply to
 * TermSecOxygenSensorTrim, which turns it into two trim percentages. This class adds only the
 * command text, the Pids entry, the display name and a numeric command id.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Short term secondary oxygen sensor trim.
 */
public class ShortSecOxygenTrimBank13 extends TermSecOxygenSensorTrim {
    public static final int SHORT_SECOXYGEN_TRIM_BANK13_CMDID = 310181610;
    public static final Pids pid = Pids.OxyShortSecSensTrimBank13;
    protected float percentageB;

    @Override
    public Pids getPid() {
        return pid;
    }

    public ShortSecOxygenTrimBank13() {
        this(true);
    }

    public ShortSecOxygenTrimBank13(boolean supported) {
        this(supported, false, "");
    }

    public ShortSecOxygenTrimBank13(boolean supported, boolean prefix02, String suffix) {
        // The suffix is appended right after "55" with no separator, so prefix02 true and suffix "
        // 01" give "02 55 01".
        super((prefix02 ? "02" : "01") + " 55" + suffix, supported);
    }


    /**
     * Copy constructor.
     *
     * @param other Other instance.
     */
    public ShortSecOxygenTrimBank13(final ShortSecOxygenTrimBank13 other, boolean supported, boolean prefix02) {
        super(other, supported);
    }

    @Override
    public String getName() {
        return AvailableCommandNames.SHORT_TERM_SEC_OX_BANK13.getValue();
    }

    @Override
    public int getCmdId() {
        return SHORT_SECOXYGEN_TRIM_BANK13_CMDID;
    }

}
