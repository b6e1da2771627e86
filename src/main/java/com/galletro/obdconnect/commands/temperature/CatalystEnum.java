/*
 * Lists the four catalyst temperature PIDs, 3C to 3F, each with a display label and its Pids
 * entry. The constants are indexed by hex code, so a numeric PID can be turned back into a
 * constant.
 */
package com.galletro.obdconnect.commands.temperature;

import com.galletro.obdconnect.enums.Pids;

import java.util.HashMap;
import java.util.Map;

public enum CatalystEnum {

    BANK_1_SENSOR_1("3C", "Catalyst Temperature: Bank 1, Sensor 1", Pids.CatalystTempBank1Sens1),
    BANK_2_SENSOR_1("3D", "Catalyst Temperature: Bank 2, Sensor 1", Pids.CatalystTempBank2Sens1),
    BANK_1_SENSOR_2("3E", "Catalyst Temperature: Bank 1, Sensor 2", Pids.CatalystTempBank1Sens2),
    BANK_2_SENSOR_2("3F", "Catalyst Temperature: Bank 2, Sensor 2", Pids.CatalystTempBank2Sens2);

    private final String value;
    private final String bank;
    private final Pids pid;

    private static Map<String, CatalystEnum> map = new HashMap<>();

    static {
        for (CatalystEnum ce : values()) {
            map.put(ce.getValue(), ce);
        }
    }

    CatalystEnum(String value, String bank, Pids pid) {
        this.value = value;
        this.bank = bank;
        this.pid = pid;
    }

    public static CatalystEnum fromValue(int value) {
        // Formats the number as two uppercase hex digits before the lookup, so 60 becomes "3C" and
        // yields BANK_1_SENSOR_1; any number outside 0x3C to 0x3F gives null.
        return map.get(String.format("%02X", value));
    }

    public String getValue() {
        return value;
    }

    public String getBank() {
        return bank;
    }

    public Pids getPid() {
        return pid;
    }

    public final String buildObdCommand(boolean freezeFrame) {
        // Mode and code are joined with no space, e.g. "013C" for mode 01.
        return (freezeFrame ? "02" : "01") + value;
    }

}
