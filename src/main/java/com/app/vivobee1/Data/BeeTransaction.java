/*
 * Plain holder for one rewards transaction record: its ids, name, transaction and reward types,
 * reward value and date. Each field has a getter and setter that store values unchanged.
 */
package com.app.vivobee1.Data;

public class BeeTransaction {


    private String TransactionID;
    /**
     * Reward value is a whole number, and IndexID is a separate int beside the string
     * TransactionID.
     */
    private int RewardValue;
    private String TransactionName;
    private int IndexID;
    /**
     * Both type fields are free strings, with no set of allowed values here.
     */
    private String TransactionType;
    private String RewardType;
    /**
     * The date is kept as text; nothing here parses or validates it.
     */
    private String TransactionDate;

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    public int getRewardValue() {
        return RewardValue;
    }

    public void setRewardValue(int rewardValue) {
        RewardValue = rewardValue;
    }

    public String getTransactionName() {
        return TransactionName;
    }

    public void setTransactionName(String transactionName) {
        TransactionName = transactionName;
    }

    public int getIndexID() {
        return IndexID;
    }

    public void setIndexID(int indexID) {
        IndexID = indexID;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

    public String getRewardType() {
        return RewardType;
    }

    public void setRewardType(String rewardType) {
        RewardType = rewardType;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }
}
