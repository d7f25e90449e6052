/*
 * Holds one combo offer as read from JSON through Gson, with each field bound to its key by
 * @SerializedName. It implements Serializable, so a whole offer, including its lists of
 * ComboProductOfferings and ComboStandardOfferings, can be passed as one serialized value. Most
 * accessors read or write a field unchanged; getIDDCalls and getAmount instead shape their values
 * for display on the way out. Gson fills the object through the empty constructor, while the long
 * constructor builds an offer by hand without the two offer lists.
 */
package com.app.vivobee1.Data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ComboDetails implements Serializable
{
    @SerializedName("ID")
    int ID;
    @SerializedName("Title")
    String Title;
    @SerializedName("Data")
    String Data;
    @SerializedName("LocalCalls")
    String LocalCalls;
    @SerializedName("LocalSMS")
    String LocalSMS;
    @SerializedName("IDDCalls")
    String IDDCalls;
    @SerializedName("IDDMinutes")
    String IDDMinutes;
    /**
     * Kept as a double; getAmount turns it into a two-decimal string, so the getter and setter
     * types differ.
     */
    @SerializedName("Amount")
    double Amount;
    @SerializedName("ExpiryDays")
    String ExpiryDays;
    @SerializedName("Country")
    String Country;
    @SerializedName("CountryFlag")
    String CountryFlag;
    @SerializedName("ComboType")
    int ComboType;
    @SerializedName("TagType")
    int TagType;

    @SerializedName("BeeComboTagType")
    int BeeComboTagType;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this offer; it is
     * null when the JSON had no ProductOffers key or the long constructor was used.
     */
    public ArrayList<ComboProductOfferings> getProductOffers() {
        return ProductOffers;
    }

    public void setProductOffers(ArrayList<ComboProductOfferings> productOffers) {
        ProductOffers = productOffers;
    }

    public ArrayList<ComboStandardOfferings> getStandardOffers() {
        return StandardOffers;
    }

    public void setStandardOffers(ArrayList<ComboStandardOfferings> standardOffers) {
        StandardOffers = standardOffers;
    }

    public int getBeeComboTagType() {
        return BeeComboTagType;
    }

    public void setBeeComboTagType(int beeComboTagType) {
        BeeComboTagType = beeComboTagType;
    }

    /**
     * Declared private, unlike the other fields, so code elsewhere in the package reaches it only
     * through the accessors above.
     */
    @SerializedName("ProductOffers")
    private ArrayList<ComboProductOfferings> ProductOffers;

    @SerializedName("StandardOffers")
    private ArrayList<ComboStandardOfferings> StandardOffers;

    /**
     * Leaves every field at its Java default (0, 0.0 or null), so Gson can create the object and
     * then set only the keys present in the JSON.
     */
    public ComboDetails()
    {

    }

    /**
     * Sets every scalar field in one call but leaves ProductOffers and StandardOffers null, so
     * they must be set through their setters before use.
     */
    public ComboDetails(int ID, String title, String data, String localCalls, String localSMS, String IDDCalls, String IDDMinutes, double amount, String expiryDays, String country, String countryFlag, int comboType, int tagType, int beeComboTagType) {
        this.ID = ID;
        Title = title;
        Data = data;
        LocalCalls = localCalls;
        LocalSMS = localSMS;
        this.IDDCalls = IDDCalls;
        this.IDDMinutes = IDDMinutes;
        Amount = amount;
        ExpiryDays = expiryDays;
        Country = country;
        CountryFlag = countryFlag;
        ComboType = comboType;
        TagType = tagType;
        BeeComboTagType = beeComboTagType;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getIDDMinutes() {
        return IDDMinutes;
    }

    public void setIDDMinutes(String IDDMinutes) {
        this.IDDMinutes = IDDMinutes;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getCountryFlag() {
        return CountryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        CountryFlag = countryFlag;
    }

    public int getComboType() {
        return ComboType;
    }

    public void setComboType(int comboType) {
        ComboType = comboType;
    }

    public int getTagType() {
        return TagType;
    }

    public void setTagType(int tagType) {
        TagType = tagType;
    }

    public String getExpiryDays() {
        return ExpiryDays;
    }

    public void setExpiryDays(String expiryDays) {
        ExpiryDays = expiryDays;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getLocalCalls() {
        return LocalCalls;
    }

    public void setLocalCalls(String localCalls) {
        LocalCalls = localCalls;
    }

    public String getLocalSMS() {
        return LocalSMS;
    }

    public void setLocalSMS(String localSMS) {
        LocalSMS = localSMS;
    }

    /**
     * An empty value comes back unchanged. Anything else gets a trailing star, for example "100
     * mins" becomes "100 mins*". A null value comes back as null. Passing
     * the result back to setIDDCalls stores the star, and the next read adds another.
     */
    public String getIDDCalls() {
        if(IDDCalls == null || IDDCalls.equalsIgnoreCase("")){
            return IDDCalls;
        }else {
            return IDDCalls + "*";
        }
    }

    public void setIDDCalls(String IDDCalls) {
        this.IDDCalls = IDDCalls;
    }

    /**
     * Formats Amount with two decimals in the default locale: 12.5 gives "12.50" and 9.999 rounds
     * to "10.00", while a locale with a comma separator gives "12,50".
     */
    public String getAmount() {
        return String.format("%.2f",Amount);
    }

    public void setAmount(double amount) {
        Amount = amount;
    }
}
