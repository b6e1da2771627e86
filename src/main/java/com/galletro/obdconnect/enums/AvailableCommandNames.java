/*
 * Gives each command a fixed display name: every constant holds one string, set once by the
 * constructor and returned by getValue. Command classes return these strings from getName.
 * ExhaustGasB2TempSensors returns the text of EXHAUST_GASB2_TEMP_SENSORS_79 and
 * ManifoldSurfaceTemp returns that of MANIFOLD_SURF_TEMP. The enum holds no other state. Some
 * constants share a string, so a display name cannot always be traced back to a single constant.
 */
package com.galletro.obdconnect.enums;

/**
 * <p>AvailableCommandNames class.</p>
 *
 */
public enum AvailableCommandNames
{
    /**
     * Each constant passes its display text to the constructor below. values() and ordinal()
     * follow this declaration order, so inserting a constant shifts the ordinals of every constant
     * after it.
     */
    AIR_INTAKE_TEMP("Air Intake Temperature"),
    AMBIENT_AIR_TEMP("Ambient Air Temperature"),
    ENGINE_COOLANT_TEMP("Engine Coolant Temperature"),
    BAROMETRIC_PRESSURE("Barometric Pressure"),
    FUEL_PRESSURE("Fuel Pressure"),
    INTAKE_MANIFOLD_PRESSURE("Intake Manifold Pressure"),
    ENGINE_LOAD("Engine Load"),
    ENGINE_RUNTIME("Engine Runtime"),
    ENGINE_RPM("Engine RPM"),
    SPEED("Vehicle Speed"),
    MAF("Mass Air Flow"),
    THROTTLE_POS("Throttle Position"),
    COMMANDED_AIR("Commanded secondary air status"),
    /**
     * Some texts, like this one, end in a space. getValue returns them unchanged, so an exact
     * comparison against trimmed text will not match.
     */
    OXYGEN_SENSORS("Oxygen sensors present "),
    OXYGEN4_SENSORS("Oxygen sensors present in 4 Banks"),
    OXYGEN_SENSOR("Oxygen sensor "),
    OXYGEN_SENSORFA("Oxygen sensor Fuel-Air"),
    TROUBLE_CODES("Trouble Codes"), 
    PENDING_TROUBLE_CODES("Pending Trouble Codes"),
    PERMANENT_TROUBLE_CODES("Permanent Trouble Codes"),
    FUEL_LEVEL("Fuel Level"),
    FUEL_TYPE("Fuel Type"),
    FUEL_CONSUMPTION_RATE("Fuel Consumption Rate"),
    TIMING_ADVANCE("Timing Advance"),
    DTC_NUMBER("Diagnostic Trouble Codes"),
    EQUIV_RATIO("Command Equivalence Ratio"),
    DISTANCE_TRAVELED_AFTER_CODES_CLEARED("Distance since codes cleared"),
    CONTROL_MODULE_VOLTAGE("Control Module Power Supply "),
    ENGINE_FUEL_ING_TIMING("Fuel injection timing"),
    ENGINE_FUEL_RATE("Engine Fuel Rate"),
    FUEL_RAIL_MANIFOLD_PRESSURE("Fuel Rail Pressure"),
    FUEL_RAIL_PRESSURE("Fuel Rail Pressure (manifold vacuum)"),
    VIN("Vehicle Identification Number (VIN)"),
    DISTANCE_TRAVELED_MIL_ON("Distance traveled with MIL on"),
    TIME_TRAVELED_MIL_ON("Time run with MIL on"),
    TIME_SINCE_TC_CLEARED("Time since trouble codes cleared"),
    REL_THROTTLE_POS("Relative throttle position"),
    /**
     * The ranges in these texts are hexadecimal PID ranges. The FREEZE_ constants name the same
     * ranges for freeze-frame data.
     */
    PIDS_01_20("Available PIDs 01-20"), 
    PIDS_21_40("Available PIDs 21-40"),
    PIDS_41_60("Available PIDs 41-60"),
    PIDS_61_80("Available PIDs 61-80"),
    PIDS_81_A0("Available PIDs 81-A0"),
    PIDS_A1_C0("Available PIDs A1-C0"),
    PIDS_C1_E0("Available PIDs C1-E0"),
    FREEZE_PIDS_01_20("Available Freeze PIDs 01-20"), 
    FREEZE_PIDS_21_40("Available Freeze PIDs 21-40"),
    FREEZE_PIDS_41_60("Available Freeze PIDs 41-60"),
    FREEZE_PIDS_61_80("Available Freeze PIDs 61-80"),
    FREEZE_PIDS_81_A0("Available Freeze PIDs 81-A0"),
    FREEZE_PIDS_A1_C0("Available Freeze PIDs A1-C0"),
    FREEZE_PIDS_C1_E0("Available Freeze PIDs C1-E0"),
    ABS_LOAD("Absolute load"),
    ENGINE_OIL_TEMP("Engine oil temperature"),
    AIR_FUEL_RATIO("Air/Fuel Ratio"),
    WIDEBAND_AIR_FUEL_RATIO("Wideband Air/Fuel Ratio"),
    DESCRIBE_PROTOCOL("Describe protocol"),
    DESCRIBE_PROTOCOL_NUMBER("Describe protocol number"),
    IGNITION_MONITOR("Ignition monitor"),
    WARM_UP("Warm-ups since codes cleared"),
    FREEZE_DTC("Freeze DTC"),
    REL_ACCEL_POS("Relative accelerator position"),
    HYBRID_BAT_REM_POS("Hybrid battery pack remaining life"),
    THROTTLE_ACTUATOR("Commanded throttle actuator"),
    ABS_EVAP_VAPOR_PRESSURE("Absolute Evap system Vapor Pressure"),
    /**
     * Shares its text with ABS_EVAP_VAPOR_PRESSURE, so only the constant itself tells the two
     * apart, not getValue.
     */
    ABS_EVAP_VAPOR_PRESSURE2("Absolute Evap system Vapor Pressure"),
    EVAP_VAPOR_PRESSURE("Evap system vapor pressure"),
    CATALYST_TEMP("Catalyst Temperature"),
    EGRCOMMAND("EGRCommand"),
    EGRERROR("EGRError"),
    CMD_EVOPORATIVE_PURGE("Commanded evaporative purge"),
    AUX_INPUT_STATUS("Auxiliary input status"),
    RUNTIME_ENGINE_START("Run time since engine start"),
    ABSOLUTE_THROTTLE_POSB("Absolute throttle position B"),
    ABSOLUTE_THROTTLE_POSC("Absolute throttle position C"),
    ENGINE_TORQUE_DATA("Engine percent torque data"),
    ACCEL_PEDAL_POSD("Accelerator pedal position D"),
    ACCEL_PEDAL_POSE("Accelerator pedal position E"),
    ACCEL_PEDAL_POSF("Accelerator pedal position F"),
    ETHANOL_FUEL("Ethanol Fuel"),
    DRIVER_ENGINE_TORQUE("Driver's demand engine"),
    ACTUAL_ENGINE_TORQUE("Actual engine"),
    REF_ENGINE_TORQUE("Reference engine torque"),
    SHORT_TERM_SEC_OX_BANK13("Short term secondary oxygen sensor trim, A: bank 1, B: bank 3"),
    LONG_TERM_SEC_OX_BANK13("Long term secondary oxygen sensor trim, A: bank 1, B: bank 3"),
    SHORT_TERM_SEC_OX_BANK24("Short term secondary oxygen sensor trim, A: bank 2, B: bank 4"),
    LONG_TERM_SEC_OX_BANK24("Long term secondary oxygen sensor trim, A: bank 2, B: bank 4"),
    MAX_AIRFLOW("Maximum value for air flow rate from mass air flow sensor"),
    FUEL_RAIL_ABS_PRESSURE("Fuel rail absolute pressure"),
    OXYGEN_SENSOR1_34("Oxygen Sensor 1 "),
    OXYGEN_SENSOR2_35("Oxygen Sensor 2 "),
    OXYGEN_SENSOR3_36("Oxygen Sensor 3 "),
    OXYGEN_SENSOR4_37("Oxygen Sensor 4 "),
    OXYGEN_SENSOR5_38("Oxygen Sensor 5 "),
    OXYGEN_SENSOR6_39("Oxygen Sensor 6 "),
    OXYGEN_SENSOR7_3A("Oxygen Sensor 7 "),
    OXYGEN_SENSOR8_3B("Oxygen Sensor 8 "),
    /**
     * This constant and MASS_AIRFLOW_SENSOR_A_66 return identical text.
     */
    MASS_AIRFLOW_SENSOR_66("Mass air flow sensor "),
    MASS_AIRFLOW_SENSOR_A_66("Mass air flow sensor "),
    MASS_AIRFLOW_SENSOR_B_66("Mass air flow sensor A"),
    INTAKE_AIR_TEMP_SENSORS_68("Intake air temperature sensor"),
    INTAKE_AIR_TEMP_SENSORS_S1_68("Intake air temperature sensor 1"),
    INTAKE_AIR_TEMP_SENSORS_S2_68("Intake air temperature sensor 2"),
    ENGINE_COOLANT_TEMP_SENSORS_67("Engine coolant temperature sensors "),
    ENGINE_COOLANT_TEMP_SENSOR1_67("Engine coolant sensor 1 "),
    ENGINE_COOLANT_TEMP_SENSOR2_67("Engine coolant sensor 2 "),
    EXHAUST_GASB1_TEMP_SENSORS_78("Exhaust Gas temperature Bank 1 "),
    /**
     * The suffix 79 matches the PID this command sends: ExhaustGasB2TempSensors requests "01 79"
     * by default and returns this text from getName.
     */
    EXHAUST_GASB2_TEMP_SENSORS_79("Exhaust Gas temperature Bank 2 "), // 79
    DIESEL_FILTER_TEMP_SENSORS_7C("Diesel Particulate filter temperature "),
    NOX_REAGENT_85("NOx reagent system "),
    THROTTLE_POSITION_G_8D("Throttle Position G "),
    ENGINE_FRIC_TORQUE_8E("Engine Friction - Percent Torque "),
    DIESEL_EXHAUST_FLUID_9B("Diesel Exhaust Fluid Sensor Data "),
    CYLINDER_FUEL_RATE_A2("Cylinder Fuel Rate "),
    TRANSM_ACTUAL_GEAR_A4("Transmission Actual Gear "),
    COMM_DIESEL_EXHAUST_DOS_A5("Commanded Diesel Exhaust Fluid Dosing "),
    Odometer_A6("Odometer "),
    ABS_DISABLE_SWITCH_A9("ABS Disable Switch State "),
    FUEL_SYSTEM_STATUS("Fuel system status "),
    VEHICLE_OBD_INFO("Vehicle OBD standards "),
    TURBOCHARGER_INLET_PRESSURE("Turbocharger Compressor Inlet Pressure "),
    TURBOCHARGER_RPM("Turbocharger RPM "),
    /**
     * ManifoldSurfaceTemp returns this text from getName. Its default request is "01 84", the PID
     * noted after the semicolon that ends the constant list.
     */
    MANIFOLD_SURF_TEMP("Manifold surface temperature "); //  84

                                                                
    /**
     * Final and set once per constant, so each constant's text stays fixed while the program runs.
     */
    private final String value;

    /**
     * Enum constructors are implicitly private, so the constants above are the only instances. val
     * is stored as given, with no trimming and no null check.
     */
    AvailableCommandNames(String val)
    {
        value = val;
    }

    /**
     * <p>getValue.</p>
     *
     * @return a {@link String} object.
     */
    public final String getValue()
    {
        // Returns the stored text. The method is final, so no constant-specific body can override
        // it.
        return value;
    }
}
