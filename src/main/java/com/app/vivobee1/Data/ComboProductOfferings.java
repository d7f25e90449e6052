/*
 * Pairs a reward id with a product name for one product inside a combo, read from JSON through
 * Gson and Serializable so it travels inside ComboDetails.
 */
package com.app.vivobee1.Data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComboProductOfferings implements Serializable
{
    public int getRewardId() {
        return RewardId;
    }

    public void setRewardId(int rewardId) {
        RewardId = rewardId;
    }

    @SerializedName("RewardId")
    private int RewardId;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    @SerializedName("ProductName")
    private String ProductName;
}
