/*
 * Groups a location name with the list of shops found there. The no-argument constructor starts
 * with an empty name and an empty list.
 */
package com.app.vivobee1.Data;

import java.util.ArrayList;

public class ShopNearBy {
    String locationName =  "";
    ArrayList<ShopInfo> shopInfos = new ArrayList<>();

    public ShopNearBy () {

    }
    public ShopNearBy (String locationName, ArrayList<ShopInfo> shopInfos) {
        this.locationName = locationName;
        this.shopInfos = shopInfos;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public ArrayList<ShopInfo> getShopInfos() {
        return shopInfos;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getShopInfos.
     */
    public void setShopInfos(ArrayList<ShopInfo> shopInfos) {
        this.shopInfos = shopInfos;
    }
}
