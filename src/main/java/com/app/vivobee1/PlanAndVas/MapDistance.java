package com.app.vivobee1.PlanAndVas;

import android.location.Location;

import java.util.Locale;

/**
 * Distance between two coordinates and its text for the store lists.
 */
public class MapDistance {
    private static MapDistance instance;

    public static MapDistance getInstance() {
        if (instance == null) {
            instance = new MapDistance();
        }
        return instance;
    }

    /**
     * Metres along the earth's surface from the first point to the second.
     */
    public double getLongDistance(double lon1, double lat1, double lon2, double lat2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0];
    }

    /**
     * Metres below 1 km ("850m"), else kilometres with one decimal ("1.5km").
     */
    public String trans(double distance) {
        if (distance < 1000) {
            return String.format(Locale.US, "%dm", Math.round(distance));
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }
}
