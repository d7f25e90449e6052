/*
 * One voucher: the int RewardBankID it refers to, a display name and a double value. Fields start
 * at 0 or null until set.
 */
package com.app.vivobee1.Data;

public class OverseaVoucher {
    private int RewardBankID;
    private String VoucherName;
    private double VoucherValue;

    public int getRewardBankID() {
        return RewardBankID;
    }

    public void setRewardBankID(int rewardBankID) {
        RewardBankID = rewardBankID;
    }

    public String getVoucherName() {
        return VoucherName;
    }

    public void setVoucherName(String voucherName) {
        VoucherName = voucherName;
    }

    public double getVoucherValue() {
        return VoucherValue;
    }

    public void setVoucherValue(double voucherValue) {
        VoucherValue = voucherValue;
    }
}
