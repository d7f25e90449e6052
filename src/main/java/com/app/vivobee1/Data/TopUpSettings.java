/*
 * Plain holder for top-up settings: an ID, an int PayPalDisplayStatus, a SubTitle and a SubText.
 * Fields start at 0 or null and change only through the setters.
 */
package com.app.vivobee1.Data;

public class TopUpSettings {
    int ID;
    int PayPalDisplayStatus;
    String SubText;
    String SubTitle;


    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getPayPalDisplayStatus() {
        return PayPalDisplayStatus;
    }

    public void setPayPalDisplayStatus(int payPalDisplayStatus) {
        PayPalDisplayStatus = payPalDisplayStatus;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public String getSubText() {
        return SubText;
    }

    public void setSubText(String subText) {
        SubText = subText;
    }
}
