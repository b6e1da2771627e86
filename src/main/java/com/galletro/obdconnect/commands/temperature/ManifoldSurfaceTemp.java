package com.galletro.obdconnect.commands.temperature;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Manifold Surface Temperature
 */
public class ManifoldSurfaceTemp extends TemperatureCommand {
    public static final int MANIFOLD_SURFACE_TEMP_CMD_ID = 300725020;

    public static final Pids pid =
            Pids.ManifoldSurfaceTemp;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * <p>Constructor for ManifoldSurfaceTemp.</p>
     */
    public ManifoldSurfaceTemp() {
        this(true);
    }

    /**
     * <p>Constructor for ManifoldSurfaceTemp.</p>
     *
     * @param supported a boolean.
     */
    public ManifoldSurfaceTemp(boolean supported) {
        this(supported, false, "");
    }

    /**
     * <p>Constructor for ManifoldSurfaceTemp.</p>
     *
     * @param supported a boolean.
     * @param freezeFrame a boolean.
     * @param suffix a {@link String} object.
     */
    public ManifoldSurfaceTemp(boolean supported, boolean freezeFrame, String suffix) {
        // Mode 02 for freeze frame, 01 otherwise. With the defaults the request is "01 84", and
        // suffix follows 84 with no separator.
        super((freezeFrame ? "02" : "01") + " 84" + suffix, supported);
    }

    /**
     * <p>Constructor for ManifoldSurfaceTemp.</p>
     *
     * @param other a {@link ManifoldSurfaceTemp} object.
     */
    public ManifoldSurfaceTemp(ManifoldSurfaceTemp other, boolean supported) {
        super(other, supported);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performCalculations() {
        // Uses the single byte A at index 2 minus 40, e.g. 100 gives 60. There is no length check
        // here, so the buffer must hold at least three entries.
        temperature = buffer.get(2) - 40;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return AvailableCommandNames.MANIFOLD_SURF_TEMP.getValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Number getMinValue() {
        return -40;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Number getMaxValue() {
        return 215;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCmdId() {
        return MANIFOLD_SURFACE_TEMP_CMD_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
