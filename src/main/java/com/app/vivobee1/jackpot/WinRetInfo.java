/*
 * Holds one spin result that Gson decodes from JSON keys like those in the sample, with each key
 * mapped to a field through @SerializedName. The ROUTETO constants are the string values that
 * routeTo can be compared against.
 */
package com.app.vivobee1.jackpot;

import com.google.gson.annotations.SerializedName;

public class WinRetInfo
{
    /* JSON format :
        {
          "SpinBalance": 10,
          "IsGrandPrize": false,
          "ProductName": "7-Eleven RM10 e-voucher (Celcom Topup)",
          "ProductImageURL": "...",
          "RewardBankID": 1288,
          "RouteTo": "MVNO"
        }
    */

    public static final String ROUTETO_BEE_COIN_TOPUP = "VivoBeeCoinTopup";
    public static final String ROUTETO_SPIN_TOPUP = "VivoBeeSpinTopup";
    public static final String ROUTETO_CREDIT_TOPUP = "VivoBeeCreditTopup";
    public static final String ROUTETO_OVERSEAS_AIRTIME = "OverseasAirtime";
    public static final String ROUTETO_OVERSEAS_DATA = "OverseasData";
    public static final String ROUTETO_MVNO = "MVNO";
    public static final String ROUTETO_OVERSEAS_IDDPACKAAGE = "IddPackage";
    public static final String ROUTETO_OVERSEAS_SERVICES = "OverseasServices";
    public static final String ROUTETO_NO_ROUTING = "NoRouting";

    /**
     * If a key is absent from the JSON, the primitive fields keep their defaults of 0 or false.
     */
    @SerializedName("SpinBalance")
    public int spinBalance;

    @SerializedName("IsGrandPrize")
    public boolean isGrandPrize;

    @SerializedName("ProductName")
    public String productName;

    @SerializedName("ProductImageURL")
    public String productImage;

    /**
     * The JSON key differs from the Java name, so renaming this field is safe only if the
     * annotation is left unchanged.
     */
    @SerializedName("RewardBankID")
    public int bankId;

    // 受け取り情報
    @SerializedName("RouteTo")
    public String routeTo;
}
