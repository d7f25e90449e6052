/*
 * Holds a single integer daily reward with a plain getter and setter.
 */
package com.app.vivobee1.Data;

public class DailyLogin
{
    private int DailyReward;

    public int getDailyReward() {
        return DailyReward;
    }

    public void setDailyReward(int dailyReward) {
        DailyReward = dailyReward;
    }
}
