/*
 * Reads hybrid battery pack remaining life with PID 5B, in mode 01 or in mode 02 for freeze frame.
 * Parsing and the percentage value come from PercentageObdCommand, which this class does not
 * override.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * 12.HYBRID BATTERY PACK REMAINING LIFE(tp)   (CMD ID:290718214,UNITS:%)
 *************************************************************************
 */
public class HybridBatteryRemain extends PercentageObdCommand
{

  public static final Pids pid = Pids.HybridBatteryPackRemainLife;
  @Override
  public Pids getPid()
  {
    return pid;
  }

  public static final int HYBRID_BATTERY_REMAIN_CMD_ID = 290718214;

  @Override
  public int getCmdId()
  {
    return HYBRID_BATTERY_REMAIN_CMD_ID;
  }

  /**
   * Default ctor.
   */
  public HybridBatteryRemain() {
    this(true);
  }

  /**
   * Constructor for live data (mode 01).
   * 
   * @param supported
   */
  public HybridBatteryRemain(boolean supported) {
    this(supported, false, "");
  }

  /**
   * Constructor.
   * 
   * @param supported
   * @param freezeFrame
   */
  public HybridBatteryRemain(boolean supported, boolean freezeFrame, String suffix) {
    // suffix is appended straight after the PID with no space.
    super((freezeFrame ? "02" : "01") + " 5B" + suffix, supported);
  }

  /**
   * Copy ctor.
   * 
   * @param other
   */
  public HybridBatteryRemain(HybridBatteryRemain other, boolean supported) {
    super(other, supported);
  }

  /** {@inheritDoc} */
  @Override
  public String getFormattedResult()
  {
    // Shows getPercentage() to one decimal place, e.g. 57.3, with no unit appended; the decimal
    // separator follows the default locale.
    return String.format("%.1f", getPercentage());
  }

  /** {@inheritDoc} */
  @Override
  public String getName() {
    return AvailableCommandNames.HYBRID_BAT_REM_POS.getValue();
  }
}
