/*
 * Records one overseas data purchase: IDs, the date and country, the receiver's number, the telco
 * and package, the price with its currency symbol, the status, and the credit, reward and voucher
 * figures. Money values are doubles while RewardBalance is an int, and the currency symbol is
 * stored separately from every amount, so formatting code has to join them. The date and status
 * stay raw strings. Nothing here links Price, VoucherUsed and PaidAmount, so each one holds only
 * what its setter was last given.
 */
package com.app.vivobee1.Data;

public class OverseaDataTransaction {
    private String TransactionID;
    private String TransactionDate;
    private String Country;
    private String ReceiverMobileNo;
    private String Telco;
    /**
     * Capitalised field name, since the lowercase word package is a Java keyword. The setter
     * parameter uses aPackage for the same reason.
     */
    private String Package;
    private String CurrencySymbol;
    private double Price;
    private String Status;
    private double CreditBalance;
    /**
     * An int, unlike the double credit, voucher and paid amounts.
     */
    private int RewardBalance;
    private double VoucherUsed;
    private double PaidAmount;

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getReceiverMobileNo() {
        return ReceiverMobileNo;
    }

    public void setReceiverMobileNo(String receiverMobileNo) {
        ReceiverMobileNo = receiverMobileNo;
    }

    public String getTelco() {
        return Telco;
    }

    public void setTelco(String telco) {
        Telco = telco;
    }

    public String getPackage() {
        return Package;
    }

    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        CurrencySymbol = currencySymbol;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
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
}
