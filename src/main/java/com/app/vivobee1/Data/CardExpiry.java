/*
 * Holds a card's expiry month and year as unchecked strings; CardDetails nests it as Expiry.
 */
package com.app.vivobee1.Data;

public class CardExpiry {


    String Month;
    String Year;

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }
}
