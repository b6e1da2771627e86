package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 *   DRIVER'S DEMAND ENGINE PERCENT TORQUE(tp)      (CMD ID : 1209201813,UNITS:%)
 *************************************************************************
 */
public class DriverEngineTorqueCommand extends PercentageObdCommand
{

  public static final Pids pid = Pids.DrDemanEngine;
  @Override
  public Pids getPid()
  {
    return pid;
  }

  /**
   * getCmdId returns this fixed id whether the request is live or freeze-frame.
   */
  public final static int DRIVER_TORQUE_CMDID = 1209201813;

  @Override
  public int getCmdId()
  {
    return DRIVER_TORQUE_CMDID;
  }

  /**
   * Default ctor.
   */
  public DriverEngineTorqueCommand() {
    this(true);
  }

  /**
   * Constructor for live data (mode 01).
   * 
   * @param supported
   */
  public DriverEngineTorqueCommand(boolean supported) {
    this(supported, false, "");
  }

  /**
   * Constructor.
   * 
   * @param supported
   * @param freezeFrame pid 02
   */
  public DriverEngineTorqueCommand(boolean supported, boolean freezeFrame, String suffix) {
    // The request is the mode, then PID 61, with suffix appended directly after it. freezeFrame
    // picks mode 02 (freeze frame) instead of 01 (current data).
    super((freezeFrame ? "02" : "01") + " 61" + suffix, supported);
  }

  /**
   * Copy ctor.
   * 
   * @param other
   */
  public DriverEngineTorqueCommand(DriverEngineTorqueCommand other, boolean supported, boolean unused) {
    super(other, supported);
  }

  /**
   * Perform calculations.
   */
  @Override
  protected void performCalculations()
  {
    // Byte 2 follows the echoed mode and PID bytes. Subtracting 125 gives a signed percent, e.g.
    // 0xAF (175) reads 50% and 0x00 reads -125%.
    percentage = buffer.get(2) - 125;
  }

  /** {@inheritDoc} */
  @Override
  public String getName() {
    return AvailableCommandNames.DRIVER_ENGINE_TORQUE.getValue();
  }
  @Override
  public boolean hasValueLimit(){ return true; }

  @Override
  public Number getMinValue() { return -125; }

  @Override
  public Number getMaxValue() { return 125; }
}
