package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * 14.07.Rpt Ethanol Fuel(tp)                  (CMD ID:1109181758,UNITS:%)
 *************************************************************************
 */
public class EthanolFuelCommand extends PercentageObdCommand
{

  public static final Pids pid = Pids.EthanolFuel;

  @Override
  public Pids getPid()
  {
    return pid;
  }

  /**
   * getCmdId returns this fixed id regardless of freezeFrame or suffix.
   */
  public static final int ETHANOL_FUEL_CMD_ID = 1109181758;

  @Override
  public int getCmdId()
  {
    return ETHANOL_FUEL_CMD_ID;
  }

  /**
   * Default ctor.
   */
  public EthanolFuelCommand() {
    this(true);
  }

  /**
   * Constructor for live data (mode 01).
   * 
   * @param supported
   */
  public EthanolFuelCommand(boolean supported) {
    this(supported, false, "");
  }

  /**
   * Constructor.
   * 
   * @param supported
   * @param freezeFrame
   */
  public EthanolFuelCommand(boolean supported, boolean freezeFrame, String suffix) {
    // PID 52. There is no performCalculations override, so the value and its formatting come from
    // PercentageObdCommand.
    super((freezeFrame ? "02" : "01") + " 52" + suffix, supported);
  }

  /**
   * Copy ctor.
   * 
   * @param other
   */
  public EthanolFuelCommand(EthanolFuelCommand other, boolean supported) {
    super(other, supported);
  }


  @Override
  public String getName()
  {
    return AvailableCommandNames.ETHANOL_FUEL.getValue();
  }

}
