/*
 * Holds one promotion-code response; Gson fills each public field from the JSON key named in its
 * SerializedName.
 */
package com.app.vivobee1.rewards;

import com.google.gson.annotations.SerializedName;

public class PromotionCodeRet
{
    @SerializedName("RewardBankID")
    public int RewardBankID;
    //优惠码产品名称
    @SerializedName("ProductName")
    public String ProductName;
    @SerializedName("RouteTo")
    public String RouteTo;
}
