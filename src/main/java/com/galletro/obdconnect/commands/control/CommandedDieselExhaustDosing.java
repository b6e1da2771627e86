/*
 * Requests PID A5 in mode 01 or 02 and decodes a support bit and a percentage from the reply in
 * the inherited buffer. performCalculations fills both, and getFormattedResult depends on it
 * having run first, since isSupported starts false.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Returns the requested level of diesel exhaust fluid dosing
 * 
 */
public class CommandedDieselExhaustDosing extends PercentageObdCommand
{
	public static final int		COMMANDED_DIESEL_EXHAUST_DOSING_CMDID	= 1403251950;

	private boolean					isSupported								= false;

	public static final Pids		pid										= Pids.DieselExhaustFluidDosing;

	@Override
	public Pids getPid()
	{
		return pid;
	}

	public CommandedDieselExhaustDosing()
	{
		this( true );
	}

	public CommandedDieselExhaustDosing( boolean supported )
	{
		this( supported, false, "" );
	}

	public CommandedDieselExhaustDosing( boolean supported,
										 boolean freezeFrame,
										 String suffix )
	{
		// "02" replaces "01" when freezeFrame is set; suffix follows the A5 PID as given.
		super( ( freezeFrame ? "02" : "01" ) + " A5" + suffix,
				supported );
	}

	public CommandedDieselExhaustDosing( CommandedDieselExhaustDosing other,
										 boolean supported,
										 boolean isMultiPidCommand )
	{
		super( other, supported );
	}

	@Override
	protected void performCalculations()
	{
		// Support is bit 0 of the element at index 2, as in the other commands that check support.
		isSupported = ( buffer.get( 2 ) & 0x01 ) > 0;

		if ( isSupported() )
		{
			// The element at index 3 is halved, so each step is 0.5: 51 gives 25.5 and 255 gives
			// 127.5, the value getMaxValue reports. When unsupported, percentage keeps its
			// previous value.
			percentage = buffer.get( 3 ) / 2f;
		}
	}

	@Override
	public String getFormattedResult()
	{
		// One decimal place followed by the unit from getResultUnit, so 51 at index 3 prints as
		// 25.5 with that unit appended.
		return isSupported() ? String.format( "%.1f%s", percentage,
				getResultUnit() ) : "not supported";
	}

	@Override
	public boolean isSupported()
	{
		return isSupported;
	}

	@Override
	public boolean hasValueLimit()
	{
		return true;
	}

	@Override
	public Number getMinValue()
	{
		return 0;
	}

	@Override
	public Number getMaxValue()
	{
		return 127.50;
	}

	@Override
	public String getName()
	{
		return AvailableCommandNames.COMM_DIESEL_EXHAUST_DOS_A5.getValue();
	}

	@Override
	public int getCmdId()
	{
		return COMMANDED_DIESEL_EXHAUST_DOSING_CMDID;
	}
}
