package com.app.vivobee1;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.PlanAndVas.LocationService;

import java.util.Collections;
import java.util.List;

/**
 * Base of the screens that need the user's position. Subclasses ask with
 * requestLastKnownLocation and get the answer in onLocationUpdate: the newest known fix, else a
 * fresh one from LocationService, else null when none can be had (no permission, location off).
 */
public class GPSActivity extends BasicActivity {
    private static final int REQUEST_LOCATION_PERMISSIONS = 1001;
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private LocationService locationService;
    private boolean isPermissionsAsked;

    public boolean isPermissionsGranted() {
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public boolean isPermissionsEnabled() {
        return isPermissionsGranted();
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, REQUEST_LOCATION_PERMISSIONS);
    }

    /**
     * True when the permission is already there. Otherwise false, and the first call of this
     * screen asks for it: the screen resumes when the system dialog closes, and asking on every
     * resume would bring the dialog back at once.
     */
    public boolean mayRequestLocation() {
        if (isPermissionsGranted()) {
            return true;
        }
        if (!isPermissionsAsked) {
            isPermissionsAsked = true;
            requestPermissions();
        }
        return false;
    }

    /**
     * A null provider looks at every enabled provider.
     */
    public void requestLastKnownLocation(String provider) {
        Location lastKnown = null;
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = provider != null ? Collections.singletonList(provider) : locationManager.getProviders(true);
            for (String p : providers) {
                Location location = locationManager.getLastKnownLocation(p);
                if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                    lastKnown = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        if (lastKnown != null) {
            onLocationUpdate(lastKnown);
            return;
        }

        // Nothing known yet: wait for a fresh fix, or its failure.
        if (locationService == null) {
            locationService = new LocationService(this, new LocationService.LocationCallBack() {
                @Override
                public void getLocation(int result, double longitude, double latitude) {
                    Location location = null;
                    if (result == 1) {
                        location = new Location(LocationManager.NETWORK_PROVIDER);
                        location.setLongitude(longitude);
                        location.setLatitude(latitude);
                    }
                    onLocationUpdate(location);
                }
            });
        }
        locationService.requestLocation();
    }

    public void onLocationUpdate(Location location) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationService != null) {
            locationService.stopLocationService();
        }
    }
}
