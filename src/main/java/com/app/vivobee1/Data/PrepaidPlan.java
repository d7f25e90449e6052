/*
 * Plain holder for one prepaid top-up option: a product ID, its numeric amount and a
 * ready-formatted display string, each exposed through a getter and setter with no validation.
 */
package com.app.vivobee1.Data;

public class PrepaidPlan {
    private String DisplayAmount;

    private int ProductID;
    private double Amount;

    public int getProductID() {
        return ProductID;
    }
    public void setProductID(int productID){
        ProductID=productID;
    }

    public String getDisplayAmount() {
        return DisplayAmount;
    }

    public void setDisplayAmount(String displayAmount) {
        DisplayAmount = displayAmount;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }
}
