/*
 * Maps the fuel type value of PID 01 51 to a localized name by indexing a fixed table of string
 * resources, and falls back to the "not available" text for any value outside the table.
 */
package com.galletro.easyobd.utils;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;

/**
 * Static helper only; FUEL_TYPES is built once at class load and never changed.
 */
public class FuelTypeUtil {

    /**
     * Names of the fuel type values of PID 01 51 (SAE J1979), indexed by value.
     */
    private static final int[] FUEL_TYPES = {
            R.string.fueltype_notavailable,
            R.string.fueltype_Gasoline,
            R.string.fueltype_Methanol,
            R.string.fueltype_Ethanol,
            R.string.fueltype_Diesel,
            R.string.fueltype_LPG,
            R.string.fueltype_CNG,
            R.string.fueltype_Propane,
            R.string.fueltype_Electric,
            R.string.fueltype_BiGasoline,
            R.string.fueltype_BiMethanol,
            R.string.fueltype_BiEthanol,
            R.string.fueltype_BiLPG,
            R.string.fueltype_BiCNG,
            R.string.fueltype_BiPropane,
            R.string.fueltype_BiElectricity,
            R.string.fueltype_BiElectricityCumb,
            R.string.fueltype_Hybridgasoline,
            R.string.fueltype_HybridEthanol,
            R.string.fueltype_HybridDiesel,
            R.string.fueltype_HybridElectric,
            R.string.fueltype_HybridElectricCumb,
            R.string.fueltype_HybridRegenerative,
            R.string.fueltype_BiDiesel
    };

    /**
     * Values outside the table (reserved ones) read as not available.
     */
    public static String getFuelTypeName(int fuelType) {
        // The value is the table position: 4 gives fueltype_Diesel and 23 gives fueltype_BiDiesel,
        // while 24 or -1 fall back to fueltype_notavailable.
        int resId = (fuelType >= 0 && fuelType < FUEL_TYPES.length) ? FUEL_TYPES[fuelType] : R.string.fueltype_notavailable;
        // getString resolves against the app's current configuration, so the name follows the
        // device language.
        return App.getInstance().getString(resId);
    }
}
