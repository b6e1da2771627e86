package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * 15.Mass Air Flow Sensor(tp)          CMD ID:
 * (503251658) Sensor A
 * (503251659) Sensor B
 * UNITS:g/s
 */
public class MassAirfowSensor extends ObdCommand
{
  public static final Pids pid = Pids.MassAirFlowSens;

  @Override
  public Pids getPid()
  {
    return pid;
  }

  public final static int MASS_AIR_FLOW_SENS_A_CMD_ID = 503251658;
  public final static int MASS_AIR_FLOW_SENS_B_CMD_ID = 503251659;

  @Override
  public int getCmdId()
  {
    return MASS_AIR_FLOW_SENS_A_CMD_ID;
  }

  /**
   * Sensor support flags and air flow values in g/s.
   */
  private boolean sensorAsupported = false;
  private boolean sensorBsupported = false;
  private float sensorA;
  private float sensorB;

  /**
   * Default ctor.
   */
  public MassAirfowSensor()
  {
    this(true);
  }

  /**
   * Constructor for live data (mode 01).
   *
   * @param supported whether the car supports the command
   */
  public MassAirfowSensor(boolean supported)
  {
    this(supported, false, "");
  }

  public MassAirfowSensor(boolean supported, boolean freezeFrame, String suffix)
  {
    super((freezeFrame ? "02" : "01") + " 66" + suffix, supported);
  }

  /**
   * ctor
   *
   * @param other
   */
  public MassAirfowSensor(MassAirfowSensor other, boolean supported)
  {
    super(other, supported);
  }


  /** {@inheritDoc} */
  @Override
  protected void performCalculations()
  {
    // bytes 0-1 echo [41 66], byte 2 holds the support flags, bytes 3-4 sensor A, bytes 5-6 sensor B
    if (buffer.size() >= 7)
    {
      // Bit 0 of byte 2 flags sensor A and bit 1 flags sensor B. A response shorter than seven
      // bytes leaves both flags and both values from the previous parse.
      sensorAsupported = (buffer.get(2) & 0x01) > 0;
      sensorBsupported = (buffer.get(2) & 0x02) > 0;
      if (sensorAsupported) {
        // The value is (A*256+B)/32 g/s, e.g. 0x01 0x00 gives 256/32 = 8. A sensor whose flag is
        // clear keeps its previous value.
        sensorA = (buffer.get(3) * 256 + buffer.get(4)) / 32f;
      }
      if (sensorBsupported) {
        sensorB = (buffer.get(5) * 256 + buffer.get(6)) / 32f;
      }

    }
  }

  /** {@inheritDoc} */
  @Override
  public String getFormattedResult()
  {
    return "Senor A: " + getFormattedResultSensorA() + "\nSenor B: " + getFormattedResultSensorB();
  }

  /**
   * get formatted result sensor A
   * @return formatted result sensor A
   */
  public String getFormattedResultSensorA()
  {
    StringBuilder res = new StringBuilder();
    res.append(getCalculatedResultSensorA());
    // The unit is appended only for a supported sensor, so an unsupported one reads just "not
    // supported".
    if (isSensorAsupported())
    {
      res.append(getResultUnit());
    }
    return res.toString();
  }
  /**
   * get formatted result sensor B
   * @return formatted result sensor B
   */
  public String getFormattedResultSensorB()
  {
    StringBuilder res = new StringBuilder();
    res.append(getCalculatedResultSensorB());
    if (isSensorBsupported())
    {
      res.append(getResultUnit());
    }
    return res.toString();
  }

  /** {@inheritDoc} */
  @Override
  public String getCalculatedResult()
  {
    // This is empty because the command carries two values; read them through the per-sensor
    // methods.
    return "";
  }

  /**
   * get calculated result sensor A
   *
   * @return calculated result sensor A
   */
  public String getCalculatedResultSensorA()
  {
    StringBuilder res = new StringBuilder();
    if (isSensorAsupported())
    {
      // useImperialUnits is set through useImperialUnits(boolean) and is false until then.
      if (useImperialUnits)
      {
        res.append(String.format("%.1f", getSensorAImperial()));
      } else
      {
        res.append(String.format("%.1f", getSensorA()));
      }
    } else
    {
      res.append("not supported");
    }
    return res.toString();
  }

  /**
   * get calculated result sensor B
   * @return calculated result sensor B
   */
  public String getCalculatedResultSensorB()
  {
    StringBuilder res = new StringBuilder();
    if (isSensorBsupported())
    {
      if (useImperialUnits)
      {
        res.append(String.format("%.1f", getSensorBImperial()));
      } else
      {
        res.append(String.format("%.1f", getSensorB()));
      }
    } else
    {
      res.append("not supported");
    }
    return res.toString();
  }
  

  /** {@inheritDoc} */
  @Override
  public String getResultUnit()
  {
    return "g/s";
  }

  /** {@inheritDoc} */
  @Override
  public String getName()
  {
    return AvailableCommandNames.MASS_AIRFLOW_SENSOR_66.getValue();
  }

  @Override
  public int[] getCmdIds()
  {
    // Sensor A's id also serves as getCmdId. The order is A, then B.
    return new int[]{MASS_AIR_FLOW_SENS_A_CMD_ID, MASS_AIR_FLOW_SENS_B_CMD_ID};
  }

  public boolean isSensorAsupported()
  {
    return sensorAsupported;
  }

  public boolean isSensorBsupported()
  {
    return sensorBsupported;
  }

  public float getSensorA()
  {
    return sensorA;
  }

  // air flow is given in g/s in both systems of units
  public float getSensorAImperial()
  {
    return sensorA;
  }

  public float getSensorB()
  {
    return sensorB;
  }

  public float getSensorBImperial()
  {
    return sensorB;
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
    // 65535 / 32 = 2047.97, so the limit is 2047.
    return 2047;
  }
}
