/*
 * Describes the 4F request that yields four maximum values: the air-fuel ratio, oxygen sensor
 * voltage, oxygen sensor current and intake manifold absolute pressure. Constructors build the
 * request text, and performCalculations copies response bytes into the four fields. The getters
 * and formatters read those fields afterwards, so they return zeros until a response has been
 * processed. Pressure is stored in kPa and converted to psi only when read with useImperialUnits
 * set. Each reading has its own ID from getCmdIds, while getCmdId reports only the ratio's.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * The command class for Max Air/Fuel Ratio
 * The max air-fuel equivalence ratio, oxygen sensor voltage, oxygen sensor current
 * and intake manifold absolute pressure.
 */
public class MaxAirFlowRatio extends ObdCommand {

    /**
     * getCmdIds returns these four in declaration order; getCmdId returns only the first.
     */
    public static final int MAX_AIR_FLOW_RATIO_CMD_ID = 510181900;
    public static final int MAX_OXY_VOLTAGE_CMD_ID = 810181600;
    public static final int MAX_OXY_SENSOR_CMD_ID = 810181601;
    public static final int MAX_INTAKE_PRESSURE_CMD_ID = 810181602;

    public static final Pids pid = Pids.MaxIntakeMainfoldAbsPressure;

    private float ratio = 0.0f;
    private float voltage = 0.0f;
    private float sensor = 0.0f;
    private float intakePressure = 0.0f;

    public MaxAirFlowRatio(MaxAirFlowRatio other, boolean supported) {
        super(other, supported);
    }


    /**
     * @param supported        whether the car supports the command
     * @param readMode2        use mode 02 instead of mode 01
     * @param queryHeader      suffix appended to the command
     */
    public MaxAirFlowRatio(boolean supported, boolean readMode2, String queryHeader) {
        // With readMode2 false and an empty queryHeader the request is "01 4F"; with readMode2
        // true it becomes "02 4F".
        super(((readMode2) ? "02" : "01") + " 4F" + queryHeader, supported);
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * @see MaxAirFlowRatio#MaxAirFlowRatio(boolean)
     */
    public MaxAirFlowRatio() {
        // The no-argument form marks the command supported.
        this(true);
    }

    /**
     * @param supported whether the car supports the command
     */
    public MaxAirFlowRatio(final boolean supported) {
        this(supported, false, "");
    }

    @Override
    protected void performCalculations() {
        // Bytes at positions 2 to 5 fill one field each, taken as raw values with no scaling
        // except for pressure.
        ratio = buffer.get(2);
        voltage = buffer.get(3);
        sensor = buffer.get(4);
        // Each pressure step is 10 kPa, so a byte of 25 gives 250 kPa.
        intakePressure = buffer.get(5) * 10;
    }

    @Override
    public String getFormattedResult() {
        // The ratio is cut to a whole number and the unit is empty, so a ratio of 7.0 prints as
        // "7".
        return String.format("%d%s", (int) ratio, getResultUnit());
    }

    public String getFormattedRatio() {
        return String.format("%.1f", getRatio());
    }

    public String getFormattedVoltage() {
        return String.format("%.1f %s", getVoltage(), getResultUnitVoltage());
    }

    public String getFormattedSensor() {
        return String.format("%.1f %s", getSensor(), getResultUnitSensor());
    }

    public String getFormattedIntakePressure() {
        return String.format("%.1f %s", getIntakePressure(), getResultUnitPressure());
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(ratio);
    }

    @Override
    public String getResultUnit() {
        return "";
    }

    public float getRatio() { return ratio; }

    public float getVoltage() { return voltage; }

    public String getResultUnitVoltage() { return "V"; }

    public float getSensor() { return sensor; }

    public String getResultUnitSensor() { return "mA"; }

    /**
     * Conversion happens on every read, so the stored value stays in kPa and switching units needs
     * no new response.
     */
    public float getIntakePressure() {
        if (useImperialUnits)
            return calculateImperialUnit(intakePressure);
        else
            return intakePressure;
    }

    public String getResultUnitPressure() { return useImperialUnits ? "psi" : "kPa"; }

    @Override
    public String getName() { return AvailableCommandNames.MAX_AIRFLOW.getValue(); }

    @Override
    public int[] getCmdIds() {
        int[] ret = new int[4];
        ret[0] = MAX_AIR_FLOW_RATIO_CMD_ID;
        ret[1] = MAX_OXY_VOLTAGE_CMD_ID;
        ret[2] = MAX_OXY_SENSOR_CMD_ID;
        ret[3] = MAX_INTAKE_PRESSURE_CMD_ID;
        return ret;
    }

    // kPa to psi
    public float calculateImperialUnit(float value) {
        // For example, 250 kPa times 0.14503774 gives about 36.26 psi, which
        // getFormattedIntakePressure shows as "36.3 psi".
        return value * 0.14503774f;
    }

    @Override
    public boolean hasValueLimit() {
        return false;
    }

    @Override
    public int getCmdId() {
        return MAX_AIR_FLOW_RATIO_CMD_ID;
    }
}
