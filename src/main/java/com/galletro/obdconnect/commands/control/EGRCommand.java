package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * <p>
 * EGRCommand class.
 * </p>
 * 
 */
public class EGRCommand extends PercentageObdCommand
{
	public static final int		EGRCOMMAND_CMD_ID	= 709181813;

	public static final Pids	pid = Pids.CommandedEGR;

	@Override
	public Pids getPid()
	{
		return pid;
	}

	/**
	 * <p>
	 * Constructor for EGRCommand.
	 * </p>
	 */
	public EGRCommand()
	{
		this( true );
	}

	public EGRCommand( boolean supported )
	{
		this( supported, false, "" );
	}

	public EGRCommand( boolean supported,
					   boolean freezeFrame,
					   String suffix )
	{
		// "02" replaces "01" when freezeFrame is set; suffix follows the 2C PID as given.
		super( ( freezeFrame ? "02" : "01" ) + " 2C" + suffix,
				supported );
	}

	/**
	 * <p>
	 * Constructor for EGRCommand.
	 * </p>
	 * 
	 * @param other the command to copy
	 */
	public EGRCommand( EGRCommand other, boolean supported )
	{
		super( other, supported );
	}

	/** {@inheritDoc} */
	@Override
	protected void performCalculations()
	{
		int tempPercentage = buffer.get( 2 );
		// Float division keeps the fraction before scaling to 0–100: 64 gives about 25.1, 255
		// gives 100.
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
		return AvailableCommandNames.EGRCOMMAND.getValue();
	}

	@Override
	public int getCmdId()
	{
		return EGRCOMMAND_CMD_ID;
	}

}
