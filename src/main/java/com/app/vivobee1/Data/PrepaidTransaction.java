package com.app.vivobee1.Data;

/**
 * Class Prepaid Transaction
 */
public class PrepaidTransaction {
    /**
     * Dates, status and amounts shown as text are kept exactly as given. Nothing here parses or
     * checks them, so their format is up to whoever fills the object.
     */
    private String TransactionDate; // Transaction Date
    private String ReceiverMobileNo; // Receiver Mobile Number
    private String Country; // Country
    private String OperatorName; // Operator
    /**
     * This text is not derived from PayAmount or PaidAmount and can disagree with them.
     */
    private String DisplayAmount; // Payment Amount

    private String TransactionID; // Transaction ID
    /**
     * The currency is kept separately, because none of the double fields carries one.
     */
    private String CurrencySymbol; // Currency
    /**
     * VoucherUsed, PayAmount and PaidAmount are stored independently. This class never works out
     * PayAmount from VoucherUsed, or PaidAmount from RewardBalance, so callers must keep the
     * figures consistent.
     */
    private double VoucherUsed; // Voucher Used
    private double PayAmount; // Amount Due after Voucher Deduction
    private String Status; // Transaction Status

    /**
     * Held alongside ReceiverMobileNo and set on its own; neither is derived from the other.
     */
    private String AccountNumber;

    /**
     * The money fields are doubles, so arithmetic on them can leave binary rounding, e.g. 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double CreditBalance; // Credit After Transaction
    /**
     * Reward points are a whole number, unlike the money fields. When unset this reads 0, which
     * cannot be told apart from a real zero balance.
     */
    private int RewardBalance; //Reward Points
    private double PaidAmount; // Amount Paid After Reward Points Deduction

    /**
     * Return Transaction ID
     *
     * @return String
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
     * Return Transaction Date
     *
     * @return String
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
     * Return Country
     *
     * @return String
     */
    public String getCountry() {
        return Country;
    }

    /**
     * Set Country
     *
     * @param country
     */
    public void setCountry(String country) {
        Country = country;
    }

    /**
     * Return Operator Name
     *
     * @return String
     */
    public String getOperatorName() {
        return OperatorName;
    }

    /**
     * Set Operator Name
     *
     * @param operatorName
     */
    public void setOperatorName(String operatorName) {
        OperatorName = operatorName;
    }

    /**
     * Return Receiver Mobile Number
     *
     * @return String
     */
    public String getReceiverMobileNo() {
        return ReceiverMobileNo;
    }

    /**
     * Set Receiver Mobile Number
     *
     * @param receiverMobileNo
     */
    public void setReceiverMobileNo(String receiverMobileNo) {
        ReceiverMobileNo = receiverMobileNo;
    }

    /**
     * Return Account Number
     *
     * @return String
     */
    public String getAccountNumber() {
        return AccountNumber;
    }

    /**
     * Set Account Number
     *
     * @param accountNumber
     */
    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    /**
     * Return Payment Amount
     *
     * @return String
     */
    public String getDisplayAmount() {
        return DisplayAmount;
    }

    /**
     * Set Payment Amount
     *
     * @param displayAmount
     */
    public void setDisplayAmount(String displayAmount) {
        DisplayAmount = displayAmount;
    }

    /**
     * Return Voucher Balance Used
     *
     * @return double
     */
    public double getVoucherUsed() {
        return VoucherUsed;
    }

    /**
     * Set Voucher Balance Used
     *
     * @param voucherUsed
     */
    public void setVoucherUsed(double voucherUsed) {
        VoucherUsed = voucherUsed;
    }

    /**
     * Return Amount Due after Voucher Deduction
     *
     * @return double
     */
    public double getPayAmount() {
        return PayAmount;
    }

    /**
     * Set Amount Due after Voucher Deduction
     *
     * @param payAmount
     */
    public void setPayAmount(double payAmount) {
        PayAmount = payAmount;
    }

    /**
     * Return Currency Symbol
     *
     * @return String
     */
    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    /**
     * Set Currency Symbol
     *
     * @param currencySymbol
     */
    public void setCurrencySymbol(String currencySymbol) {
        CurrencySymbol = currencySymbol;
    }

    /**
     * Return Transaction Status
     *
     * @return String
     */
    public String getStatus() {
        return Status;
    }

    /**
     * Set Transaction Status
     *
     * @param status
     */
    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Return Credit Balance after Transaction
     *
     * @return double
     */
    public double getCreditBalance() {
        return CreditBalance;
    }

    /**
     * Set Credit Balance after Transaction
     *
     * @param creditBalance
     */
    public void setCreditBalance(double creditBalance) {
        CreditBalance = creditBalance;
    }

    /**
     * Return RewardBalance
     *
     * @return int RewardBalance
     */
    public int getRewardBalance() {
        return RewardBalance;
    }

    /**
     * Set Reward Balance
     *
     * @param rewardBalance
     */
    public void setRewardBalance(int rewardBalance) {
        RewardBalance = rewardBalance;
    }

    /**
     * Return Paid Amount
     *
     * @return double
     */
    public double getPaidAmount() {
        return PaidAmount;
    }

    /**
     * Set Paid Amount
     *
     * @param paidAmount
     */
    public void setPaidAmount(double paidAmount) {
        PaidAmount = paidAmount;
    }

}
