/*
 * Reads engine percent torque data with PID 64, whose response carries five torque points after
 * the two echoed header bytes. performCalculations stores each point as its byte minus 125, so a
 * byte of 0 gives -125 and a byte of 250 gives 125. Each point has its own command id. getCmdIds
 * lists all five ids in order A to E, and getCmdId reports only point A's. getPointValue and
 * getPointCalculatedValue select one point by its id. The point fields hold the last parsed values
 * and are 0 before any parse.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;
import com.galletro.obdconnect.model.PairValueItem;

import java.util.List;

/**
 * 04.Engine - Percent Torque Data(tp)       (CMD ID: 311018(103)(104)(105)(106)(107),UNITS:%)
 */
public class EnginePercentTorqueDataCommand extends PercentageObdCommand
{
  public static final Pids pid = Pids.EngPercTorqueData;

  @Override
  public Pids getPid()
  {
    return pid;
  }

  public static final int ENGINE_PERC_TORQUE_DATA_POINTA_CMDID = 311018103;
  public static final int ENGINE_PERC_TORQUE_DATA_POINTB_CMDID = 311018104;
  public static final int ENGINE_PERC_TORQUE_DATA_POINTC_CMDID = 311018105;
  public static final int ENGINE_PERC_TORQUE_DATA_POINTD_CMDID = 311018106;
  /**
   * The five ids run consecutively from point A to point E, and getPointValue's switch matches
   * exactly these values.
   */
  public static final int ENGINE_PERC_TORQUE_DATA_POINTE_CMDID = 311018107;

  /**
   * Calculated result.
   */
  private int pointA;
  private int pointB;
  private int pointC;
  private int pointD;
  private int pointE;

  /**
   * Default ctor.
   */
  public EnginePercentTorqueDataCommand() {
    this(true);
  }

  /**
   * Constructor for live data (mode 01).
   *
   * @param supported
   */
  public EnginePercentTorqueDataCommand(boolean supported) {
    this(supported, false, "");
  }

  /**
   * Constructor.
   *
   * @param supported
   * @param freezeFrame
   */
  public EnginePercentTorqueDataCommand(boolean supported, boolean freezeFrame, String suffix) {
    super((freezeFrame ? "02" : "01") + " 64" + suffix, supported);
  }

  /**
   * Copy ctor.
   *
   * @param other
   */
  public EnginePercentTorqueDataCommand(EnginePercentTorqueDataCommand other, boolean supported) {
    super(other, supported);
  }

  /**
   * Perform calculations.
   */
  @Override
  protected void performCalculations()
  {

    // Bytes 2 to 6 map to points A to E in order; e.g. a byte of 145 at index 4 gives pointC = 145
    // - 125 = 20.
    pointA = buffer.get(2) - 125;
    pointB = buffer.get(3) - 125;
    pointC = buffer.get(4) - 125;
    pointD = buffer.get(5) - 125;
    pointE = buffer.get(6) - 125;

  }

  @Override
  public String getFormattedResult()
  {
    // One line per point, separated by newlines, with no unit appended.
    return "PointA: " + pointA + "\nPointB: " + pointB + "\nPointC: " + pointC + "\nPointD: " + pointD + "\nPointE: " + pointE;
  }

  public String getPointCalculatedValue(int cmdId)
  {

    return String.valueOf(getPointValue(cmdId));
  }

  public int getPointValue(int cmdId)
  {
    int res = 0;
    // An id outside the five point ids matches no case and returns 0, which cannot be told apart
    // from a real reading of 0.
    switch (cmdId)
    {
      case ENGINE_PERC_TORQUE_DATA_POINTA_CMDID:
        res = pointA;
        break;
      case ENGINE_PERC_TORQUE_DATA_POINTB_CMDID:
        res = pointB;
        break;
      case ENGINE_PERC_TORQUE_DATA_POINTC_CMDID:
        res = pointC;
        break;
      case ENGINE_PERC_TORQUE_DATA_POINTD_CMDID:
        res = pointD;
        break;
      case ENGINE_PERC_TORQUE_DATA_POINTE_CMDID:
        res = pointE;
        break;
    }
    return res;
  }

  @Override
  public int getCmdId()
  {
    return ENGINE_PERC_TORQUE_DATA_POINTA_CMDID;
  }

  @Override
  public String getName()
  {
    return AvailableCommandNames.ENGINE_TORQUE_DATA.getValue();
  }

  @Override
  public int[] getCmdIds()
  {
    return new int[]{ENGINE_PERC_TORQUE_DATA_POINTA_CMDID, ENGINE_PERC_TORQUE_DATA_POINTB_CMDID, ENGINE_PERC_TORQUE_DATA_POINTC_CMDID, ENGINE_PERC_TORQUE_DATA_POINTD_CMDID, ENGINE_PERC_TORQUE_DATA_POINTE_CMDID};
  }

  @Override
  public List<PairValueItem> getValuesResult()
  {
    return null;
  }
  @Override
  public boolean hasValueLimit()
  {
    return true;
  }
  @Override
  public Number getMinValue()
  {
    return -125;
  }
  @Override
  public Number getMaxValue()
  {
    // The bounds correspond to raw bytes 0 and 250 after the 125 offset.
    return 125;
  }

}
