package com.galletro.obdconnect.commands.temperature;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Exhaust Gas temperature Bank 2 Sensors 1-4
 */
public class ExhaustGasB2TempSensors extends TemperatureCommand {
    public static final int EXHAUST_GAS_B2_SENSORS_CMD_ID = 1203251403;

    public static final Pids pid = Pids.EGTBank2;

    @Override
    public Pids getPid() {
        return ExhaustGasB2TempSensors.pid;
    }


    private int sensor1;
    private int sensor2;
    private int sensor3;
    private int sensor4;
    /**
     * Every flag starts false, so a sensor reads as not supported until a response of at least 11
     * bytes has been parsed.
     */
    private boolean sensor1supported = false, sensor2supported = false, sensor3supported = false, sensor4supported = false;

    /**
     * <p>Constructor for ExhaustGasB2TempSensors.</p>
     */
    public ExhaustGasB2TempSensors() {
        this(true);
    }

    /**
     * <p>Constructor for ExhaustGasB2TempSensors.</p>
     *
     * @param supported a boolean.
     */
    public ExhaustGasB2TempSensors(boolean supported) {
        this(supported, false, "");
    }

    /**
     * <p>Constructor for ExhaustGasB2TempSensors.</p>
     *
     * @param supported a boolean.
     * @param freezeFrame a boolean.
     * @param suffix a {@link String} object.
     */
    public ExhaustGasB2TempSensors(boolean supported, boolean freezeFrame, String suffix) {
        // Mode 02 reads freeze-frame data and mode 01 live data. suffix is appended with no
        // separator, so the default constructors send "01 79".
        super((freezeFrame ? "02" : "01") + " 79" + suffix, supported);
    }

    /**
     * <p>Constructor for ExhaustGasB2TempSensors.</p>
     *
     * @param other a {@link ExhaustGasB2TempSensors} object.
     */
    public ExhaustGasB2TempSensors(ExhaustGasB2TempSensors other, boolean supported) {
        super(other, supported);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performCalculations() {
        // Byte A sits at index 2 and the four two-byte readings fill indices 3 to 10, so 11
        // entries are needed. A shorter buffer changes nothing: flags and readings keep whatever
        // an earlier response set.
        if (buffer.size() >= 11) {
            // byte A flags which of the four sensors are reported
            sensor1supported = (buffer.get(2) & 0x01) > 0;
            sensor2supported = (buffer.get(2) & 0x02) > 0;
            sensor3supported = (buffer.get(2) & 0x04) > 0;
            sensor4supported = (buffer.get(2) & 0x08) > 0;
            if (sensor1supported) {
                // Each reading is (high * 256 + low) / 10 - 40 with integer division, e.g. bytes
                // 0x0B, 0xB8 give 3000 / 10 - 40 = 260. An unsupported sensor is not written and
                // keeps its previous value.
                sensor1 = (buffer.get(3) * 256 + buffer.get(4)) / 10 - 40;
            }
            if (sensor2supported) {
                sensor2 = (buffer.get(5) * 256 + buffer.get(6)) / 10 - 40;
            }
            if (sensor3supported) {
                sensor3 = (buffer.get(7) * 256 + buffer.get(8)) / 10 - 40;
            }
            if (sensor4supported) {
                sensor4 = (buffer.get(9) * 256 + buffer.get(10)) / 10 - 40;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFormattedResult() {
        // One line per sensor. The value, in the unit of getResultUnit(), is followed directly by
        // that unit with no space, and an unsupported sensor prints "not supported" instead.
        StringBuilder sb = new StringBuilder();
        sb.append("Senor 1: ");
        if (isSensor1supported()) {
            sb.append(inUnit(getSensor1()));
            sb.append(getResultUnit());
        }
        else {
            sb.append("not supported");
        }
        sb.append("\nSenor 2: ");
        if (isSensor2supported()) {
            sb.append(inUnit(getSensor2()));
            sb.append(getResultUnit());
        }
        else {
            sb.append("not supported");
        }
        sb.append("\nSenor 3: ");
        if (isSensor3supported()) {
            sb.append(inUnit(getSensor3()));
            sb.append(getResultUnit());
        }
        else {
            sb.append("not supported");
        }
        sb.append("\nSenor 4: ");
        if (isSensor4supported()) {
            sb.append(inUnit(getSensor4()));
            sb.append(getResultUnit());
        }
        else {
            sb.append("not supported");
        }
        return sb.toString();
    }

    /**
     * <p>Getter for the field <code>sensor1</code>.</p>
     *
     * @return a int.
     */
    public int getSensor1() {
        return sensor1;
    }

    /**
     * <p>Getter for the field <code>sensor2</code>.</p>
     *
     * @return a int.
     */
    public int getSensor2() {
        return sensor2;
    }

    /**
     * <p>Getter for the field <code>sensor3</code>.</p>
     *
     * @return a int.
     */
    public int getSensor3() {
        return sensor3;
    }

    /**
     * <p>Getter for the field <code>sensor4</code>.</p>
     *
     * @return a int.
     */
    public int getSensor4() {
        return sensor4;
    }

    /**
     * <p>Getter for the field <code>sensor1supported</code>.</p>
     *
     * @return a boolean.
     */
    public boolean isSensor1supported() {
        return sensor1supported;
    }

    /**
     * <p>Getter for the field <code>sensor2supported</code>.</p>
     *
     * @return a boolean.
     */
    public boolean isSensor2supported() {
        return sensor2supported;
    }

    /**
     * <p>Getter for the field <code>sensor3supported</code>.</p>
     *
     * @return a boolean.
     */
    public boolean isSensor3supported() {
        return sensor3supported;
    }

    /**
     * <p>Getter for the field <code>sensor4supported</code>.</p>
     *
     * @return a boolean.
     */
    public boolean isSensor4supported() {
        return sensor4supported;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return AvailableCommandNames.EXHAUST_GASB2_TEMP_SENSORS_79
                .getValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Number getMinValue() {
        // A raw reading of 0 gives 0 / 10 - 40 = -40.
        return -40;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Number getMaxValue() {
        // Uses the largest 16-bit raw value: 65535 / 10 truncates to 6553, and minus 40 gives
        // 6513.
        return 65535 / 10 - 40;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCmdId() {
        return EXHAUST_GAS_B2_SENSORS_CMD_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
