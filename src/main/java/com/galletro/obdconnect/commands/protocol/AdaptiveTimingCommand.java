package com.galletro.obdconnect.commands.protocol;

/**
 * Appends the timing number directly after "AT AT", so 2 sends "AT AT2". No range is checked; a
 * negative value is sent as written, such as "AT AT-2".
 */
public class AdaptiveTimingCommand extends ObdProtocolCommand {

    /**
     * <p>Constructor for AdaptiveTimingCommand.</p>
     *
     * @param timing a int.
     */
    public AdaptiveTimingCommand(int timing) {
        // This form is always cyclical.
        super("AT AT" + timing, true);
    }

    /**
     * <p>Constructor for AdaptiveTimingCommand.</p>
     *
     * @param timing a int.
     * @param isCyclical a boolean.
     */
    public AdaptiveTimingCommand(int timing, boolean isCyclical) {
        super("AT AT" + timing, isCyclical);
    }

    /**
     * <p>Constructor for AdaptiveTimingCommand.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AdaptiveTimingCommand} object.
     * @param isCyclical a boolean.
     */
    public AdaptiveTimingCommand(AdaptiveTimingCommand other, boolean isCyclical) {
        super(other, isCyclical);
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        return getResult();
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "Adaptive timing set";
    }

}
