/*
 * Maps OBD-II service 01 parameter IDs to Android R.string resource ids. Each constant pairs a PID
 * code with a string id, or with -1 where no string is given, and callers read both back through
 * getCode and getStringId. Codes are not unique: several constants share one PID when that reply
 * carries more than one value, so a lookup by code alone can match more than one constant.
 * Declaration order is not sorted by code, so iterating values() does not visit PIDs in ascending
 * order.
 */
package com.galletro.obdconnect.enums;

import com.galletro.odbconnect.R;

public enum Pids
{

    /**
     * Unsupported uses -1 for both fields, and that code lies outside the 0x01 to 0xA9 range of
     * every other constant.
     */
    Unsupported       (-1, -1),
    /**
     * Entries whose stringId is -1, such as DTCStatus, FreezeDTC and OBDStand, have no R.string
     * reference, so getStringId must be checked before it is used for a resource lookup.
     */
    DTCStatus         (0x01, -1),
    FreezeDTC         (0x02, -1),
    /**
     * FuelStatus, FuelStatus1 and FuelStatus2 all carry 0x03 and differ only by their string, one
     * for the reply as a whole and one for each fuel system.
     */
    FuelStatus        (0x03, R.string.prm_FuelSystemStatus),
    FuelStatus1       (0x03, R.string.prm_FuelSystem1Status),
    FuelStatus2       (0x03, R.string.prm_FuelSystem2Status),
    EngineLoad        (0x04, R.string.prm_egineLoad),
    Coolant           (0x05, R.string.prm_egineCoolantT),
    FuelBank1Short    (0x06, R.string.prm_ShortTermB1),
    FuelBank1Long     (0x07, R.string.prm_LongTermB1),
    FuelBank2Short    (0x08, R.string.prm_ShortTermB2),
    FuelBank2Long     (0x09, R.string.prm_LongTermB2),
    FuelPressure      (0x0A, R.string.prm_fuelPressure),
    ManifoldPressure  (0x0B, R.string.prm_InManifoldPress),
    EngineRPM         (0x0C, R.string.prm_engineRpm),
    VehicleSpeed      (0x0D, R.string.prm_speed),
    Timingadv         (0x0E, R.string.prm_timeAdv),
    InAirTemp         (0x0F, R.string.prm_InAirT),
    MAF               (0x10, R.string.prm_MAF),
    ThrottlePos       (0x11, R.string.prm_ThrottlePos),
    SecAirStatus      (0x12, R.string.prm_cmdSecAirStatus),
    OxySensPresents2Banks(0x13, R.string.prm_OxSensIn2Banks),
    OxySens1          (0x14, R.string.prm_OxSensor1),
    OxySens2          (0x15, R.string.prm_OxSensor2),
    OxySens3          (0x16, R.string.prm_OxSensor3),
    OxySens4          (0x17, R.string.prm_OxSensor4),
    OxySens5          (0x18, R.string.prm_OxSensor5),
    OxySens6          (0x19, R.string.prm_OxSensor6),
    OxySens7          (0x1A, R.string.prm_OxSensor7),
    OxySens8          (0x1B, R.string.prm_OxSensor8),
    OBDStand          (0x1C, -1),
    OxySensPresents4Banks(0x1D, R.string.prm_OxygenSens4Presents),
    AuxiliaryStatus   (0x1E, R.string.prm_AuxInputStatus),
    EngineStartTime   (0x1F, R.string.prm_EngineTimeStarted),
    /**
     * AbsEvapVaporPressure2 sits out of code order and shares 0x32 with VaporPress further down,
     * so two constants answer to 0x32: one has a string and the other has -1.
     */
    AbsEvapVaporPressure2 (0x32, R.string.prm_AbsEvapVaporPress2),
    MILDistance       (0x21, -1),
    FuelRailPress     (0x22, R.string.prm_fuelRailPressure),
    FuelRailGauge     (0x23, R.string.prm_fuelRailGaugePressure),
    OxySens1_1        (0x24, R.string.prm_OxSensor1FA),
    OxySens1_2        (0x25, R.string.prm_OxSensor2FA),
    OxySens1_3        (0x26, R.string.prm_OxSensor3FA),
    OxySens1_4        (0x27, R.string.prm_OxSensor4FA),
    OxySens1_5        (0x28, R.string.prm_OxSensor5FA),
    OxySens1_6        (0x29, R.string.prm_OxSensor6FA),
    OxySens1_7        (0x2A, R.string.prm_OxSensor7FA),
    OxySens1_8        (0x2B, R.string.prm_OxSensor8FA),
    CommandedEGR      (0x2C, R.string.prm_CommandedEGR),
    EGRError          (0x2D, R.string.prm_EGRError),
    CommandedPurge    (0x2E, R.string.prm_CmdEvoporativePurge),
    FuelLvl           (0x2F, R.string.prm_FuelLevel),
    WarmUpsClear      (0x30, -1),
    DistClear         (0x31, -1),
    VaporPress        (0x32, -1),
    BarometricPressure(0x33, R.string.prm_BarometricPressure),
    OxySens2_1        (0x34, R.string.prm_OxSensor1_34),
    OxySens2_2        (0x35, R.string.prm_OxSensor2_35),
    OxySens2_3        (0x36, R.string.prm_OxSensor3_36),
    OxySens2_4        (0x37, R.string.prm_OxSensor4_37),
    OxySens2_5        (0x38, R.string.prm_OxSensor5_38),
    OxySens2_6        (0x39, R.string.prm_OxSensor6_39),
    OxySens2_7        (0x3A, R.string.prm_OxSensor7_3A),
    OxySens2_8        (0x3B, R.string.prm_OxSensor8_3B),
    CatalystTempBank1Sens1  (0x3C, R.string.prm_CatalystTempB1S1),
    CatalystTempBank2Sens1  (0x3D, R.string.prm_CatalystTempB2S1),
    CatalystTempBank1Sens2  (0x3E, R.string.prm_CatalystTempB1S2),
    CatalystTempBank2Sens2  (0x3F, R.string.prm_CatalystTempB2S2),
    /**
     * No constant uses 0x00, 0x20, 0x40, 0x60, 0x80 or 0xA0, the PIDs whose replies are bitmasks
     * of supported PIDs, so none of these codes maps to a constant.
     */
    MonitorStatus     (0x41, -1),
    CtrlModVlt        (0x42, R.string.prm_voltage),
    AbsoluteLoadVal   (0x43, R.string.prm_AbsoluteLoad),
    FuelAirRatio      (0x44, R.string.prm_FuelAirRation),
    RelThrottlePos    (0x45, R.string.prm_RelThrottlePos),
    AmbAirTemp        (0x46, R.string.prm_OutAirT),
    ThrottlePosB      (0x47, R.string.prm_AbdThrottPosB),
    ThrottlePosC      (0x48, R.string.prm_AbdThrottPosC),
    AccPedalPosD      (0x49, R.string.prm_AcclPedalPosD),
    AccPedalPosE      (0x4A, R.string.prm_AcclPedalPosE),
    AccPedalPosF      (0x4B, R.string.prm_AcclPedalPosF),
    CommThrottleAct   (0x4C, R.string.prm_ThrottleActuator),
    MILTime           (0x4D, R.string.prm_TimeRunML),
    ClearCodeTime     (0x4E, R.string.prm_TimeTrCleared),
    /**
     * Four constants share 0x4F, one for each value in that reply: equivalence ratio, oxygen
     * sensor voltage, oxygen sensor current and intake manifold pressure, each with its own
     * string.
     */
    MaxFuelAirRation  (0x4F, R.string.prm_MaxAirflowRatio),
    MaxOxSensorVoltage(0x4F, R.string.prm_MaxOxySensorVoltage),
    MaxOxSensorCurrent(0x4F, R.string.prm_MaxOxySensCurrent),
    MaxIntakeMainfoldAbsPressure(0x4F, R.string.prm_MaxIntakeMainfoldAbdPressure),
    MaxAirFlow        (0x50, R.string.prm_MaxAirflowRate),
    FueLType          (0x51, -1),
    EthanolFuel       (0x52, R.string.prm_EthanolFuel),
    AbsEvapVaporPressure(0x53, R.string.prm_AbsEvapVaporPress),
    EvapVaporPressure (0x54, R.string.prm_EvapVaporPressure),
    OxyShortSecSensTrimBank13(0x55, R.string.prm_ShortTermOXBank13),
    OxyLongSecSensTrimBank13 (0x56, R.string.prm_LongTermOXBank13),
    OxyShortSecSensTrimBank24(0x57, R.string.prm_ShortTermOXBank24),
    OxyLongSecSensTrimBank24 (0x58, R.string.prm_LongTermOXBank24),
    AbsFuelRailPress  (0x59, R.string.prm_FuelRailAbsPressure),
    RelAccPedalPos    (0x5A, R.string.prm_RelAccelPos),
    HybridBatteryPackRemainLife(0x5B, R.string.prm_HybridRemainLife),
    EngineOilTemp     (0x5C, R.string.prm_EngineOilTemp),
    FuelInjTiming     (0x5D, R.string.prm_FuelIngTime),
    EngFuelRate       (0x5E, R.string.prm_EgineFuelRate),
    EmissReq          (0x5F, -1),
    DrDemanEngine     (0x61, R.string.prm_EgineDriveToeque),
    ActEngineTorque   (0x62, R.string.prm_EgineActualTorque),
    EngRefTorque      (0x63, R.string.prm_EgineRefTorque),
    /**
     * EngPercTorqueData and its A to E variants all carry 0x64; the first has the group string and
     * the others have strings for the separate torque points.
     */
    EngPercTorqueData (0x64, R.string.prm_EngTorqData),
    EngPercTorqueDataA(0x64, R.string.prm_TorquePointA),
    EngPercTorqueDataB(0x64, R.string.prm_TorquePointB),
    EngPercTorqueDataC(0x64, R.string.prm_TorquePointC),
    EngPercTorqueDataD(0x64, R.string.prm_TorquePointD),
    EngPercTorqueDataE(0x64, R.string.prm_TorquePointE),
    AuxInputSupport   (0x65, -1),
    /**
     * 0x66, 0x67, 0x68 and 0x74 follow the same pattern: a group constant plus per-sensor
     * constants that share its code.
     */
    MassAirFlowSens   (0x66, R.string.prm_MassAirflowSensor),
    MassAirFlowSensA  (0x66, R.string.prm_MassAirflowSensorA),
    MassAirFlowSensB  (0x66, R.string.prm_MassAirflowSensorB),
    EngCoolantTemp    (0x67, R.string.prm_EngCoolantTempSensors),
    EngCoolantTempS1  (0x67, R.string.prm_EngCoolantTempSensor1),
    EngCoolantTempS2  (0x67, R.string.prm_EngCoolantTempSensor2),
    IntAirTempSens    (0x68, R.string.prm_IntakeAirTempSensor),
    IntAirTempSensS1  (0x68, R.string.prm_IntakeAirTempSensorS1),
    IntAirTempSensS2  (0x68, R.string.prm_IntakeAirTempSensorS2),
    ConnEGR           (0x69, -1),
    CommDisinAir      (0x6A, -1),
    ExhaustGasTemp    (0x6B, -1),
    CommCtrlThrottlePos (0x6C, -1),
    FuelPressCtrlSystem (0x6D, -1),
    InjPressCtrlSystem (0x6E, -1),
    TurboChargerCompressPressure (0x6F, R.string.prm_TurboChargerInetPressure),
    BoostPressureControl (0x70, -1),
    GeometryTurboCtrl (0x71, -1),
    WastgateControl  (0x72, -1),
    ExhaustPressure (0x73, -1),
    TubochargerRPM  (0x74, R.string.prm_TurboChargerRPM),
    TubochargerARPM (0x74, R.string.prm_TurboChargerARPM),
    TubochargerBRPM (0x74, R.string.prm_TurboChargerBRPM),
    TubochargerTemp1 (0x75, -1),
    TubochargerTemp2  (0x76, -1),
    ChargeAirCoolerTemp (0x77, -1),
    EGTBank1  (0x78, R.string.prm_ExhB1TempSensors),
    EGTBank2  (0x79, R.string.prm_ExhB2TempSensors),
    DPF1 (0x7A, -1),
    DPF2  (0x7B, -1),
    DPFTemp  (0x7C, R.string.prm_DieselFilterTemp),
    NoxNTE   (0x7D, -1),
    PMNTE      (0x7E, -1),
    EngineRunTime   (0x7F, -1),
    EngineRunTimeAECD1  (0x81, -1),
    EngineRunTimeAECD2  (0x82, -1),
    NoxSensor     (0x83, -1),
    ManifoldSurfaceTemp  (0x84, R.string.prm_ManifoldSurfaceTemp),
    NOxReagentSystem   (0x85, R.string.prm_NoxReagent),
    PMSensor     (0x86, -1),
    InManifoldAbsPressure     (0x87, -1),
    Throttle_PosG   (0x8D, R.string.prm_ThrottlePosG),
    EngineFrictionTorque   (0x8E, R.string.prm_EngineFricTroque),
    DieselExhaustFluidSensor   (0x9B, R.string.prm_DieselExhaustFuidSens),
    CylinderFuelRate   (0xA2, R.string.prm_CylinderFuelRate),
    TransmissionActualGear   (0xA4, R.string.prm_TransmActualGear),
    DieselExhaustFluidDosing   (0xA5, R.string.prm_DieselExhaustDosing),
    Odometer   (0xA6, R.string.prm_Odometer),
    ABS_Disable_Switch   (0xA9, R.string.prm_AbsDisableSwitch),;


    /**
     * PID value. Several constants can share it, and only Unsupported holds -1.
     */
    private final int code;
    /**
     * R.string resource id, or -1 where none is given.
     */
    private final int stringId;

    /**
     * Enum constructors are implicitly private, so only the constants above create instances, and
     * both final fields are fixed when the class loads.
     */
    Pids(int code, int stringId)
    {
        this.code = code;
        this.stringId = stringId;
    }

    /**
     * Returns the raw PID. Codes repeat, for example 0x03 for FuelStatus, FuelStatus1 and
     * FuelStatus2, so the result alone does not identify the constant.
     */
    public int getCode()
    {
        return this.code;
    }

    /**
     * Returns the stored id as given, -1 included, with no fallback to a default string.
     */
    public int getStringId()
    {
        return stringId;
    }
}
