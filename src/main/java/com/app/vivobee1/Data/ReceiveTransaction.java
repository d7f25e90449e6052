package com.app.vivobee1.Data;

/**
 * Class ReceiveTransaction for holding data for Receiving
 */
public class ReceiveTransaction {
    /**
     * The date is kept as text. Sorting these strings follows character order, which matches date
     * order only if every value has the same fixed-width, year-first layout.
     */
    private String TransactionDate; // Transaction Date
    private String Name; // Sender Name
    private String MobileNo; // Senders Mobile Number

    /**
     * Type and TransactionType are two separate fields with separate setters. Setting one leaves
     * the other unchanged.
     */
    private String Type; // Transaction Type (Send/Receive)
    private String TransactionType; // Transaction Type
    /**
     * The amount is text, not a number, so it must be parsed before any arithmetic or comparison.
     */
    private String Value; // Receiving Amount

    private String TransactionID; // Transaction ID

    /**
     * Return Transaction
     *
     * @return String TransactionDate
     */
    public String getTransactionDate() {
        return TransactionDate;
    }

    /**
     * Set Transaction Date
     *
     * @param transactionDate
     */
    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    /**
     * Return Transaction ID
     *
     * @return String TransactionID
     */
    public String getTransactionID() {
        return TransactionID;
    }

    /**
     * Set Transaction ID
     *
     * @param transactionID
     */
    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    /**
     * Return Receiving Amount
     *
     * @return String Value
     */
    public String getValue() {
        return Value;
    }

    /**
     * Set Receiving Amount
     *
     * @param value
     */
    public void setValue(String value) {
        Value = value;
    }

    /**
     * Return Sender Mobile Number
     *
     * @return String MobileNo
     */
    public String getMobileNo() {
        return MobileNo;
    }

    /**
     * Set Sender Mobile Number
     *
     * @param mobileNo
     */
    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    /**
     * Return Sender Name
     *
     * @return String Name
     */
    public String getName() {
        return Name;
    }

    /**
     * Set Sender Name
     *
     * @param name
     */
    public void setName(String name) {
        Name = name;
    }

    /**
     * Return Transaction Type
     *
     * @return String TransactionType
     */
    public String getTransactionType() {
        return TransactionType;
    }

    /**
     * Set Transaction Type
     *
     * @param transactionType
     */
    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

    /**
     * Return Transaction Type (Send/Receive)
     *
     * @return String Type
     */
    public String getType() {
        return Type;
    }

    /**
     * Set Transaction Type (Send/Receive)
     *
     * @param type
     */
    public void setType(String type) {
        Type = type;
    }

}
