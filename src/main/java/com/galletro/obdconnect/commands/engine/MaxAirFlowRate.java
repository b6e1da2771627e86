package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * 25.MAXIMUM VALUE FOR AIR FLOW RATE FROM MASS AIR  (CMD ID:410181200 ,Units g/s)
 *************************************************************************
 */
public class MaxAirFlowRate extends ObdCommand
{

  public static final Pids pid = Pids.MaxAirFlow;

  @Override
  public Pids getPid()
  {
    return pid;
  }

  public static final int MAX_AIR_FLOW_CMD_ID = 410181200;

  @Override
  public int getCmdId()
  {
    return MAX_AIR_FLOW_CMD_ID;
  }

  /**
   * Maximum air flow rate in g/s.
   */
  private int maf = 0;
  /**
   * Default ctor.
   */
  public MaxAirFlowRate()
  {
    this(true);
  }

  /**
   * Constructor for live data (mode 01).
   *
   * @param supported
   */
  public MaxAirFlowRate(boolean supported)
  {
    this(supported, false, "");
  }

  /**
   * Constructor.
   *
   * @param supported
   * @param freezeFrame
   */
  public MaxAirFlowRate(boolean supported, boolean freezeFrame, String suffix)
  {
    // PID 50. freezeFrame selects mode 02 instead of 01.
    super((freezeFrame ? "02" : "01") + " 50" + suffix, supported);
  }

  /**
   * copy constructor
   * @param other
   */
  public MaxAirFlowRate(MaxAirFlowRate other, boolean supported)
  {
    super(other, supported);
  }

  /** {@inheritDoc} */
  @Override
  protected void performCalculations()
  {
    // ignore first two bytes [41 50] of the response
    maf = buffer.get(2) * 10;
  }

  /** {@inheritDoc} */
  @Override
  public String getFormattedResult()
  {
    // No space between the number and the unit, e.g. "250g/s".
    return String.format("%d%s", maf, getResultUnit());
  }

  /** {@inheritDoc} */
  @Override
  public String getCalculatedResult()
  {
    return String.valueOf(maf);
  }

  /** {@inheritDoc} */
  @Override
  public String getResultUnit()
  {
    return "g/s";
  }

  /**
   * The value is byte 2 times 10 g/s, e.g. 0x19 (25) gives 250. It is stored as an int and widened
   * to double here.
   */
  public double getMAF()
  {
    return maf;
  }

  @Override
  public String getName()
  {
    return AvailableCommandNames.MAX_AIRFLOW.getValue();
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
    // Byte maximum: 255 * 10 = 2550 g/s.
    return 2550;
  }

}
