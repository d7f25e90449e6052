/*
 * Maps server response codes and SIP error keys to localized string resources, looked up through
 * the application-wide context. Callers pass the raw code. Unknown codes fall back to a
 * caller-supplied default, which is null in the one-argument form.
 */
package com.app.vivobee1.Data;

import com.app.vivo.MyApplication;
import com.app.vivobee1.R;

public class ResponseTranslate {
    /**
     * Returns null for any code not listed below.
     */
    public static String transalate(String res) {
        return transalate(res, null);
    }

    public static String transalate(String res, String defaultValue) {
        int resId;
        // A switch on a String throws NullPointerException when res is null, so callers must pass
        // a non-null code.
        switch (res) {
            case "M00001":
                resId=R.string.STR_TRANSFER_SUCCESSFUL;
                break;
            case "M00002":
                resId=R.string.STR_TOP_UP_SUCCESSFUL;
                break;
            case "M00003":
                resId=R.string.STR_TOP_UP_CARD;
                break;
            case "1011":
                resId=R.string.STR_PHONE_IS_NOT_REGISTERED;
                break;
            case "1002":
                resId=R.string.STR_INSUFFICIENT_CREDIT;
                break;
            case "1014":
                resId=R.string.STR_INVALID_PIN_CODE;
                break;
            case "1005":
                resId=R.string.STR_TRANSFER_TO_YOUR_ACCOUNT;
                break;
            case "1015":
                resId=R.string.STR_ERROR_1015;
                break;
            case "2026":
                resId=R.string.STR_INVALID_WALLET_TRANSACTION;
                break;
            case "1004":
                resId=R.string.STR_ERROR_1004;
                break;
            case "101":
                resId=R.string.STR_ERROR_101;
                break;
            case "203":
                resId=R.string.STR_DUPLICATED_TRANSACTION;
                break;
            case "990000":
                resId=R.string.STR_TRANSFER_LIMITED;
                break;
            // Codes 1002 and 1012 both map to the same insufficient-credit text.
            case "1012":
                resId=R.string.STR_INSUFFICIENT_CREDIT;
                break;
            case "siperrmsg401":
                resId=R.string.STR_SIP_401;
                break;
            case "siperrmsg402":
                resId=R.string.STR_SIP_402;
                break;
            case "siperrmsg404":
                resId=R.string.STR_SIP_404;
                break;
            case "siperrmsg407":
                resId=R.string.STR_SIP_407;
                break;
            case "siperrmsg408":
                resId=R.string.STR_SIP_408;
                break;
            case "siperrmsg487":
                resId=R.string.STR_SIP_487;
                break;
            case "siperrmsg4XX":
                resId=R.string.STR_SIP_4XX;
                break;
            // Unknown codes are not passed through. The default is returned as it is, so a null
            // default yields null rather than res.
            default:
                return defaultValue;
        }
        // Only a code that matched a case reaches this lookup. The fallback to res applies only to
        // this lookup's result, not to unmatched codes.
        String result = MyApplication.app().getString(resId);
        return result!=null?result:res;
    }
}
