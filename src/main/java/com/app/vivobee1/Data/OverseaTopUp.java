/*
 * One top-up choice: an int ID, a numeric Value and a separate display string. Nothing here keeps
 * the display string and Value in step.
 */
package com.app.vivobee1.Data;

public class OverseaTopUp {
    private int ID;
    private String TopupValueDisplay;
    private double Value;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public double getValue() {
        return Value;
    }

    public void setValue(double Value) {
        this.Value = Value;
    }

    public String getTopupValueDisplay() {
        return TopupValueDisplay;
    }

    public void setTopupValueDisplay(String TopupValueDisplay) {
        this.TopupValueDisplay = TopupValueDisplay;
    }
}
