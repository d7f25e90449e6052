/*
 * Groups a country's combo offers under its name, flag address and tag type, read by Gson into a
 * Serializable object that can carry the whole group, ComboDetails included.
 */
package com.app.vivobee1.Data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ComboModel  implements Serializable
{
    /**
     * The JSON key is "Country" although the field is CountryName; renaming the field keeps
     * parsing working, but changing the annotation breaks it.
     */
    @SerializedName("Country")
    String CountryName;
    @SerializedName("CountryFlagUrl")
    String CountryFlagUrl;
    @SerializedName("TagType")
    int TagType;

    public int getTagType() {
        return TagType;
    }

    public void setTagType(int tagType) {
        TagType = tagType;
    }

    @SerializedName("ComboDetails")
    ArrayList<ComboDetails> comboDetailsList;

    public ComboModel()
    {

    }

    /**
     * Takes the list before the tag type, unlike the field order, and stores the list without
     * copying it.
     */
    public ComboModel(String countryName, String countryFlagUrl, ArrayList<ComboDetails> comboDetailsList,int tagType) {
        CountryName = countryName;
        CountryFlagUrl = countryFlagUrl;
        this.comboDetailsList = comboDetailsList;
        TagType = tagType;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getCountryFlagUrl() {
        return CountryFlagUrl;
    }

    public void setCountryFlagUrl(String countryFlagUrl) {
        CountryFlagUrl = countryFlagUrl;
    }

    public ArrayList<ComboDetails> getComboDetailsList() {
        return comboDetailsList;
    }

    public void setComboDetailsList(ArrayList<ComboDetails> comboDetailsList) {
        this.comboDetailsList = comboDetailsList;
    }
}
