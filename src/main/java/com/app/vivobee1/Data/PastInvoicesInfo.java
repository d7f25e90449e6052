package com.app.vivobee1.Data;

import com.google.gson.annotations.SerializedName;

/**
 * One month with an invoice (DataList of GetInvoiceAvailableMonths). An empty Url means the PDF is
 * not generated yet.
 */
public class PastInvoicesInfo {
    @SerializedName("Year")
    private int year;
    @SerializedName("Month")
    private int month;
    @SerializedName("Url")
    private String url;
    @SerializedName("Display")
    private String display;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplay() {
        return display;
    }
}
