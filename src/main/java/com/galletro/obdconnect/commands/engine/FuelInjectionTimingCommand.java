package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * 16.FUEL INJECTION TIMING                   (CMD ID : 709181920,UNITS:°)
 *************************************************************************
 */
public class FuelInjectionTimingCommand extends ObdCommand
{
	public static final Pids pid = Pids.FuelInjTiming;
	@Override
	public Pids getPid()
	{
		return pid;
	}

	public static final int FUEL_ING_TIME_COMMAND_ID = 709181920;

	@Override
	public int getCmdId()
	{
		return FUEL_ING_TIME_COMMAND_ID;
	}

	/**
	 * -1 marks the value before any response is parsed. It lies inside the valid range, so it
	 * cannot be told apart from a real reading.
	 */
	private float timing = -1;

	/**
	 * Default ctor.
	 */
	public FuelInjectionTimingCommand() {
		this(true);
	}

	/**
	 * Constructor.
	 * 
	 * @param supported
	 */
	public FuelInjectionTimingCommand(boolean supported) {
		this(supported, false, "");
	}

	/**
	 * Constructor.
	 * 
	 * @param supported
	 * @param freezeFrame pid 02
	 */
	public FuelInjectionTimingCommand(boolean supported, boolean freezeFrame, String suffix) {
		// PID 5D. suffix is appended verbatim after the PID.
		super((freezeFrame ? "02" : "01") + " 5D" + suffix, supported);
	}

	/**
	 * Copy ctor.
	 * 
	 * @param other
	 */
	public FuelInjectionTimingCommand(FuelInjectionTimingCommand other, boolean supported) {
		super(other, supported);
	}

	/** {@inheritDoc} */
	@Override
	protected void performCalculations()
	{
		// ignore first two bytes [41 5D] of the response
		timing = (buffer.get(2) * 256 + buffer.get(3)) / 128F - 210;
	}

	/** {@inheritDoc} */
	@Override
	public String getFormattedResult()
	{
		return String.format("%.2f", timing);
	}

	/** {@inheritDoc} */
	@Override
	public String getCalculatedResult()
	{
		return String.valueOf(timing);
	}

	/** {@inheritDoc} */
	@Override
	public String getResultUnit()
	{
		return "";
	}

	/** {@inheritDoc} */
	@Override
	public String getName() {
		return AvailableCommandNames.ENGINE_FUEL_ING_TIMING.getValue();
	}

	/**
	 * Timing is (A*256+B)/128 - 210, e.g. bytes 0x69 0x00 give 26880/128 - 210 = 0.
	 */
	public float getTiming()
	{
		return timing;
	}
  @Override
  public boolean hasValueLimit()
  {
    return true;
  }
  @Override
  public Number getMinValue()
  {
    return -210.0;
  }
  @Override
  public Number getMaxValue()
  {
    // 65535/128 - 210 = 301.99, the largest value two bytes can produce.
    return 301.992;
  }
}
