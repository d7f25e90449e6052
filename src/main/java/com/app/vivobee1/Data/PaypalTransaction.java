/*
 * A Serializable record of one top-up payment, holding its ID, date, currency, amount, method,
 * pin, status, balances and three control values. It can only be built through the twelve-argument
 * constructor, because there is no no-argument constructor; afterwards each field can be changed
 * with its setter. No serialVersionUID is declared, so Java computes one from the class's shape.
 * Adding, removing or changing fields therefore makes bytes serialized earlier unreadable.
 */
package com.app.vivobee1.Data;

import java.io.Serializable;

public class PaypalTransaction implements Serializable {
    String	TransasctionID;
    String  TransactionDate;
    String CurrencySymbol;
    /**
     * TransactionAmount and TopupPin are ints, while the credit and spin balances are Strings, so
     * they need parsing before any arithmetic.
     */
    int      TransactionAmount;
    String TopupMethod;
    int  TopupPin;
    String Status;
    String CreditBalance;
    String SpinBalance;
    /**
     * Control code, status and message are independent strings; nothing here checks them against
     * Status.
     */
    String ControlCode;
    String ControlStatus;
    String ControlMessage;

    /**
     * Arguments are assigned by position. Several neighbouring parameters are Strings, so swapping
     * two of them still compiles and silently stores values in the wrong fields.
     */
    public PaypalTransaction(String transasctionID, String transactionDate, String currencySymbol, int transactionAmount, String topupMethod, int topupPin, String status, String creditBalance, String spinBalance, String controlCode, String controlStatus, String controlMessage) {
        TransasctionID = transasctionID;
        TransactionDate = transactionDate;
        CurrencySymbol = currencySymbol;
        TransactionAmount = transactionAmount;
        TopupMethod = topupMethod;
        TopupPin = topupPin;
        Status = status;
        CreditBalance = creditBalance;
        SpinBalance = spinBalance;
        ControlCode = controlCode;
        ControlStatus = controlStatus;
        ControlMessage = controlMessage;
    }

    public String getTransasctionID() {
        return TransasctionID;
    }

    public void setTransasctionID(String transasctionID) {
        TransasctionID = transasctionID;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        CurrencySymbol = currencySymbol;
    }

    public int getTransactionAmount() {
        return TransactionAmount;
    }

    public void setTransactionAmount(int transactionAmount) {
        TransactionAmount = transactionAmount;
    }

    public String getTopupMethod() {
        return TopupMethod;
    }

    public void setTopupMethod(String topupMethod) {
        TopupMethod = topupMethod;
    }

    public int getTopupPin() {
        return TopupPin;
    }

    public void setTopupPin(int topupPin) {
        TopupPin = topupPin;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCreditBalance() {
        return CreditBalance;
    }

    public void setCreditBalance(String creditBalance) {
        CreditBalance = creditBalance;
    }

    public String getSpinBalance() {
        return SpinBalance;
    }

    public void setSpinBalance(String spinBalance) {
        SpinBalance = spinBalance;
    }

    public String getControlCode() {
        return ControlCode;
    }

    public void setControlCode(String controlCode) {
        ControlCode = controlCode;
    }

    public String getControlStatus() {
        return ControlStatus;
    }

    public void setControlStatus(String controlStatus) {
        ControlStatus = controlStatus;
    }

    public String getControlMessage() {
        return ControlMessage;
    }

    public void setControlMessage(String controlMessage) {
        ControlMessage = controlMessage;
    }
}
