package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * <p>
 * EGRErrorCommand class.
 * </p>
 * 
 * 
 */
public class EGRErrorCommand extends PercentageObdCommand
{
	public static final int	EGRERROR_CMD_ID	= 709181839;

	public static final Pids	pid				= Pids.EGRError;

	@Override
	public Pids getPid()
	{
		return pid;
	}

	/**
	 * <p>
	 * Constructor for EGRErrorCommand.
	 * </p>
	 */
	public EGRErrorCommand()
	{
		this( true );
	}

	public EGRErrorCommand( boolean supported )
	{
		this( supported, false, "" );
	}

	public EGRErrorCommand( boolean supported,
							boolean freezeFrame,
							String suffix )
	{

		// "02" replaces "01" when freezeFrame is set; suffix follows the 2D PID as given.
		super( ( freezeFrame ? "02" : "01" ) + " 2D" + suffix,
				supported );
	}

	/**
	 * <p>
	 * Constructor for EGRErrorCommand.
	 * </p>
	 * 
	 * @param other the command to copy
	 */
	public EGRErrorCommand( EGRCommand other, boolean supported )
	{
		super( other, supported );
	}

	/** {@inheritDoc} */
	@Override
	protected void performCalculations()
	{
		int tempPercentage = buffer.get( 2 );
		// Byte 2 is centred at 128: value / 128 * 100 - 100 maps 0 to -100, 128 to 0 and 255 to
		// about 99.2.
		percentage = tempPercentage / 128f;
		percentage *= 100;
		percentage -= 100;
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
		return percentage;
	}

	@Override
	public Number getMinValue()
	{
		// Result for byte value 0.
		return -100;
	}

	@Override
	public Number getMaxValue()
	{
		// Result for byte value 255: 255 / 128 * 100 - 100 is 99.22, given here to one decimal.
		return 99.2;
	}

	@Override
	public String getName()
	{
		return AvailableCommandNames.EGRERROR.getValue();
	}

	@Override
	public int getCmdId()
	{
		return EGRERROR_CMD_ID;
	}
}
