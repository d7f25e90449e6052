package com.app.vivobee;

/**
 * Build settings of the app. The server addresses point at this machine, where the backend
 * stand-in (stubs/backend) answers every service on one port.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.app.vivobee";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    /**
     * Base of every backend service (api.service, api.topup-app, api.topup-service,
     * api.rewards-service, api.vendor).
     */
    public static final String SERVICE_URL = "http://localhost:8844/";
    public static final String TOPUP_APP_URL = SERVICE_URL;
    public static final String TOPUP_SERVICE_URL = SERVICE_URL;
    public static final String REWARDS_SERVICE_URL = SERVICE_URL;
    public static final String VENDOR_URL = "http://localhost:8844";
    /** Address search of UpdateAddressFragmentFragment; SEARCH_DATA is replaced by the query. */
    public static final String ADDRESS_SEARCH_URL = SERVICE_URL + "commonapi/search?searchVal=SEARCH_DATA&returnGeom=Y&getAddrDetails=Y";

    /** Hides the IDD plan entries (menu, home tiles, earn-more-coins tile). */
    public static final boolean isHideIDDPLan = false;
    /** Shows the app tutorial (menu entry and the guides before the home functions). */
    public static final boolean isNeedTutorial = true;
    /** Lets OTP requests that answer 1008 count as sent. */
    public static final boolean IGNORE_OTP_ERROR = false;
    /** Sends the user's language with ConfirmRegister and UpdateLanguage. */
    public static final boolean isNewApi = true;
    /** Checks the amount against the credit before a transfer or purchase is sent. */
    public static final boolean isShowInsufficientError = true;
    /** Smallest amount of credit that can be sent. */
    public static final double minimalTransferAmount = 1;

    /** IDD call thresholds per country: below Insufficient no call, below IddCallWarring a warning. */
    public static final double SGInsufficient = 1;
    public static final double SGIddCallWarring = 5;
    public static final double HKInsufficient = 5;
    public static final double HKIddCallWarring = 25;
    public static final double MYInsufficient = 3;
    public static final double MYIddCallWarring = 15;
}
