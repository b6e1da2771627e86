/*
 * Requests PID 9B in mode 01 or 02 and converts the reply element at index 5 into a whole-number
 * percentage stored in the inherited percentage field, with declared limits of 0 to 100. Unlike
 * the support-checking commands, it does not override isSupported.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Returns percentage of exhaust tank capacity
 * 
 */
public class DieselExhaustFluidSensorData extends PercentageObdCommand
{
	public final static int		DIESEL_EXHAUST_FLUID_CMDID	= 1403251741;

	public static final Pids		pid							= Pids.DieselExhaustFluidSensor;

	@Override
	public Pids getPid()
	{
		return pid;
	}

	public DieselExhaustFluidSensorData()
	{
		this( true );
	}

	public DieselExhaustFluidSensorData( boolean supported )
	{
		this( supported, false, "" );
	}

	public DieselExhaustFluidSensorData( boolean supported,
										 boolean freezeFrame,
										 String suffix )
	{
		// "02" replaces "01" when freezeFrame is set; suffix follows the 9B PID as given.
		super( ( freezeFrame ? "02" : "01" ) + " 9B" + suffix,
				supported );
	}

	public DieselExhaustFluidSensorData( DieselExhaustFluidSensorData other,
										 boolean supported,
										 boolean isMultiPidCommand )
	{
		super( other, supported );
	}

	@Override
	protected void performCalculations()
	{
		// The division is done in integer arithmetic before assignment, so fractions are dropped:
		// 200 gives 20000 / 255 = 78, not 78.43, and 255 gives exactly 100.
		percentage = ( buffer.get( 5 ) * 100 / 255 );
	}

	@Override
	public String getName()
	{
		return AvailableCommandNames.DIESEL_EXHAUST_FLUID_9B.getValue();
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
		return 100;
	}

	@Override
	public int getCmdId()
	{
		return DIESEL_EXHAUST_FLUID_CMDID;
	}
}
