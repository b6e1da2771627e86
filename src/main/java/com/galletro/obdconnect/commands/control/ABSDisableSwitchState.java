/*
 * Builds a mode 01 or 02 request for PID A9 and decodes the reply in the inherited buffer into two
 * flags, a support bit and an on/off bit. Both flags start false, so performCalculations must run
 * before isSupported or getFormattedResult give meaningful answers.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Returns the state of the antilock braking system (ABS) disable switch
 * 
 * 
 */
public class ABSDisableSwitchState extends ObdCommand
{
	public static final int	ABS_DISABLE_SWITCH_STATE_CMDID	= 1603251616;

	private boolean				isSupported						= false;
	private boolean				isOn							= false;

	public static final Pids	pid								= Pids.ABS_Disable_Switch;

	@Override
	public Pids getPid()
	{
		return pid;
	}

	public ABSDisableSwitchState()
	{
		this( true );
	}

	public ABSDisableSwitchState( boolean supported )
	{
		this( supported, false, "" );
	}

	public ABSDisableSwitchState( boolean supported,
								  boolean freezeFrame,
								  String suffix )
	{
		// The freeze-frame flag switches the leading mode from "01" to "02"; suffix is appended
		// unchanged after the A9 PID.
		super( ( freezeFrame ? "02" : "01" ) + " A9" + suffix,
				supported );
	}

	public ABSDisableSwitchState( ABSDisableSwitchState other,
								  boolean supported,
								  boolean isMultiPidCommand )
	{
		super( other, supported );
	}

	@Override
	protected void performCalculations()
	{
		// Bit 0 of the element at index 2 marks support; for example 0x03 sets it and 0x02 clears
		// it.
		isSupported = ( buffer.get( 2 ) & 0x01 ) > 0;

		if ( isSupported() )
		{
			// Read only when supported; otherwise isOn keeps its earlier value, which
			// getFormattedResult then ignores. Example: index 3 holding 0x02 gives false, so the
			// result is "No".
			isOn = ( buffer.get( 3 ) & 0x01 ) > 0;
		}
	}

	@Override
	public String getFormattedResult()
	{
		return ( isSupported() ? ( isOn ? "Yes" : "No" ) : "not supported" );
	}

	@Override
	public String getCalculatedResult()
	{
		return getFormattedResult();
	}

	@Override
	public boolean isSupported()
	{
		return isSupported;
	}

	@Override
	public boolean hasValueLimit()
	{
		return false;
	}

	@Override
	public String getName()
	{
		return AvailableCommandNames.ABS_DISABLE_SWITCH_A9.getValue();
	}

	@Override
	public int getCmdId()
	{
		return ABS_DISABLE_SWITCH_STATE_CMDID;
	}
}
