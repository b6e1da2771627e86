/*
 * Decodes the four-byte monitor status reply. Byte A is split into the MIL flag and the
 * confirmed-code count, while B, C and D are kept whole and each readiness getter masks one bit
 * out of them. The bits of C and D mean different tests for spark and compression ignition, and no
 * getter checks isSpark itself, so callers choose the spark or the compression group by that
 * method. Availability and completion are separate bits, so a Complete getter also returns true
 * for a test that is not available.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Monitor status since codes cleared, PID 01: the MIL, the number of confirmed codes, the ignition
 * type and the readiness monitors (SAE J1979). A: bit 7 MIL, bits 0-6 code count. B: bit 3 set
 * for compression ignition; bits 0-2 misfire, fuel system and components available, bits 4-6 the
 * same tests incomplete. C: tests available, D: the same tests incomplete.
 */
public class DtcNumberCommand extends ObdCommand {

    public static final int DTC_NUMBER_CMD_ID = 1607181452;
    public static final Pids pid = Pids.DTCStatus;

    private boolean milOn = false;
    private int codeCount = 0;
    private int monitorB = 0;
    private int monitorC = 0;
    private int monitorD = 0;

    public DtcNumberCommand(boolean supported) {
        super("01 01", supported);
    }

    @Override
    protected void performCalculations() {
        int a = buffer.get(2);
        // A = 0x83 gives milOn true and codeCount 3, shown as "MIL is ON, 3 codes"; A = 0x00 gives
        // "MIL is OFF, 0 codes".
        milOn = (a & 0x80) == 0x80;
        codeCount = a & 0x7F;
        monitorB = buffer.get(3);
        monitorC = buffer.get(4);
        // Indices 2 to 5 are all read, so the reply must carry all four data bytes.
        monitorD = buffer.get(5);
    }

    @Override
    public String getFormattedResult() {
        return (milOn ? "MIL is ON, " : "MIL is OFF, ") + codeCount + " codes";
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(codeCount);
    }

    @Override
    public String getName() {
        return AvailableCommandNames.DTC_NUMBER.getValue();
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    @Override
    public int getCmdId() {
        return DTC_NUMBER_CMD_ID;
    }

    public boolean getMilOn() {
        return milOn;
    }

    public int getTotalAvailableCodes() {
        return codeCount;
    }

    /**
     * Spark ignition monitors (bit 3 of B clear); otherwise compression ignition.
     */
    public boolean isSpark() {
        // B = 0x07 has bit 3 clear, so it reads as spark ignition with the misfire, fuel system
        // and components tests all available.
        return (monitorB & 0x08) == 0;
    }

    public boolean isMisfireTestAvailable() {
        return (monitorB & 0x01) != 0;
    }

    public boolean isMisfireTestComplete() {
        // Completion bits are inverted: B = 0x11 reports misfire available and not yet complete,
        // while B = 0x01 reports it complete.
        return (monitorB & 0x10) == 0;
    }

    public boolean isFuelSystemTestAvailable() {
        return (monitorB & 0x02) != 0;
    }

    public boolean isFuelSystemTestComplete() {
        return (monitorB & 0x20) == 0;
    }

    public boolean isComponentsTestAvailable() {
        return (monitorB & 0x04) != 0;
    }

    public boolean isComplenentsTestComplete() {
        return (monitorB & 0x40) == 0;
    }

    /**
     * A set bit in C means the vehicle supports that test.
     */
    private boolean isAvailable(int bit) {
        return (monitorC & bit) != 0;
    }

    /**
     * A set bit in D means the test has not finished, hence the comparison with zero.
     */
    private boolean isComplete(int bit) {
        return (monitorD & bit) == 0;
    }

    // spark ignition tests, bits of C and D

    public boolean isCatalystTestAvailable() {
        // For example, C = 0x65 and D = 0x21 give catalyst and oxygen-sensor tests that are
        // available but incomplete, and evaporative and heater tests that are available and
        // complete.
        return isAvailable(0x01);
    }

    public boolean isCatalystTestComplete() {
        return isComplete(0x01);
    }

    public boolean isHeatedCatalystTestAvailable() {
        return isAvailable(0x02);
    }

    public boolean isHeatedCatalystTestComplete() {
        return isComplete(0x02);
    }

    public boolean isEvaporativeSysTestAvailable() {
        return isAvailable(0x04);
    }

    public boolean isEvaporativeSysTestComplete() {
        return isComplete(0x04);
    }

    public boolean isSecAirSysTestAvailable() {
        return isAvailable(0x08);
    }

    public boolean isSecAirSysTestComplete() {
        return isComplete(0x08);
    }

    public boolean isACRefrigerantTestAvailable() {
        return isAvailable(0x10);
    }

    public boolean isACRefrigerantTestComplete() {
        return isComplete(0x10);
    }

    public boolean isOxygenSensTestAvailable() {
        return isAvailable(0x20);
    }

    public boolean isOxygenSensTestComplete() {
        return isComplete(0x20);
    }

    public boolean isOxygenSensHeaterTestAvailable() {
        return isAvailable(0x40);
    }

    public boolean isOxygenSensHeaterTestComplete() {
        return isComplete(0x40);
    }

    /**
     * EGR system (spark) or EGR and/or VVT system (compression): bit 7 for both.
     */
    public boolean isEGRTestAvailable() {
        return isAvailable(0x80);
    }

    public boolean isEGRTestComplete() {
        return isComplete(0x80);
    }

    // compression ignition tests, bits of C and D

    public boolean isNMHCCatalystTestAvailable() {
        // This reads the same bit as isCatalystTestAvailable, and each compression getter likewise
        // shares its bit with a spark getter; only isSpark tells which reading applies.
        return isAvailable(0x01);
    }

    public boolean isNMHCCatalystTestComplete() {
        return isComplete(0x01);
    }

    public boolean isScrMonitorTestAvailable() {
        return isAvailable(0x02);
    }

    public boolean isScrMonitorTestComplete() {
        return isComplete(0x02);
    }

    public boolean isBoostPressureTestAvailable() {
        return isAvailable(0x08);
    }

    public boolean isBoostPressureTestComplete() {
        return isComplete(0x08);
    }

    public boolean isExhaustGasSensTestAvailable() {
        return isAvailable(0x20);
    }

    public boolean isExhaustGasSensTestComplete() {
        return isComplete(0x20);
    }

    public boolean isPMFilterTestAvailable() {
        return isAvailable(0x40);
    }

    public boolean isPMFilterTestComplete() {
        return isComplete(0x40);
    }
}
