/*
 * Constants for the full-version purchase identifier and the trial-mode counts of live parameters,
 * trouble codes and chart parameters.
 */
package com.galletro.easyobd.billing;

public class PurchaseProducts {

    public final static String FULL_VERSION_PURCHASE = "easyobd_full";

    public final static int TRIAL_VERSION_LIVE_PARAMS_COUNT = 3;
    public final static int TRIAL_VERSION_TROUBLE_CODES_COUNT = 2;
    public final static int TRIAL_VERSION_CHARTS_PARAMS_COUNT = 1;


}
