/*
 * Builds the mode 01 or 02 request for PID 56 and leaves decoding of the reply to
 * TermSecOxygenSensorTrim, which turns it into two trim percentages. This class adds only the
 * command text, the Pids entry, the display name and a numeric command id.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Long term secondary oxygen sensor trim, bank 1.
 */
public class LongSecOxygenTrimBank13 extends TermSecOxygenSensorTrim {

    public static final int LONG_SECOXYGEN_TRIM_BANK13_CMDID = 310181630;
    public static final Pids pid = Pids.OxyLongSecSensTrimBank13;
    protected float percentageB;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * The default instance is marked supported and sends "01 56".
     */
    public LongSecOxygenTrimBank13() {
        this(true);
    }

    public LongSecOxygenTrimBank13(boolean supported) {
        this(supported, false, "");
    }

    public LongSecOxygenTrimBank13(boolean supported, boolean prefix02, String suffix) {
        // The suffix is appended right after "56" with no separator, so prefix02 true and suffix "
        // 01" give "02 56 01".
        super((prefix02 ? "02" : "01") + " 56" + suffix, supported);
    }

    /**
     * Copy constructor.
     *
     * @param other Other instance.
     */
    public LongSecOxygenTrimBank13(final LongSecOxygenTrimBank13 other, boolean supported, boolean prefix02) {
        super(other, supported);
    }

    @Override
    public String getName() {
        return AvailableCommandNames.LONG_TERM_SEC_OX_BANK13.getValue();
    }

    @Override
    public int getCmdId() {
        return LONG_SECOXYGEN_TRIM_BANK13_CMDID;
    }

}
