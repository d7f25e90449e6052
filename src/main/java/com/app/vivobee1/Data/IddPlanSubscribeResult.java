/*
 * Holds the receipt of an IDD plan purchase: transaction id and date, country, target mobile
 * number, operator, package, currency symbol, price, status, remaining credit, voucher amount used
 * and amount paid. Each field has a plain getter and setter, and the class computes nothing from
 * them.
 */
package com.app.vivobee1.Data;

public class IddPlanSubscribeResult {

    private String TransactionID;
    private String TransactionDate;
    private String Country;
    private String TargetMobileNo;
    private String Operator;
    private String Package;
    /**
     * Kept apart from the amounts, which are bare doubles, so any display must join the symbol and
     * the number itself.
     */
    private String CurrencySymbol;
    private double Price;
    /**
     * A free-form string, not an enum, so any check on it is a text comparison outside this class.
     */
    private String Status;
    /**
     * Price, CreditBalance, VoucherUsed and PaidAmount are each stored as received, and nothing
     * here derives one from another; for example, PaidAmount is not computed as Price minus
     * VoucherUsed.
     */
    private double CreditBalance;
    private double VoucherUsed;
    private double PaidAmount;

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String TransactionID) {
        this.TransactionID = TransactionID;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String TransactionDate) {
        this.TransactionDate = TransactionDate;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getTargetMobileNo() {
        return TargetMobileNo;
    }

    public void setTargetMobileNo(String TargetMobileNo) {
        this.TargetMobileNo = TargetMobileNo;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String Operator) {
        this.Operator = Operator;
    }

    public String getPackage() {
        return Package;
    }

    public void setPackage(String Package) {
        this.Package = Package;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    public void setCurrencySymbol(String CurrencySymbol) {
        this.CurrencySymbol = CurrencySymbol;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public double getCreditBalance() {
        return CreditBalance;
    }

    public void setCreditBalance(double CreditBalance) {
        this.CreditBalance = CreditBalance;
    }

    public double getVoucherUsed() {
        return VoucherUsed;
    }

    public void setVoucherUsed(double VoucherUsed) {
        this.VoucherUsed = VoucherUsed;
    }

    public double getPaidAmount() {
        return PaidAmount;
    }

    public void setPaidAmount(double PaidAmount) {
        this.PaidAmount = PaidAmount;
    }
}
