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
        // This form is always marked supported.
        super("AT AT" + timing, true);
    }

    /**
     * <p>Constructor for AdaptiveTimingCommand.</p>
     *
     * @param timing a int.
     * @param supported a boolean.
     */
    public AdaptiveTimingCommand(int timing, boolean supported) {
        super("AT AT" + timing, supported);
    }

    /**
     * <p>Constructor for AdaptiveTimingCommand.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AdaptiveTimingCommand} object.
     * @param supported a boolean.
     */
    public AdaptiveTimingCommand(AdaptiveTimingCommand other, boolean supported) {
        super(other, supported);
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
