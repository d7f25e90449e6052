/*
 * Holds one nearby credit seller: name, status message, coordinates and distance, with plain
 * accessors and a formatter for the distance.
 */
package com.app.vivobee1.Data;

public class SellCreditPeople {

    private double Distance;
    private String StatusMessage;
    private String Name;
    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }


    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    private double Latitude;

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    private double Longitude;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
    /**
     * Formats with one decimal and a KM suffix; for example, 2.36 becomes "2.4KM". The decimal
     * separator follows the default locale.
     */
    public String getDistanceString(){
        return String.format("%.1fKM",getDistance());
    }
}
