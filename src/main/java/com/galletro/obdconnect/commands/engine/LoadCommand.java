package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * 05.Calculated Engine Load Value (tp)        (CMD ID: 3,UNITS:%)
 */
public class LoadCommand extends PercentageObdCommand
{
	public static final Pids pid = Pids.EngineLoad;

	@Override
	public Pids getPid()
	{
		return pid;
	}

	/**
	 * getCmdId returns this id for both live and freeze-frame requests.
	 */
	public final static int LOAD_COMMAND_ID = 3;

	@Override
	public int getCmdId()
	{
		return LOAD_COMMAND_ID;
	}

	/**
	 * Default ctor.
	 */
	public LoadCommand() {
		this(true);
	}

	/**
	 * Constructor for live data (mode 01).
	 * 
	 * @param supported
	 */
	public LoadCommand(boolean supported) {
		this(supported, false, "");
	}

	/**
	 * Constructor.
	 * 
	 * @param supported
	 * @param freezeFrame
	 */
	public LoadCommand(boolean supported, boolean freezeFrame, String suffix) {
		// PID 04. PercentageObdCommand does all parsing and formatting for this command.
		super((freezeFrame ? "02" : "01") + " 04" + suffix, supported);
	}

	/**
	 * Copy ctor.
	 * 
	 * @param other
	 */
	public LoadCommand(LoadCommand other, boolean supported, boolean unused) {
		super(other, supported);
	}

	/** {@inheritDoc} */
	@Override
	public String getName()
	{
		return AvailableCommandNames.ENGINE_LOAD.getValue();
	}
}
