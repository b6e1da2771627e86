package com.galletro.obdconnect.commands.fuel;

import android.content.res.Resources;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;
import com.galletro.odbconnect.R;

/**
 * Display data stored in Fuel System Status table.<br>
 * Table calculated as:<br>
 * <i>Byte 0</i><br>
 * <table border="1">
 * <tr>
 * <td>0</td>
 * <td>The motor is off</td>
 * </tr>
 * <tr>
 * <td>1</td>
 * <td>Open loop due to insufficient engine temperature</td>
 * </tr>
 * <tr>
 * <td>2</td>
 * <td>Closed loop, using oxygen sensor feedback to determine fuel mix</td>
 * </tr>
 * <tr>
 * <td>4</td>
 * <td>Open loop due to engine load</td>
 * </tr>
 * <tr>
 * <td>8</td>
 * <td>Open loop due to system failure</td>
 * </tr>
 * <tr>
 * <td>16</td>
 * <td>Closed loop, using at least one oxygen sensor but there is a fault in the feedback system</td>
 * </tr>
 * </table><br>
 * <i>Byte 1</i><br>
 * Equals <i>Byte 0</i>
 * 
 */

public class FuelSystemStatus extends ObdCommand {
	// Command id constants
	public static final int FUEL_SYSTEM_1_STATUS_CMD_ID = 706250759;
	public static final int FUEL_SYSTEM_2_STATUS_CMD_ID = 706250760;
    public static final Pids pid = Pids.FuelStatus;
	private byte fuelSystem1Status = 0;
	private byte fuelSystem2Status = 0;
	private Resources resources = null;

	public FuelSystemStatus(final Resources aResources, final boolean supported, final boolean freezeFrame, final String suffix) {
		// The request is mode "01" for live data or "02" for freeze frame, then PID "03", with
		// suffix appended as given. For example, a live request with an empty suffix is "01 03".
		super((freezeFrame ? "02" : "01") + " 03" + suffix , supported);
        resources = aResources;
	}

    public FuelSystemStatus(final FuelSystemStatus other, boolean supported) {
        super(other, supported);
        resources = other.resources;
    }

    @Override
    public Pids getPid() {
        return pid;
    }

	public FuelSystemStatus(final Resources aResources) {
        this(aResources, true);
	}

    public FuelSystemStatus(final Resources aResources, boolean supported) {
        this(aResources, supported, false, "");
    }

	@Override
	protected void performCalculations() {
		// Byte A at buffer index 2 is fuel system 1 and byte B at index 3 is fuel system 2.
		// byteValue keeps only the low 8 bits, so a value above 127 becomes negative and matches
		// no case below.
		fuelSystem1Status = buffer.get(2).byteValue();
		fuelSystem2Status = buffer.get(3).byteValue();
	}

	@Override
	public String getFormattedResult() {
		// Produces two lines, system 1 first and system 2 second, each as a label followed by its
		// status text.
		return resources.getString(R.string.prm_FuelSystemFirst)
                + ": " + getStatusFuelSystem1() + "\n"
                + resources.getString(R.string.prm_FuelSystemSecond)
				+ ": " + getStatusFuelSystem2();
	}

	public String getStatusFuelSystem1() {
		return resources.getString(getSystemStatusStringRes(fuelSystem1Status));
	}

	public String getStatusFuelSystem2() {
		return resources.getString(getSystemStatusStringRes(fuelSystem2Status));
	}

	private int getSystemStatusStringRes(final byte status) {
		int res;
		// Only the exact single-bit values in the class table match. A zero byte, combined bits
		// such as 0x03, or any other value falls to the not-available string.
		switch (status) {
			case 0x00:
                res = R.string.prm_FuelSystemStatus0;
				break;
			case 0x01:
                res = R.string.prm_FuelSystemStatus1;
				break;
			case 0x02:
                res = R.string.prm_FuelSystemStatus2;
				break;
			case 0x04:
                res = R.string.prm_FuelSystemStatus4;
				break;
			case 0x08:
                res = R.string.prm_FuelSystemStatus8;
				break;
			case 0x10:
                res = R.string.prm_FuelSystemStatus16;
				break;
            default:
                res = R.string.prm_FuelSystemStatusNA;
                break;
		}
		return res;
	}

	@Override
	public String getCalculatedResult() {
		// Only system 1's raw status is returned here. System 2 appears only in the formatted
		// text.
		return String.valueOf(fuelSystem1Status);
	}

	@Override
	public String getName() {
		return AvailableCommandNames.FUEL_SYSTEM_STATUS.getValue();
	}

    @Override
    public int[] getCmdIds() {
        // Both ids are reported because one response carries both systems, while getCmdId reports
        // only system 1's id.
        return new int[]{FUEL_SYSTEM_1_STATUS_CMD_ID, FUEL_SYSTEM_2_STATUS_CMD_ID};
    }

    @Override
    public int getCmdId() {
        return FUEL_SYSTEM_1_STATUS_CMD_ID;
    }

}
