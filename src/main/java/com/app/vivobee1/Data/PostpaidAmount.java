package com.app.vivobee1.Data;

/**
 * Class PostpaidAmount for holding data from Postpaid Amount
 */
public class PostpaidAmount {
    /**
     * Amount and DisplayAmount are set separately, and nothing here keeps them in step. A caller
     * changing one must change the other, or the shown text will not match the number.
     */
    private double Amount; // Payment Amount
    private String DisplayAmount; // Payment Amount to Display
    /**
     * Int fields read 0 and String fields read null until their setter runs. No setter checks or
     * converts its argument.
     */
    private int ProductID; // Product ID of Amount

    private String PaymentMethod; // Payment Method
    private int PaymentMethodID; // Payment Method ID
    /**
     * The currency is held apart from Amount, because the double carries no currency of its own.
     */
    private String ProductCurrency; // Product Currency

    /**
     * Return Amount
     *
     * @return double Amount
     */
    public double getAmount() {
        return Amount;
    }

    /**
     * Set Payment Amount
     *
     * @param amount
     */
    public void setAmount(double amount) {
        Amount = amount;
    }

    /**
     * Return Payment Amount To Display
     *
     * @return String DisplayAmount
     */
    public String getDisplayAmount() {
        return DisplayAmount;
    }

    /**
     * Set Payment Amount To Display
     *
     * @param displayAmount
     */
    public void setDisplayAmount(String displayAmount) {
        DisplayAmount = displayAmount;
    }

    /**
     * Return Product ID of Amount
     *
     * @return int ProductID
     */
    public int getProductID() {
        return ProductID;
    }

    /**
     * Set Product ID of Amount
     *
     * @param productID
     */
    public void setProductID(int productID) {
        ProductID = productID;
    }

    /**
     * Return Payment Method
     *
     * @return String PaymentMethod
     */
    public String getPaymentMethod() {
        return PaymentMethod;
    }

    /**
     * Set Payment Method
     *
     * @param paymentMethod
     */
    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    /**
     * Return Payment Method ID
     *
     * @return int PaymentMethodID
     */
    public int getPaymentMethodID() {
        return PaymentMethodID;
    }

    /**
     * Set Payment Method ID
     *
     * @param paymentMethodID
     */
    public void setPaymentMethodID(int paymentMethodID) {
        PaymentMethodID = paymentMethodID;
    }

    /**
     * Return Product Currency
     *
     * @return String ProductCurrency
     */
    public String getProductCurrency() {
        return ProductCurrency;
    }

    /**
     * Set Product Currency
     *
     * @param productCurrency
     */
    public void setProductCurrency(String productCurrency) {
        ProductCurrency = productCurrency;
    }
}
