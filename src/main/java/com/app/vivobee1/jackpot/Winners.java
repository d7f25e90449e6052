/*
 * Holds one winner and prize pair that Gson reads from the Winner and Prize keys.
 */
package com.app.vivobee1.jackpot;

import com.google.gson.annotations.SerializedName;

/**
 * 当選者リスト用のクラス
 */
public class Winners
{
    @SerializedName("Winner")
    public String winner;

    @SerializedName("Prize")
    public String prize;
}
