package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * 06.Engine Friction -Percent Torque(tp)     (CMD ID : 1403251533,UNITS: %)
 */
public class EngineFrictionTorque extends PercentageObdCommand
{

  public static final Pids pid = Pids.EngineFrictionTorque;
  @Override
  public Pids getPid()
  {
    return pid;
  }

  public final static int ENGINE_FRICTION_TORQUE_CMDID = 1403251533;

  @Override
  public int getCmdId(){
    return ENGINE_FRICTION_TORQUE_CMDID;
  }

  /**
   * Default ctor.
   */
  public EngineFrictionTorque() {
    this(true);
  }

  /**
   * Constructor for live data (mode 01).
   * 
   * @param supported
   */
  public EngineFrictionTorque(boolean supported) {
    this(supported, false, "");
  }

  /**
   * Constructor.
   * 
   * @param supported
   * @param freezeFrame
   */
  public EngineFrictionTorque(boolean supported, boolean freezeFrame, String suffix) {
    // PID 8E. suffix is appended without a separator and is empty when the shorter constructors are
    // used.
    super((freezeFrame ? "02" : "01") + " 8E" + suffix, supported);
  }

  /**
   * Copy ctor.
   * 
   * @param other
   */
  public EngineFrictionTorque(EngineFrictionTorque other, boolean supported, boolean unused) {
    super(other, supported);
  }

  /**
   * Perform calculations.
   */
  @Override
  protected void performCalculations()
  {
    // This uses the same -125 offset as the other torque PIDs: 0x7D (125) reads 0% and 0xFF (255)
    // reads 130%.
    percentage = buffer.get(2) - 125;
  }

  /** {@inheritDoc} */
  @Override
  public String getName() {
    return AvailableCommandNames.ENGINE_FRIC_TORQUE_8E.getValue();
  }
  @Override
  public boolean hasValueLimit(){ return true; }
  @Override
  public Number getMinValue() { return -125; }
  /**
   * The upper bound covers the full byte range, 255 - 125 = 130.
   */
  @Override
  public Number getMaxValue() { return 130; }
}
