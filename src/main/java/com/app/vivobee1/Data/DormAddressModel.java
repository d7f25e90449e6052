/*
 * Pairs a dormitory name with its address, each bound to its JSON key by @SerializedName, with
 * plain getters and setters.
 */
package com.app.vivobee1.Data;

import com.google.gson.annotations.SerializedName;

public class DormAddressModel
{
    public String getDormitory() {
        return Dormitory;
    }

    @SerializedName("Dormitory")
    String Dormitory;

    public void setDormitory(String dormitory) {
        Dormitory = dormitory;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    @SerializedName("Address")
    String Address;

}
