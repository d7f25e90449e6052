/*
 * Maps one place record from JSON through Gson, where each @SerializedName pins the uppercase JSON
 * key its field is filled from. Renaming a Java field therefore does not change which key it
 * reads, but changing an annotation does. Every value, including latitude, longitude and postal
 * code, is kept as a String, so numeric or map use needs parsing. Keys missing from the JSON leave
 * the matching field null.
 */
package com.app.vivobee1.Data;

import com.google.gson.annotations.SerializedName;

public class PlacesModel {

    @SerializedName("ADDRESS")
    String ADDRESS;
    @SerializedName("BUILDING")
    String BUILDING;
    @SerializedName("ROAD_NAME")
    String ROAD_NAME;
    @SerializedName("BLK_NO")
    String BLK_NO;
    @SerializedName("POSTAL")
    String POSTAL;
    @SerializedName("SEARCHVAL")
    String SEARCHVAL;
    /**
     * Coordinates arrive as text and must be parsed, for example with Double.parseDouble, before
     * they are used as numbers; a null or non-numeric value makes that parse throw.
     */
    @SerializedName("LATITUDE")
    String LATITUDE;
    @SerializedName("LONGITUDE")
    String LONGITUDE;

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getBUILDING() {
        return BUILDING;
    }

    public void setBUILDING(String BUILDING) {
        this.BUILDING = BUILDING;
    }

    public String getROAD_NAME() {
        return ROAD_NAME;
    }

    public void setROAD_NAME(String ROAD_NAME) {
        this.ROAD_NAME = ROAD_NAME;
    }

    public String getBLK_NO() {
        return BLK_NO;
    }

    public void setBLK_NO(String BLK_NO) {
        this.BLK_NO = BLK_NO;
    }

    public String getPOSTAL() {
        return POSTAL;
    }

    public void setPOSTAL(String POSTAL) {
        this.POSTAL = POSTAL;
    }

    public String getSEARCHVAL() {
        return SEARCHVAL;
    }

    public void setSEARCHVAL(String SEARCHVAL) {
        this.SEARCHVAL = SEARCHVAL;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }
}
