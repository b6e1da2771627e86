package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * <p>
 * EquivalentRatioCommand class.
 * </p>
 * 
 */
public class EquivalentRatioCommand extends PercentageObdCommand
{
	/**
	 * <p>
	 * Constructor for EquivalentRatioCommand.
	 * </p>
	 */
	public EquivalentRatioCommand( boolean supported )
	{
		// Always mode 01 with no suffix.
		super( "01 44", supported );
	}

	public EquivalentRatioCommand( EquivalentRatioCommand other,
								   boolean supported )
	{
		super( other, supported );
	}

	/** {@inheritDoc} */
	@Override
	protected void performCalculations()
	{
		// Two bytes form a 16-bit value divided by 32768, so 0x8000 gives 1.0 and 0xFFFF just
		// under 2.0. This is a ratio, not scaled by 100.
		percentage = ( buffer.get( 2 ) * 256 + buffer.get( 3 ) ) / 32768f;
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

	/** {@inheritDoc} */
	@Override
	public String getName()
	{
		return AvailableCommandNames.EQUIV_RATIO.getValue();
	}
}
