/*
 * Mutable record of one top-up. It holds string id, date, currency symbol, method, pin and status,
 * a double amount and credit balance, and an int spin balance. Each private field is reached only
 * through its getter and setter, which copy the value in or out without checks.
 */
package com.app.vivobee1.Data;

public class TopUpTransaction {
    private String TransasctionID;
    private String TransactionDate;
    private String CurrencySymbol;
    /**
     * Held as a binary double, so sums can pick up rounding error; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double TransactionAmount;
    private String TopupMethod;
    /**
     * Kept as a String, so leading zeros in a pin such as "0042" are preserved.
     */
    private String TopupPin;
    private String Status;
    private double CreditBalance;
    /**
     * An int count, unlike CreditBalance, which can be fractional.
     */
    private int SpinBalance;

    public String getTransasctionID() {
        return TransasctionID;
    }

    public void setTransasctionID(String value) {
        this.TransasctionID = value;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String value) {
        this.TransactionDate = value;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    public void setCurrencySymbol(String value) {
        this.CurrencySymbol = value;
    }

    public double getTransactionAmount() {
        return TransactionAmount;
    }

    public void setTransactionAmount(double value) {
        this.TransactionAmount = value;
    }

    public String getTopupMethod() {
        return TopupMethod;
    }

    public void setTopupMethod(String value) {
        this.TopupMethod = value;
    }

    public String getTopupPin() {
        return TopupPin;
    }

    public void setTopupPin(String value) {
        this.TopupPin = value;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String value) {
        this.Status = value;
    }

    public double getCreditBalance() {
        return CreditBalance;
    }

    public void setCreditBalance(double value) {
        this.CreditBalance = value;
    }

    public int getSpinBalance() {
        return SpinBalance;
    }

    public void setSpinBalance(int value) {
        this.SpinBalance = value;
    }
}
