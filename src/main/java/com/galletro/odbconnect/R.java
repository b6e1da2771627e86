package com.galletro.odbconnect;

public final class R {

    private R() {}

    public static final class mipmap {

	public static int ic_launcher = 2131755008;
	public static int ic_launcher_round = 2131755009;

	private mipmap() {}
    }

    public static final class string {

	public static int buy_full_version = 2131951689;
	public static int live_supported_params = 2131951816;
	public static int prm_AbdThrottPosB = 2131952017;
	public static int prm_AbdThrottPosC = 2131952018;
	public static int prm_AbsDisableSwitch = 2131952019;
	public static int prm_AbsEvapVaporPress = 2131952020;
	public static int prm_AbsEvapVaporPress2 = 2131952021;
	public static int prm_AbsoluteLoad = 2131952022;
	public static int prm_AcclPedalPosD = 2131952023;
	public static int prm_AcclPedalPosE = 2131952024;
	public static int prm_AcclPedalPosF = 2131952025;
	public static int prm_AuxInputStatus = 2131952026;
	public static int prm_BarometricPressure = 2131952027;
	public static int prm_CatalystTempB1S1 = 2131952028;
	public static int prm_CatalystTempB1S2 = 2131952029;
	public static int prm_CatalystTempB2S1 = 2131952030;
	public static int prm_CatalystTempB2S2 = 2131952031;
	public static int prm_CmdEvoporativePurge = 2131952032;
	public static int prm_CommandedEGR = 2131952033;
	public static int prm_CylinderFuelRate = 2131952034;
	public static int prm_DieselExhaustDosing = 2131952035;
	public static int prm_DieselExhaustFuidSens = 2131952036;
	public static int prm_DieselFilterTemp = 2131952037;
	public static int prm_EGRError = 2131952038;
	public static int prm_EgineActualTorque = 2131952039;
	public static int prm_EgineDriveToeque = 2131952040;
	public static int prm_EgineFuelRate = 2131952041;
	public static int prm_EgineRefTorque = 2131952042;
	public static int prm_EngCoolantTempSensor1 = 2131952043;
	public static int prm_EngCoolantTempSensor2 = 2131952044;
	public static int prm_EngCoolantTempSensors = 2131952045;
	public static int prm_EngTorqData = 2131952046;
	public static int prm_EngineFricTroque = 2131952047;
	public static int prm_EngineOilTemp = 2131952048;
	public static int prm_EngineTimeStarted = 2131952049;
	public static int prm_EthanolFuel = 2131952050;
	public static int prm_EvapVaporPressure = 2131952051;
	public static int prm_ExhB1TempSensors = 2131952052;
	public static int prm_ExhB2TempSensors = 2131952053;
	public static int prm_FuelAirRation = 2131952054;
	public static int prm_FuelIngTime = 2131952055;
	public static int prm_FuelLevel = 2131952056;
	public static int prm_FuelRailAbsPressure = 2131952057;
	public static int prm_FuelSystem1Status = 2131952058;
	public static int prm_FuelSystem2Status = 2131952059;
	public static int prm_FuelSystemFirst = 2131952060;
	public static int prm_FuelSystemSecond = 2131952061;
	public static int prm_FuelSystemStatus = 2131952062;
	public static int prm_FuelSystemStatus0 = 2131952063;
	public static int prm_FuelSystemStatus1 = 2131952064;
	public static int prm_FuelSystemStatus16 = 2131952065;
	public static int prm_FuelSystemStatus2 = 2131952066;
	public static int prm_FuelSystemStatus4 = 2131952067;
	public static int prm_FuelSystemStatus8 = 2131952068;
	public static int prm_FuelSystemStatusNA = 2131952069;
	public static int prm_HybridRemainLife = 2131952070;
	public static int prm_InAirT = 2131952071;
	public static int prm_InManifoldPress = 2131952072;
	public static int prm_IntakeAirTempSensor = 2131952073;
	public static int prm_IntakeAirTempSensorS1 = 2131952074;
	public static int prm_IntakeAirTempSensorS2 = 2131952075;
	public static int prm_LongTermB1 = 2131952076;
	public static int prm_LongTermB2 = 2131952077;
	public static int prm_LongTermOXBank13 = 2131952078;
	public static int prm_LongTermOXBank24 = 2131952079;
	public static int prm_MAF = 2131952080;
	public static int prm_ManifoldSurfaceTemp = 2131952081;
	public static int prm_MassAirflowSensor = 2131952082;
	public static int prm_MassAirflowSensorA = 2131952083;
	public static int prm_MassAirflowSensorB = 2131952084;
	public static int prm_MaxAirflowRate = 2131952085;
	public static int prm_MaxAirflowRatio = 2131952086;
	public static int prm_MaxIntakeMainfoldAbdPressure = 2131952087;
	public static int prm_MaxOxySensCurrent = 2131952088;
	public static int prm_MaxOxySensorVoltage = 2131952089;
	public static int prm_NoxReagent = 2131952090;
	public static int prm_Odometer = 2131952091;
	public static int prm_OutAirT = 2131952092;
	public static int prm_OxSensIn2Banks = 2131952093;
	public static int prm_OxSensor1 = 2131952094;
	public static int prm_OxSensor1FA = 2131952095;
	public static int prm_OxSensor1_34 = 2131952096;
	public static int prm_OxSensor2 = 2131952097;
	public static int prm_OxSensor2FA = 2131952098;
	public static int prm_OxSensor2_35 = 2131952099;
	public static int prm_OxSensor3 = 2131952100;
	public static int prm_OxSensor3FA = 2131952101;
	public static int prm_OxSensor3_36 = 2131952102;
	public static int prm_OxSensor4 = 2131952103;
	public static int prm_OxSensor4FA = 2131952104;
	public static int prm_OxSensor4_37 = 2131952105;
	public static int prm_OxSensor5 = 2131952106;
	public static int prm_OxSensor5FA = 2131952107;
	public static int prm_OxSensor5_38 = 2131952108;
	public static int prm_OxSensor6 = 2131952109;
	public static int prm_OxSensor6FA = 2131952110;
	public static int prm_OxSensor6_39 = 2131952111;
	public static int prm_OxSensor7 = 2131952112;
	public static int prm_OxSensor7FA = 2131952113;
	public static int prm_OxSensor7_3A = 2131952114;
	public static int prm_OxSensor8 = 2131952115;
	public static int prm_OxSensor8FA = 2131952116;
	public static int prm_OxSensor8_3B = 2131952117;
	public static int prm_OxygenSens4Presents = 2131952118;
	public static int prm_RelAccelPos = 2131952119;
	public static int prm_RelThrottlePos = 2131952120;
	public static int prm_ShortTermB1 = 2131952121;
	public static int prm_ShortTermB2 = 2131952122;
	public static int prm_ShortTermOXBank13 = 2131952123;
	public static int prm_ShortTermOXBank24 = 2131952124;
	public static int prm_ThrottleActuator = 2131952125;
	public static int prm_ThrottlePos = 2131952126;
	public static int prm_ThrottlePosG = 2131952127;
	public static int prm_TimeRunML = 2131952128;
	public static int prm_TimeTrCleared = 2131952129;
	public static int prm_TorquePointA = 2131952130;
	public static int prm_TorquePointB = 2131952131;
	public static int prm_TorquePointC = 2131952132;
	public static int prm_TorquePointD = 2131952133;
	public static int prm_TorquePointE = 2131952134;
	public static int prm_TransmActualGear = 2131952135;
	public static int prm_TurboChargerARPM = 2131952136;
	public static int prm_TurboChargerBRPM = 2131952137;
	public static int prm_TurboChargerInetPressure = 2131952138;
	public static int prm_TurboChargerRPM = 2131952139;
	public static int prm_cmdSecAirStatus = 2131952140;
	public static int prm_egineCoolantT = 2131952141;
	public static int prm_egineLoad = 2131952142;
	public static int prm_engineRpm = 2131952143;
	public static int prm_fuelPressure = 2131952144;
	public static int prm_fuelRailGaugePressure = 2131952145;
	public static int prm_fuelRailPressure = 2131952146;
	public static int prm_speed = 2131952147;
	public static int prm_timeAdv = 2131952148;
	public static int prm_voltage = 2131952149;
	public static int trim_sec_oxygen_sensor13 = 2131952231;
	public static int trim_sec_oxygen_sensor24 = 2131952232;

	private string() {}
    }

}
