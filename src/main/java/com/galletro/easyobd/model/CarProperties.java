/*
 * Holds the data gathered about one vehicle: VIN, emission info, fuel type, the active ECU, and
 * for each ECU which live and which freeze-frame PIDs it supports. setEcuList takes raw support
 * response lines and keys each one by its first three characters. It decodes the last eight
 * characters into a 230-entry boolean table with PidsUtils.decodePids, starting at the first PID
 * of the given range. The support checks then index these tables by PID code, and clear resets
 * every field.
 */
package com.galletro.easyobd.model;

import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.utils.PidsUtils;
import com.galletro.obdconnect.enums.Pids;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CarProperties {

    /**
     * Each constant names a block of 32 PIDs. setEcuPids maps the blocks in turn to the start PIDs
     * 0x01, 0x21, 0x41, 0x61, 0x81, 0xA1 and 0xC1.
     */
    public enum PIDS_01SRV_RANGES {
        PIDS_01_20,
        PIDS_21_40,
        PIDS_41_60,
        PIDS_61_80,
        PIDS_81_A0,
        PIDS_A1_C0,
        PIDS_C1_E0
    }

    /**
     * This is the size of each support table (230 entries). PID codes used as indices in the
     * support checks must stay below it.
     */
    private final static int SUPPORTED_PIDS_COUNT = 0xe6;

    private String vin;

    private String emlInfo;

    private String activeEcu;

    private int fuelType = 0;

    private List<String> ecuList = new LinkedList<String>();

    /**
     * Each map goes from an ECU name to its support table, with freeze-frame support kept apart
     * from live-data support.
     */
    private HashMap<String, boolean[]> ecuFreezePidsSupport = new HashMap<String, boolean[]>();
    private HashMap<String, boolean[]> ecuPidsSupport = new HashMap<String, boolean[]>();

    public void clear() {
        vin = null;
        emlInfo = null;
        ecuList.clear();
        fuelType = 0;
        ecuPidsSupport.clear();
        ecuFreezePidsSupport.clear();
        activeEcu = null;
    }

    public int getFuelType() {
        return fuelType;
    }

    public void setFuelType(int mFuelType) {
        this.fuelType = mFuelType;
    }

    /**
     * Every line goes through setEcuPids, and isFreeze chooses which map receives it. Calls for
     * several ranges add to the same per-ECU table.
     */
    public void setEcuList(List<String> ecuResponse, PIDS_01SRV_RANGES pids_range, boolean isFreeze) {
        for (String ecuLine: ecuResponse) {
            if (isFreeze) {
                setEcuPids(ecuLine, getFreezeEcusPids(), pids_range);
            } else {
                setEcuPids(ecuLine, getEcusPids(), pids_range);
            }
        }
    }

    private void setEcuPids(String ecuResponse, HashMap<String, boolean[]> pidsSupportList, PIDS_01SRV_RANGES pids_range) {
        // Lines shorter than 11 characters are skipped, since they cannot hold a 3-character name
        // plus 8 trailing characters. For a 20-character line, the name is characters 0–2 and the
        // PID part is characters 12–19.
        if (ecuResponse == null || ecuResponse.isEmpty() || ecuResponse.length() < 11) return;

        String ecuName = ecuResponse.substring(0, 3);
        String ecuPids = ecuResponse.substring(ecuResponse.length() - 8, ecuResponse.length());

        // The first line seen for an ECU allocates its table, and later ranges reuse it, so bits
        // decoded for earlier ranges are kept.
        if(!pidsSupportList.containsKey(ecuName)) {
            boolean[]pidsSupport = new boolean[SUPPORTED_PIDS_COUNT];
            pidsSupportList.put(ecuName, pidsSupport);
            Arrays.fill(pidsSupport, false);
        }

        boolean[] pidsSupport = pidsSupportList.get(ecuName);
        // Every current range constant sets a start PID in the switch. Zero would remain only for
        // a constant the switch does not list.
        int startNumber = 0x00;
        switch (pids_range){

            case PIDS_01_20:
                startNumber = 0x01;
                break;
            case PIDS_21_40:
                startNumber = 0x21;
                break;
            case PIDS_41_60:
                startNumber = 0x41;
                break;
            case PIDS_61_80:
                startNumber = 0x61;
                break;
            case PIDS_81_A0:
                startNumber = 0x81;
                break;
            case PIDS_A1_C0:
                startNumber = 0xA1;
                break;
            case PIDS_C1_E0:
                startNumber = 0xC1;
                break;
        }

        // decodePids fills pidsSupport in place, and the map already holds this array, so no put
        // is needed afterwards.
        PidsUtils.decodePids(ecuPids, startNumber, pidsSupport);

    }

    public List<String> getEcuList() {
        // ECU names come from the keys of the live-PID map, so an ECU appears only after a live
        // support line has been stored for it. The order is HashMap iteration order.
        return new ArrayList<String>(ecuPidsSupport.keySet());
    }

    public HashMap<String, boolean[]> getEcusPids() {
        return ecuPidsSupport;
    }

    public boolean isCommandSupported(Pids Pid) {
        String ecuKey = AppPreferences.getSelectedECU();
        boolean[] pidsSupport = ecuPidsSupport.get(ecuKey);
        // The ECU is the one selected in AppPreferences, not activeEcu. When no table exists for
        // it, the command counts as supported.
        return (pidsSupport == null) || pidsSupport[Pid.getCode()];
    }

    public boolean isFreezeCommandSupported(String activeECU, Pids Pid) {
        boolean[] pidsSupport = getFreezeEcuPidsArray(activeECU);
        // Unlike the live check, a missing freeze table means the command is not supported.
        if (pidsSupport != null) return pidsSupport[Pid.getCode()];
        return false;
    }

    public boolean isFreezeCommandSupported(Pids Pid) {
        // This uses this object's activeEcu. If activeEcu is null, no table matches and the result
        // is false.
        boolean[] pidsSupport = getFreezeEcuPidsArray(getActiveEcu());
        if (pidsSupport != null) return pidsSupport[Pid.getCode()];
        return false;
    }

    /*****************************************************
    *  Returns freeze frame pids support for given ECU   *
    ****************************************************/
    public boolean[] getFreezeEcuPidsArray(String activeECU) {
        return ecuFreezePidsSupport.get(activeECU);
    }

    public HashMap<String, boolean[]> getFreezeEcusPids() { return ecuFreezePidsSupport; }

    public String getEmlInfo() {
        return emlInfo;
    }

    public void setEmlInfo(String emlInfo) {
        this.emlInfo = emlInfo;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getActiveEcu() {
        return activeEcu;
    }

    public void setActiveEcu(String activeEcu) {
        this.activeEcu = activeEcu;
    }
}
