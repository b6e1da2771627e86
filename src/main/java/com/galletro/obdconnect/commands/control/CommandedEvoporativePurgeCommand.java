package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * <p>
 * CommandedEvoporativePurgeCommand class.
 * </p>
 * 
 */
public class CommandedEvoporativePurgeCommand extends PercentageObdCommand
{
	public static final int	EVO_PURGE_CMD_ID	= 709181900;

	public static final Pids	pid					= Pids.CommandedPurge;

	@Override
	public Pids getPid()
	{
		return pid;
	}

	/**
	 * <p>
	 * Constructor for CommandedEvoporativePurgeCommand.
	 * </p>
	 */
	public CommandedEvoporativePurgeCommand()
	{
		this( true );
	}

	public CommandedEvoporativePurgeCommand( boolean supported )
	{
		this( supported, false, "" );
	}

	public CommandedEvoporativePurgeCommand( boolean supported,
											 boolean freezeFrame,
											 String suffix )
	{
		// "02" replaces "01" when freezeFrame is set; suffix follows the 2E PID as given.
		super( ( freezeFrame ? "02" : "01" ) + " 2E" + suffix,
				supported );
	}

	/**
	 * <p>
	 * Constructor for CommandedEvoporativePurgeCommand.
	 * </p>
	 * 
	 * @param other the command to copy
	 */
	public CommandedEvoporativePurgeCommand( CommandedEvoporativePurgeCommand other,
											 boolean supported )
	{
		super( other, supported );
	}

	/** {@inheritDoc} */
	@Override
	protected void performCalculations()
	{
		// Scales byte 2 from 0–255 to 0–100.
		int tempPercentage = buffer.get( 2 );
		// Dividing by 255f before multiplying keeps the fraction: 128 gives about 50.2, 255 gives
		// 100.
		percentage = tempPercentage / 255f;
		percentage *= 100;
	}

	/**
	 * <p>
	 * getRatio.
	 * </p>
	 * 
	 * @return a double.
	 */
	public double getRatio()
	{
		// Returns the same 0–100 value as percentage, not a 0–1 fraction.
		return percentage;
	}

	/** {@inheritDoc} */
	@Override
	public String getName()
	{
		return AvailableCommandNames.CMD_EVOPORATIVE_PURGE.getValue();
	}

	@Override
	public int getCmdId()
	{
		return EVO_PURGE_CMD_ID;
	}

}
