/*
 * Reads which OBD standard a vehicle reports by sending "01 1C" and decoding one value of the
 * reply. performCalculations takes the third buffered value and stores it as a byte code.
 * getFormattedResult maps that code to a text label through a fixed switch, and
 * getCalculatedResult returns the code as a number string. Both results depend on
 * performCalculations having run first, because until then code keeps its default of 0.
 */
package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

public class VihicleOBDInfo extends ObdCommand {

    public static final int VEHICLE_OBD_INFO_CMD_ID = 1706251929;

    /**
     * <p>Constructor for VihicleOBDInfo.</p>
     *
     * @param supported a boolean.
     */
    public VihicleOBDInfo(boolean supported) {
        super("01 1C", supported);
    }

    /**
     * <p>Constructor for VihicleOBDInfo.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.VihicleOBDInfo} object.
     * @param supported a boolean.
     */
    public VihicleOBDInfo(VihicleOBDInfo other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    protected void performCalculations() {
        // Index 2 is the third buffered value; a null there becomes -1, which the switch reports
        // as "No data".
        Integer val = buffer.get(2);
        // byteValue keeps only the low 8 bits as a signed byte, so 200 becomes -56 and 300 becomes
        // 44, and both fall outside 0 to 33.
        code = (val == null) ? -1 : val.byteValue();
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        String result;

        // Codes 1 to 13, 17 to 21, 23 to 26 and 28 to 33 have labels. The codes 0, 14, 15, 16, 22
        // and 27, any negative value such as the -1 for a missing byte, and anything above 33 all
        // give "No data".
        switch (code){
            case 0:
                result = "No data";
                break;

            case 1:
                result = "OBD-II as defined by the CARB";
                break;
            case 2:
                result = "OBD as defined by the EPA";
                break;
            case 3:
                result = "OBD and OBD-II";
                break;
            case 4:
                result = "OBD-I";
                break;
            case 5:
                result = "Not OBD compliant";
                break;
            case 6:
                result = "EOBD (Europe)";
                break;
            case 7:
                result = "EOBD and OBD-II";
                break;
            case 8:
                result = "EOBD and OBD";
                break;
            case 9:
                result = "EOBD, OBD and OBD II";
                break;
            case 10:
                result = "JOBD (Japan)";
                break;
            case 11:
                result = "JOBD and OBD II";
                break;
            case 12:
                result = "JOBD and EOBD";
                break;
            case 13:
                result = "JOBD, EOBD, and OBD II";
                break;
            case 14:
                result = "No data";
                break;
            case 15:
                result = "No data";
                break;
            case 16:
                result = "No data";
                break;
            case 17:
                result = "Engine Manufacturer Diagnostics (EMD)";
                break;
            case 18:
                result = "Engine Manufacturer Diagnostics Enhanced (EMD+)";
                break;
            case 19:
                result = "Heavy Duty On-Board Diagnostics (Child/Partial) (HD OBD-C)";
                break;
            case 20:
                result = "Heavy Duty On-Board Diagnostics (HD OBD)";
                break;
            case 21:
                result = "World Wide Harmonized OBD (WWH OBD)";
                break;
            case 22:
                result = "No data";
                break;
            case 23:
                result = "Heavy Duty Euro OBD Stage I without NOx control (HD EOBD-I)";
                break;
            case 24:
                result = "Heavy Duty Euro OBD Stage I with NOx control (HD EOBD-I N)";
                break;
            case 25:
                result = "Heavy Duty Euro OBD Stage II without NOx control (HD EOBD-II)";
                break;
            case 26:
                result = "Heavy Duty Euro OBD Stage II with NOx control (HD EOBD-II N)";
                break;
            case 27:
                result = "No data";
                break;
            case 28:
                result = "Brazil OBD Phase 1 (OBDBr-1)";
                break;
            case 29:
                result = "Brazil OBD Phase 2 (OBDBr-2)";
                break;
            case 30:
                result = "Korean OBD (KOBD)";
                break;
            case 31:
                result = "India OBD I (IOBD I)";
                break;
            case 32:
                result = "India OBD II (IOBD II)";
                break;
            case 33:
                result = "Heavy Duty Euro OBD Stage VI (HD EOBD-IV)";
                break;
            default:
                result = "No data";
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String getCalculatedResult() {
        // Returns the raw signed code, for example "6" for a reply value of 6, or "-1" when the
        // value was missing.
        return String.valueOf(this.code);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.VEHICLE_OBD_INFO.getValue();
    }

    /**
     * <p>Getter for the field <code>pid</code>.</p>
     *
     * @return a {@link com.galletro.obdconnect.enums.Pids} object.
     */
    @Override
    public Pids getPid(){
        return pid;
    }

    /**
     * Defaults to 0, so before performCalculations runs the formatted result is "No data" and the
     * calculated one is "0".
     */
    private byte code;
    /**
     * Shared by every instance and returned by getPid.
     */
    public static final Pids pid = Pids.OBDStand;

    /** {@inheritDoc} */
    @Override
    public int getCmdId() {
        return VEHICLE_OBD_INFO_CMD_ID;
    }

}
