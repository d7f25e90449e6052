/*
 * Records one top-up transaction: IDs, the created date, the source and target, the status, the
 * amount, balances, the product country, voucher use, the paid amount, the currency symbol and the
 * service. TopupAmount is a String while CreditBalance, VoucherUsed and PaidAmount are doubles and
 * RewardBalance is an int, so any arithmetic on the top-up amount needs parsing first. Fields are
 * independent values set through setters, and nothing derives one from another.
 */
package com.app.vivobee1.Data;

public class OverseaTopUpTransaction {
    private String TransactionID;
    private String CreatedDate;
    private String TopupFrom;
    private String TopupTo;
    private String Status;
    /**
     * A String, unlike the double money fields below, so it cannot be summed with them directly.
     */
    private String TopupAmount;
    private double CreditBalance;
    private int RewardBalance;
    private String ProductCountry;
    private double VoucherUsed;
    private double PaidAmount;
    private String CurrencySymbol;
    private String Service;

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getTopupFrom() {
        return TopupFrom;
    }

    public void setTopupFrom(String topupFrom) {
        TopupFrom = topupFrom;
    }

    public String getTopupTo() {
        return TopupTo;
    }

    public void setTopupTo(String topupTo) {
        TopupTo = topupTo;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTopupAmount() {
        return TopupAmount;
    }

    public void setTopupAmount(String topupAmount) {
        TopupAmount = topupAmount;
    }

    public double getCreditBalance() {
        return CreditBalance;
    }

    public void setCreditBalance(double creditBalance) {
        CreditBalance = creditBalance;
    }

    public int getRewardBalance() {
        return RewardBalance;
    }

    public void setRewardBalance(int rewardBalance) {
        RewardBalance = rewardBalance;
    }

    public String getProductCountry() {
        return ProductCountry;
    }

    public void setProductCountry(String productCountry) {
        ProductCountry = productCountry;
    }

    public double getVoucherUsed() {
        return VoucherUsed;
    }

    public void setVoucherUsed(double voucherUsed) {
        VoucherUsed = voucherUsed;
    }

    public double getPaidAmount() {
        return PaidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        PaidAmount = paidAmount;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        CurrencySymbol = currencySymbol;
    }

    public String getService() {
        return Service;
    }

    public void setService(String service) {
        Service = service;
    }
}
