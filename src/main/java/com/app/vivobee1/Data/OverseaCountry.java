package com.app.vivobee1.Data;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the overseas country lists (DataList of GetCountryList).
 */
public class OverseaCountry {
    @SerializedName("CountryID")
    private int id;
    @SerializedName("Country")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
