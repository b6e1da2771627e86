/*
 * Builds the mode 01 or 02 request for PID 58 and leaves decoding of the reply to
 * TermSecOxygenSensorTrim, which turns it into two trim percentages. This class adds only the
 * command text, the Pids entry, the display name and a numeric command id.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Long term secondary oxygen sensor trim, bank 2.
 */
public class LongSecOxygenTrimBank24 extends TermSecOxygenSensorTrim {

    public static final int LONG_SECOXYGEN_TRIM_BANK24_CMDID = 310181640;
    public static final Pids pid = Pids.OxyLongSecSensTrimBank24;
    protected float percentageB;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * The default instance is marked supported and sends "01 58".
     */
    public LongSecOxygenTrimBank24() {
        this(true);
    }

    public LongSecOxygenTrimBank24(boolean supported) {
        this(supported, false, "");
    }

    public LongSecOxygenTrimBank24(boolean supported, boolean prefix02, String suffix) {
        // The suffix is appended right after "58" with no separator, so prefix02 true and suffix "
        // 01" give "02 58 01".
        super((prefix02 ? "02" : "01") + " 58" + suffix, supported);
    }

    /**
     * Copy constructor.
     *
     * @param other Other instance.
     */
    public LongSecOxygenTrimBank24(final LongSecOxygenTrimBank24 other, boolean supported, boolean prefix02) {
        super(other, supported);
    }

    @Override
    public String getName() {
        return AvailableCommandNames.LONG_TERM_SEC_OX_BANK24.getValue();
    }

    @Override
    public int getCmdId() {
        return LONG_SECOXYGEN_TRIM_BANK24_CMDID;
    }

}
