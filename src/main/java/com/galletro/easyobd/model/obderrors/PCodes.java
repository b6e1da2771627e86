/*
 * Builds an in-memory table of powertrain trouble codes with English descriptions, running from
 * P0001 through P00BF. The constructor appends 191 Code objects to a private ArrayList in
 * ascending hexadecimal order, and that append order is the list order because nothing sorts it.
 * Each entry passes three strings: the code, its description and a third string that is empty for
 * every entry here.
 */
package com.galletro.easyobd.model.obderrors;

import java.util.ArrayList;

public class PCodes {


    /**
     * The capacity of 100 only sizes the list at first: the constructor adds 191 entries, so the
     * list grows past it while it is being filled.
     */
    private ArrayList<Code> list = new ArrayList<>(100);

    /**
     * The code suffixes are hexadecimal, so the sequence after P0009 runs P000A through P000F
     * before P0010. Each value of the third character therefore holds 16 codes, and P0001 to P00BF
     * gives 0xBF = 191 entries, one per add call.
     */
    public PCodes() {
        // Block P000x covers the fuel volume regulator, fuel shutoff valve "A", engine position
        // and camshaft slow response. P0008 and P0009 share one description, as do P000A/P000C and
        // P000B/P000D, so a description alone does not identify a code.
        list.add(new Code("P0001", "Fuel Volume Regulator Control Circuit/Open", ""));
        list.add(new Code("P0002", "Fuel Volume Regulator Control Circuit Range/Performance", ""));
        list.add(new Code("P0003", "Fuel Volume Regulator Control Circuit Low", ""));
        list.add(new Code("P0004", "Fuel Volume Regulator Control Circuit High", ""));
        list.add(new Code("P0005", "Fuel Shutoff Valve \"A\" Control Circuit/Open", ""));
        list.add(new Code("P0006", "Fuel Shutoff Valve \"A\" Control Circuit Low", ""));
        list.add(new Code("P0007", "Fuel Shutoff Valve \"A\" Control Circuit High", ""));
        list.add(new Code("P0008", "Engine Position System Performance", ""));
        list.add(new Code("P0009", "Engine Position System Performance", ""));
        list.add(new Code("P000A", "\"A\" Camshaft Position Slow Response", ""));
        list.add(new Code("P000B", "\"B\" Camshaft Position Slow Response", ""));
        list.add(new Code("P000C", "\"A\" Camshaft Position Slow Response", ""));
        list.add(new Code("P000D", "\"B\" Camshaft Position Slow Response", ""));
        list.add(new Code("P000E", "Fuel Volume Regulator Control Exceeded Learning Limit", ""));
        list.add(new Code("P000F", "Fuel System Over Pressure Relief Valve Activated", ""));
        // Block P001x covers camshaft actuator and timing codes for "A" and "B", then
        // crankshaft-to-camshaft correlation. P0016 through P0019 all carry identical text.
        list.add(new Code("P0010", "\"A\" Camshaft Position Actuator Circuit/Open", ""));
        list.add(new Code("P0011", "\"A\" Camshaft Position - Timing Over-Advanced or System", ""));
        list.add(new Code("P0012", "\"A\" Camshaft Position - Timing Over-Retarded", ""));
        list.add(new Code("P0013", "\"B\" Camshaft Position - Actuator Circuit/Open", ""));
        list.add(new Code("P0014", "\"B\" Camshaft Position - Timing Over-Advanced or System", ""));
        list.add(new Code("P0015", "\"B\" Camshaft Position - Timing Over-Retarded", ""));
        list.add(new Code("P0016", "Crankshaft Position - Camshaft Position Correlation", ""));
        list.add(new Code("P0017", "Crankshaft Position - Camshaft Position Correlation", ""));
        list.add(new Code("P0018", "Crankshaft Position - Camshaft Position Correlation", ""));
        list.add(new Code("P0019", "Crankshaft Position - Camshaft Position Correlation", ""));
        // The "A" camshaft profile triple Open/Low/High appears twice, at P001A-P001C and again at
        // P001D-P001F, with matching wording.
        list.add(new Code("P001A", "\"A\" Camshaft Profile Control Circuit/Open", ""));
        list.add(new Code("P001B", "\"A\" Camshaft Profile Control Circuit Low", ""));
        list.add(new Code("P001C", "\"A\" Camshaft Profile Control Circuit High", ""));
        list.add(new Code("P001D", "\"A\" Camshaft Profile Control Circuit/Open", ""));
        list.add(new Code("P001E", "\"A\" Camshaft Profile Control Circuit Low", ""));
        list.add(new Code("P001F", "\"A\" Camshaft Profile Control Circuit High", ""));
        // P0020 through P0025 repeat the descriptions of P0010 through P0015 word for word, so the
        // two blocks differ only in their codes.
        list.add(new Code("P0020", "\"A\" Camshaft Position Actuator Circuit/Open", ""));
        list.add(new Code("P0021", "\"A\" Camshaft Position - Timing Over-Advanced or System", ""));
        list.add(new Code("P0022", "\"A\" Camshaft Position - Timing Over-Retarded", ""));
        list.add(new Code("P0023", "\"B\" Camshaft Position - Actuator Circuit/Open", ""));
        list.add(new Code("P0024", "\"B\" Camshaft Position - Timing Over-Advanced or System", ""));
        list.add(new Code("P0025", "\"B\" Camshaft Position - Timing Over-Retarded", ""));
        // The intake and exhaust solenoid range codes alternate: P0026 and P0028 are intake, P0027
        // and P0029 are exhaust. P002A-P002F then repeat the "B" profile Open/Low/High triple
        // twice.
        list.add(new Code("P0026", "Intake Valve Control Solenoid Circuit Range/Performance", ""));
        list.add(new Code("P0027", "Exhaust Valve Control Solenoid Circuit Range/Performance", ""));
        list.add(new Code("P0028", "Intake Valve Control Solenoid Circuit Range/Performance", ""));
        list.add(new Code("P0029", "Exhaust Valve Control Solenoid Circuit Range/Performance", ""));
        list.add(new Code("P002A", "\"B\" Camshaft Profile Control Circuit/Open", ""));
        list.add(new Code("P002B", "\"B\" Camshaft Profile Control Circuit Low", ""));
        list.add(new Code("P002C", "\"B\" Camshaft Profile Control Circuit High", ""));
        list.add(new Code("P002D", "\"B\" Camshaft Profile Control Circuit/Open", ""));
        list.add(new Code("P002E", "\"B\" Camshaft Profile Control Circuit Low", ""));
        list.add(new Code("P002F", "\"B\" Camshaft Profile Control Circuit High", ""));
        // The HO2S heater Control/Low/High triple recurs at P0030, P0036, P0042, P0050, P0056 and
        // P0062, with turbocharger bypass valve codes between the first two. P0039 is a single
        // bypass entry without a Low or High partner.
        list.add(new Code("P0030", "HO2S Heater Control Circuit", ""));
        list.add(new Code("P0031", "HO2S Heater Control Circuit Low", ""));
        list.add(new Code("P0032", "HO2S Heater Control Circuit High", ""));
        list.add(new Code("P0033", "Turbocharger/Supercharger Bypass Valve Control Circuit", ""));
        list.add(new Code("P0034", "Turbocharger/Supercharger Bypass Valve Control Circuit Low", ""));
        list.add(new Code("P0035", "Turbocharger/Supercharger Bypass Valve Control Circuit High", ""));
        list.add(new Code("P0036", "HO2S Heater Control Circuit", ""));
        list.add(new Code("P0037", "HO2S Heater Control Circuit Low", ""));
        list.add(new Code("P0038", "HO2S Heater Control Circuit High", ""));
        list.add(new Code("P0039", "Turbocharger/Supercharger Bypass Valve Control Circuit", ""));
        // P003A and P003B are the "A" and "B" boost position codes. P003C-P003F repeat the "A"
        // profile Performance/Stuck Off and Stuck On pair twice, in the same way as the "B" pair
        // at P005A-P005D.
        list.add(new Code("P003A", "Turbocharger/Supercharger Boost Control \"A\" Position Exceeded", ""));
        list.add(new Code("P003B", "Turbocharger/Supercharger Boost Control \"B\" Position Exceeded", ""));
        list.add(new Code("P003C", "\"A\" Camshaft Profile Control Performance/Stuck Off", ""));
        list.add(new Code("P003D", "\"A\" Camshaft Profile Control Stuck On", ""));
        list.add(new Code("P003E", "\"A\" Camshaft Profile Control Performance/Stuck Off", ""));
        list.add(new Code("P003F", "\"A\" Camshaft Profile Control Stuck On", ""));
        // The two swapped-signal codes differ only in sensor number (Sensor 1 in P0040, Sensor 2
        // in P0041); the heater triple that follows repeats the P0030 wording.
        list.add(new Code("P0040", "O2 Sensor Signals Swapped Bank 1 Sensor 1/Bank 2 Sensor 1", ""));
        list.add(new Code("P0041", "O2 Sensor Signals Swapped Bank 1 Sensor 2/Bank 2 Sensor 2", ""));
        list.add(new Code("P0042", "HO2S Heater Control Circuit", ""));
        list.add(new Code("P0043", "HO2S Heater Control Circuit Low", ""));
        list.add(new Code("P0044", "HO2S Heater Control Circuit High", ""));
        // Boost control "A" runs Open, Circuit, Low and High at P0045-P0048, and "B" follows the
        // same four-step pattern at P004A-P004D. P0049 falls between them, and P004E and P004F
        // close the block with one "A" and one "B" circuit entry.
        list.add(new Code("P0045", "Turbocharger/Supercharger Boost Control \"A\" Circuit/Open", ""));
        list.add(new Code("P0046", "Turbocharger/Supercharger Boost Control \"A\" Circuit", ""));
        list.add(new Code("P0047", "Turbocharger/Supercharger Boost Control \"A\" Circuit Low", ""));
        list.add(new Code("P0048", "Turbocharger/Supercharger Boost Control \"A\" Circuit High", ""));
        list.add(new Code("P0049", "Turbocharger/Supercharger Turbine Overspeed", ""));
        list.add(new Code("P004A", "Turbocharger/Supercharger Boost Control \"B\" Circuit/Open", ""));
        list.add(new Code("P004B", "Turbocharger/Supercharger Boost Control \"B\" Circuit", ""));
        list.add(new Code("P004C", "Turbocharger/Supercharger Boost Control \"B\" Circuit Low", ""));
        list.add(new Code("P004D", "Turbocharger/Supercharger Boost Control \"B\" Circuit High", ""));
        list.add(new Code("P004E", "Turbocharger/Supercharger Boost Control \"A\" Circuit", ""));
        list.add(new Code("P004F", "Turbocharger/Supercharger Boost Control \"B\" Circuit", ""));
        // The P005x heater entries interleave Control/Low/High triples with Resistance codes:
        // P0053-P0055, P0059, P0060 and P0061 all read "HO2S Heater Resistance".
        list.add(new Code("P0050", "HO2S Heater Control Circuit", ""));
        list.add(new Code("P0051", "HO2S Heater Control Circuit Low", ""));
        list.add(new Code("P0052", "HO2S Heater Control Circuit High", ""));
        list.add(new Code("P0053", "HO2S Heater Resistance", ""));
        list.add(new Code("P0054", "HO2S Heater Resistance", ""));
        list.add(new Code("P0055", "HO2S Heater Resistance", ""));
        list.add(new Code("P0056", "HO2S Heater Control Circuit", ""));
        list.add(new Code("P0057", "HO2S Heater Control Circuit Low", ""));
        list.add(new Code("P0058", "HO2S Heater Control Circuit High", ""));
        list.add(new Code("P0059", "HO2S Heater Resistance", ""));
        list.add(new Code("P005A", "\"B\" Camshaft Profile Control Performance/Stuck Off", ""));
        list.add(new Code("P005B", "\"B\" Camshaft Profile Control Stuck On", ""));
        list.add(new Code("P005C", "\"B\" Camshaft Profile Control Performance/Stuck Off", ""));
        list.add(new Code("P005D", "\"B\" Camshaft Profile Control Stuck On", ""));
        // P005E and P005F share one "B" supply voltage text, and P006E and P006F do the same for
        // "A", so each pair is told apart only by its code.
        list.add(new Code("P005E", "Turbocharger/Supercharger Boost Control \"B\" Supply Voltage", ""));
        list.add(new Code("P005F", "Turbocharger/Supercharger Boost Control \"B\" Supply Voltage", ""));
        list.add(new Code("P0060", "HO2S Heater Resistance", ""));
        list.add(new Code("P0061", "HO2S Heater Resistance", ""));
        list.add(new Code("P0062", "HO2S Heater Control Circuit", ""));
        list.add(new Code("P0063", "HO2S Heater Control Circuit Low", ""));
        list.add(new Code("P0064", "HO2S Heater Control Circuit High", ""));
        // Air-assisted injector codes P0065-P0067 come first, then P0068-P006D, a run of manifold
        // and barometric pressure correlations. The P006A wording appears again at P00B8.
        list.add(new Code("P0065", "Air Assisted Injector Control Range/Performance", ""));
        list.add(new Code("P0066", "Air Assisted Injector Control Circuit or Circuit Low", ""));
        list.add(new Code("P0067", "Air Assisted Injector Control Circuit High", ""));
        list.add(new Code("P0068", "MAP/MAF - Throttle Position Correlation", ""));
        list.add(new Code("P0069", "Manifold Absolute Pressure - Barometric Pressure Correlation", ""));
        list.add(new Code("P006A", "MAP - Mass or Volume Air Flow Correlation", ""));
        list.add(new Code("P006B", "MAP - Exhaust Pressure Correlation", ""));
        list.add(new Code("P006C", "MAP - Turbocharger/Supercharger Inlet Pressure Correlation", ""));
        list.add(new Code("P006D", "Barometric Pressure - Turbocharger/Supercharger Inlet Pressure", ""));
        list.add(new Code("P006E", "Turbocharger/Supercharger Boost Control \"A\" Supply Voltage", ""));
        list.add(new Code("P006F", "Turbocharger/Supercharger Boost Control \"A\" Supply Voltage", ""));
        // Ambient air temperature follows the sensor pattern Circuit, Range/Performance, Low,
        // High, Intermittent at P0070-P0074. The intake solenoid triple P0075-P0077 follows, then
        // exhaust P0078 and P0079.
        list.add(new Code("P0070", "Ambient Air Temperature Sensor Circuit", ""));
        list.add(new Code("P0071", "Ambient Air Temperature Sensor Range/Performance", ""));
        list.add(new Code("P0072", "Ambient Air Temperature Sensor Circuit Low", ""));
        list.add(new Code("P0073", "Ambient Air Temperature Sensor Circuit High", ""));
        list.add(new Code("P0074", "Ambient Air Temperature Sensor Circuit Intermittent", ""));
        list.add(new Code("P0075", "Intake Valve Control Solenoid Circuit", ""));
        list.add(new Code("P0076", "Intake Valve Control Solenoid Circuit Low", ""));
        list.add(new Code("P0077", "Intake Valve Control Solenoid Circuit High", ""));
        list.add(new Code("P0078", "Exhaust Valve Control Solenoid Circuit", ""));
        list.add(new Code("P0079", "Exhaust Valve Control Solenoid Circuit Low", ""));
        // The charge air cooler block P007A-P007F interrupts the exhaust solenoid triple, whose
        // High code lands at P0080 after the hex suffixes A to F. P007A-P007E are repeated
        // verbatim at P00A0-P00A4.
        list.add(new Code("P007A", "Charge Air Cooler Temperature Sensor Circuit", ""));
        list.add(new Code("P007B", "Charge Air Cooler Temperature Sensor Circuit", ""));
        list.add(new Code("P007C", "Charge Air Cooler Temperature Sensor Circuit Low", ""));
        list.add(new Code("P007D", "Charge Air Cooler Temperature Sensor Circuit High", ""));
        list.add(new Code("P007E", "Charge Air Cooler Temperature Sensor Circuit Intermittent/Erratic", ""));
        list.add(new Code("P007F", "Charge Air Cooler Temperature Sensor Bank1/Bank2 Correlation", ""));
        list.add(new Code("P0080", "Exhaust Valve Control Solenoid Circuit High", ""));
        // A second intake and exhaust solenoid set, P0081-P0086, uses the same wording as
        // P0075-P0080.
        list.add(new Code("P0081", "Intake Valve Control Solenoid Circuit", ""));
        list.add(new Code("P0082", "Intake Valve Control Solenoid Circuit Low", ""));
        list.add(new Code("P0083", "Intake Valve Control Solenoid Circuit High", ""));
        list.add(new Code("P0084", "Exhaust Valve Control Solenoid Circuit", ""));
        list.add(new Code("P0085", "Exhaust Valve Control Solenoid Circuit Low", ""));
        list.add(new Code("P0086", "Exhaust Valve Control Solenoid Circuit High", ""));
        // Fuel pressure codes: rail Too Low/Too High, regulator 1 performance, low-pressure system
        // Too Low/Too High, then the fuel cooler pump triple and one temperature correlation.
        list.add(new Code("P0087", "Fuel Rail/System Pressure - Too Low", ""));
        list.add(new Code("P0088", "Fuel Rail/System Pressure - Too High", ""));
        list.add(new Code("P0089", "Fuel Pressure Regulator 1 Performance", ""));
        list.add(new Code("P008A", "Low Pressure Fuel System Pressure - Too Low", ""));
        list.add(new Code("P008B", "Low Pressure Fuel System Pressure - Too High", ""));
        list.add(new Code("P008C", "Fuel Cooler Pump Control Circuit/Open", ""));
        list.add(new Code("P008D", "Fuel Cooler Pump Control Circuit Low", ""));
        list.add(new Code("P008E", "Fuel Cooler Pump Control Circuit High", ""));
        list.add(new Code("P008F", "Engine Coolant Temperature/Fuel Temperature Correlation", ""));
        // The regulator 1 control triple P0090-P0092 precedes the leak-detection pair, Large Leak
        // at P0093 and Small Leak at P0094.
        list.add(new Code("P0090", "Fuel Pressure Regulator 1 Control Circuit/Open", ""));
        list.add(new Code("P0091", "Fuel Pressure Regulator 1 Control Circuit Low", ""));
        list.add(new Code("P0092", "Fuel Pressure Regulator 1 Control Circuit High", ""));
        list.add(new Code("P0093", "Fuel System Leak Detected - Large Leak", ""));
        list.add(new Code("P0094", "Fuel System Leak Detected - Small Leak", ""));
        // Intake air temperature sensor 2 follows the five-step sensor pattern here, and
        // P00A5-P00A9 repeat the same five texts exactly.
        list.add(new Code("P0095", "Intake Air Temperature Sensor 2 Circuit", ""));
        list.add(new Code("P0096", "Intake Air Temperature Sensor 2 Circuit Range/Performance", ""));
        list.add(new Code("P0097", "Intake Air Temperature Sensor 2 Circuit Low", ""));
        list.add(new Code("P0098", "Intake Air Temperature Sensor 2 Circuit High", ""));
        list.add(new Code("P0099", "Intake Air Temperature Sensor 2 Circuit Intermittent/Erratic", ""));
        list.add(new Code("P009A", "Intake Air Temperature/Ambient Air Temperature Correlation", ""));
        // The fuel pressure relief control codes P009B-P009F run Open, Low, High,
        // Performance/Stuck Off and Stuck On, the same order used by the camshaft profile codes.
        list.add(new Code("P009B", "Fuel Pressure Relief Control Circuit/Open", ""));
        list.add(new Code("P009C", "Fuel Pressure Relief Control Circuit Low", ""));
        list.add(new Code("P009D", "Fuel Pressure Relief Control Circuit High", ""));
        list.add(new Code("P009E", "Fuel Pressure Relief Control Performance/Stuck Off", ""));
        list.add(new Code("P009F", "Fuel Pressure Relief Control Stuck On", ""));
        list.add(new Code("P00A0", "Charge Air Cooler Temperature Sensor Circuit", ""));
        list.add(new Code("P00A1", "Charge Air Cooler Temperature Sensor Circuit", ""));
        list.add(new Code("P00A2", "Charge Air Cooler Temperature Sensor Circuit Low", ""));
        list.add(new Code("P00A3", "Charge Air Cooler Temperature Sensor Circuit High", ""));
        list.add(new Code("P00A4", "Charge Air Cooler Temperature Sensor Circuit Intermittent/Erratic", ""));
        list.add(new Code("P00A5", "Intake Air Temperature Sensor 2 Circuit", ""));
        list.add(new Code("P00A6", "Intake Air Temperature Sensor 2 Circuit Range/Performance", ""));
        list.add(new Code("P00A7", "Intake Air Temperature Sensor 2 Circuit Low", ""));
        list.add(new Code("P00A8", "Intake Air Temperature Sensor 2 Circuit High", ""));
        list.add(new Code("P00A9", "Intake Air Temperature Sensor 2 Circuit Intermittent/Erratic", ""));
        // Sensor 1 uses the same five steps as sensor 2, except that P00AE says only Intermittent
        // and not Intermittent/Erratic. P00AF and P00B0 are the "A" and "B" module entries.
        list.add(new Code("P00AA", "Intake Air Temperature Sensor 1 Circuit", ""));
        list.add(new Code("P00AB", "Intake Air Temperature Sensor 1 Circuit Range/Performance", ""));
        list.add(new Code("P00AC", "Intake Air Temperature Sensor 1 Circuit Low", ""));
        list.add(new Code("P00AD", "Intake Air Temperature Sensor 1 Circuit High", ""));
        list.add(new Code("P00AE", "Intake Air Temperature Sensor 1 Circuit Intermittent", ""));
        list.add(new Code("P00AF", "Turbocharger/Supercharger Boost Control \"A\" Module", ""));
        list.add(new Code("P00B0", "Turbocharger/Supercharger Boost Control \"B\" Module", ""));
        // Radiator coolant temperature fills P00B1-P00B5 with the five-step sensor pattern, then
        // P00B6 correlates it with engine coolant temperature.
        list.add(new Code("P00B1", "Radiator Coolant Temperature Sensor Circuit", ""));
        list.add(new Code("P00B2", "Radiator Coolant Temperature Sensor Circuit Range/Performance", ""));
        list.add(new Code("P00B3", "Radiator Coolant Temperature Sensor Circuit Low", ""));
        list.add(new Code("P00B4", "Radiator Coolant Temperature Sensor Circuit High", ""));
        list.add(new Code("P00B5", "Radiator Coolant Temperature Sensor Circuit Intermittent/Erratic", ""));
        list.add(new Code("P00B6", "Radiator Coolant Temperature/Engine Coolant Temperature", ""));
        // The final entries mix coolant flow, a repeat of the P006A air-flow text, low-pressure
        // fuel and forced limited power codes.
        list.add(new Code("P00B7", "Engine Coolant Flow Low/Performance", ""));
        list.add(new Code("P00B8", "MAP - Mass or Volume Air Flow Correlation", ""));
        list.add(new Code("P00B9", "Low Pressure Fuel System Pressure - Too Low, Low Ambient", ""));
        list.add(new Code("P00BA", "Low Fuel Pressure - Forced Limited Power", ""));
        list.add(new Code("P00BB", "Fuel Injector Insufficient Flow - Forced Limited Power", ""));
        // The last four entries form two identical pairs: P00BC and P00BD share the "A" air-flow
        // text, and P00BE and P00BF share the "B" text.
        list.add(new Code("P00BC", "Mass or Volume Air Flow \"A\" Circuit Range/Performance - Air", ""));
        list.add(new Code("P00BD", "Mass or Volume Air Flow \"A\" Circuit Range/Performance - Air", ""));
        list.add(new Code("P00BE", "Mass or Volume Air Flow \"B\" Circuit Range/Performance - Air", ""));
        // P00BF is the 191st and last entry, matching 0xBF, so the list ends well past its initial
        // capacity of 100.
        list.add(new Code("P00BF", "Mass or Volume Air Flow \"B\" Circuit Range/Performance - Air", ""));
    }
}
