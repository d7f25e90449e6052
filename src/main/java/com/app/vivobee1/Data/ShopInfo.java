/*
 * Gson-mapped record for a shop: ID, name, address, coordinates, distance, a current-location flag
 * and the ServiceAvailable integer. Static service constants sit alongside it.
 */
package com.app.vivobee1.Data;

import com.google.gson.annotations.SerializedName;

public class ShopInfo {
    public static String SERVICE_TYPE="serviceType";
    public static int SERVICE_TOPUP = 1;
    public static int SERVICE_MEMBERSHIP = 1 << 1;
    public static int SERVICE_MPOS = 1 << 1;
    public static int SERVICE_ELOAD = 3;
    public static int SERVICE_SIMCARD = 4;
    /**
     * The constants combine with bitwise OR: 3 | 4 gives 7 here, and ALL below gives 1 | 2 | 3 =
     * 3.
     */
    public static int SERVICE_ALL= SERVICE_ELOAD | SERVICE_SIMCARD;
    public static int ALL= SERVICE_TOPUP | SERVICE_MEMBERSHIP | SERVICE_ELOAD;

    @SerializedName("ServiceAvailable")
    public int sevices;
    @SerializedName("ShopID")
    public int id;
    @SerializedName("ShopName")
    public String name;
    @SerializedName("Latitude")
    public double lat;
    @SerializedName("Longitude")
    public double lon;
    @SerializedName("IsCurrentLocation")
    public boolean IsCurrentLocation;
    @SerializedName("ShopAddress")
    public String address;
    @SerializedName("Distance")
    public double distance;

    public boolean isCurrentLocation() {
        return IsCurrentLocation;
    }

    /**
     * Returns the raw distance boxed as a Double. No formatting is applied.
     */
    public Double getDistanceString() {
        return distance;
    }
}
