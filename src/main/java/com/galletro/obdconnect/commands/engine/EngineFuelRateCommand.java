/*
 * Reads the engine fuel rate. The request is mode 01, or 02 for freeze frame, with PID 5E.
 * performCalculations turns the two data bytes after the echoed header into litres per hour and
 * stores them in rate. Every result getter formats that field, so it reflects the last parsed
 * response and stays 0 before any parse.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * 15.ENGINE FUEL RATE (tp)                    (CMD ID:1209181110,UNITS:L/h )
 *************************************************************************
 */
public class EngineFuelRateCommand extends ObdCommand
{

	public static final Pids pid = Pids.EngFuelRate;
	@Override
	public Pids getPid()
	{
		return pid;
	}

	public static final int ENGINE_FUEL_RATE_CMD_ID = 1209181110;

	@Override
	public int getCmdId()
	{
		return ENGINE_FUEL_RATE_CMD_ID;
	}

	/**
	 * Rate in L/h.
	 */
	private float rate = 0;

	/**
	 * Default ctor.
	 */
	public EngineFuelRateCommand() {
		this(true);
	}

	/**
	 * Constructor for live data (mode 01).
	 * 
	 * @param supported
	 */
	public EngineFuelRateCommand(boolean supported) {
		this(supported, false, "");
	}

	/**
	 * Constructor.
	 * 
	 * @param supported
	 * @param freezeFrame pid 02
	 */
	public EngineFuelRateCommand(boolean supported, boolean freezeFrame, String suffix) {
		// suffix follows the PID directly with no separator, and freezeFrame selects mode 02
		// instead of 01.
		super((freezeFrame ? "02" : "01") + " 5E" + suffix, supported);
	}

	/**
	 * ctor
	 * 
	 * @param other
	 */
	public EngineFuelRateCommand(EngineFuelRateCommand other, boolean supported) {
		super(other, supported);
	}

	/** {@inheritDoc} */
	@Override
	protected void performCalculations()
	{
		// ignore first two bytes [41 5E] of the response
		rate = (buffer.get(2) * 256F + buffer.get(3)) / 20F;
	}

	/** {@inheritDoc} */
	@Override
	public String getFormattedResult()
	{
		// Two decimals in the default locale; e.g. data bytes 1 and 244 give (1*256+244)/20 =
		// 25.0, shown as 25.00.
		return String.format("%.2f", rate);
	}

	/** {@inheritDoc} */
	@Override
	public String getCalculatedResult()
	{
		// Unrounded float text, so the same reading gives 25.0 here.
		return String.valueOf(rate);
	}

	/** {@inheritDoc} */
	@Override
	public String getResultUnit()
	{
		return "L/h";
	}

	@Override
	public String getName()
	{
		return AvailableCommandNames.ENGINE_FUEL_RATE.getValue();
	}

	public float getRate()
	{
		return rate;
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
    // The upper bound is the largest two-byte reading, 65535, divided by 20.
    return 3276.75;
  }
}
