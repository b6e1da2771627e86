/*
 * Sends a mode 01 or 02 request for PID 1E and turns bit 0 of the reply element at index 2 into a
 * PTO flag, exposed both as a boolean and as the text from getFormattedResult. The flag is false
 * until performCalculations has run.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

public class AuxiliaryInputStatusCommand extends ObdCommand
{
	public static final int	AUX_INPUT_STATUS_CMD_ID	= 1009181713;

	private boolean				isPTOActive;

	public static final Pids	pid						= Pids.AuxiliaryStatus;

	@Override
	public Pids getPid()
	{
		return pid;
	}

	public AuxiliaryInputStatusCommand( boolean supported,
										boolean freezeFrame,
										String suffix )
	{
		// "02" replaces "01" when freezeFrame is set; suffix follows the 1E PID as given.
		super( ( freezeFrame ? "02" : "01" ) + " 1E" + suffix,
				supported );
	}

	public AuxiliaryInputStatusCommand( AuxiliaryInputStatusCommand other,
										boolean supported )
	{
		super( other, supported );
	}

	@Override
	protected void performCalculations()
	{
		int rawValA = buffer.get( 2 );

		// Rawval A0 is for PTO
		isPTOActive = ( rawValA & 0x01 ) == 0x01;
	}

	@Override
	public String getFormattedResult()
	{
		return isPTOActive ? "active" : "not active";
	}

	@Override
	public String getCalculatedResult()
	{
		return "";
	}

	public boolean isPTOActive()
	{
		return isPTOActive;
	}

	@Override
	public boolean hasValueLimit()
	{
		return false;
	}

	@Override
	public String getName()
	{
		return AvailableCommandNames.AUX_INPUT_STATUS.getValue();
	}

	@Override
	public int getCmdId()
	{
		return AUX_INPUT_STATUS_CMD_ID;
	}
}
