/*
 * Describes one standard add-on inside a combo by id, quantity and type, all held as strings from
 * JSON, and is Serializable so it travels inside ComboDetails.
 */
package com.app.vivobee1.Data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComboStandardOfferings implements Serializable
{
    @SerializedName("AddOnId")
    private String AddOnId     ;
    @SerializedName("Quantity")
    private String Quantity    ;
    @SerializedName("Type")
    private String Type        ;

    public ComboStandardOfferings()
    {

    }

    /**
     * Stores the three strings as given; Quantity is not parsed, so a non-numeric value is kept as
     * is.
     */
    public ComboStandardOfferings(String addOnId, String quantity, String type) {
        AddOnId = addOnId;
        Quantity = quantity;
        Type = type;
    }

    public String getAddOnId() {
        return AddOnId;
    }

    public void setAddOnId(String addOnId) {
        AddOnId = addOnId;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
