/*
 * Gets one position fix from the network and GPS location providers and reports it through
 * LocationCallBack. requestLocation registers a listener on each enabled provider and starts a
 * 60-second timeout on a Handler. The first fix reports result 1 with longitude and latitude.
 * Having no provider, a thrown exception, the timeout, or both providers turning off reports 0, 0,
 * 0. bProcessing is shared by all these paths and blocks a second registration while a request is
 * open.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class LocationService {

    public LocationService(Context context, LocationCallBack callBack){
        this.context = context;
        this.callBack = callBack;
        this.bProcessing=false;
    }

    public void requestLocation(){

        // While a request is open, further calls do nothing until it succeeds, fails or is
        // stopped.
        if (!bProcessing)
        {
            registLocationListener(context);
        }
    }

    /**
     * Cancels the timeout and drops both listeners without calling back.
     */
    public void stopLocationService(){

        bProcessing = false;
        handler.removeMessages(HANDLER_GET_LOCATION);

        removeLocationListener(LocationManager.NETWORK_PROVIDER);
        removeLocationListener(LocationManager.GPS_PROVIDER);
    }

    private void registLocationListener(Context ctx){
        try{
            // Listeners left from an earlier request are removed first, so each provider has at
            // most one listener from this class.
            removeLocationListener(LocationManager.NETWORK_PROVIDER);
            removeLocationListener(LocationManager.GPS_PROVIDER);
            locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);

            isGprsEnabled = false;
            isNetworkEnabled = false;
            if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
                networkListner = new MyLocationListner();
                // The network provider asks for updates every 3 seconds and GPS every 5 seconds,
                // both with a minimum distance of 0 metres.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, networkListner);
                isNetworkEnabled = true;
            }
            if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                gpsListner = new MyLocationListner();
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, gpsListner);
                isGprsEnabled = true;
            }
            // With neither provider enabled the request fails at once; otherwise the 60 000 ms
            // timeout starts.
            if (!isNetworkEnabled && !isGprsEnabled) {
                getLocationFail();
            } else {
                bProcessing = true;
                handler.sendEmptyMessageDelayed(HANDLER_GET_LOCATION,60*1000);
            }
        } catch (SecurityException e) {
            e.printStackTrace();

            getLocationFail();
        } catch (Exception e) {
            e.printStackTrace();

            getLocationFail();
        }
    }

    /**
     * Unregisters and clears only the listener of the named provider, and only if one exists.
     */
    private void removeLocationListener(String provider){
        if(provider == null){
            return;
        }
        try{
            if(provider.equals(LocationManager.NETWORK_PROVIDER)
                    && networkListner != null && locationManager != null){
                locationManager.removeUpdates(networkListner);
                networkListner = null;
            }
            if(provider.equals(LocationManager.GPS_PROVIDER)
                    && gpsListner != null && locationManager != null){
                locationManager.removeUpdates(gpsListner);
                gpsListner = null;
            }
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reports failure to the callback, then clears the open state, the timeout and both listeners.
     */
    private void getLocationFail() {
        if(callBack !=null){
            callBack.getLocation(0, 0, 0);
        }
        bProcessing = false;
        handler.removeMessages(HANDLER_GET_LOCATION);
        removeLocationListener(LocationManager.NETWORK_PROVIDER);
        removeLocationListener(LocationManager.GPS_PROVIDER);
    }

    public interface LocationCallBack {
        /**
         * 获取坐标结果回调
         * @param result 0-获取坐标失败，1-获取坐标成功
         * @param longitude 经度值
         * @param latitude 纬度值
         */
        public void getLocation(int result, double longitude, double latitude);
    }

    private class MyLocationListner implements LocationListener{

        @Override
        public void onLocationChanged(Location location) {
            // Only the listener of the provider that gave this fix is removed.
            removeLocationListener(location.getProvider());
            if(callBack !=null){
                callBack.getLocation(1, location.getLongitude(), location.getLatitude());
            }

            handler.removeMessages(HANDLER_GET_LOCATION);
            bProcessing = false;
        }

        @Override
        public void onStatusChanged(final String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
            // The request fails only when both providers have turned off. If GPS turns off while
            // the network provider is still on, the request keeps waiting.
            removeLocationListener(provider);

            if(LocationManager.GPS_PROVIDER.equals(provider)){
                isGprsEnabled = false;
            }
            if(LocationManager.NETWORK_PROVIDER.equals(provider)){
                isNetworkEnabled = false;
            }

            if (!isGprsEnabled && !isNetworkEnabled) {
                if (callBack != null) {
                    callBack.getLocation(0, 0, 0);
                }
                bProcessing = false;
                handler.removeMessages(HANDLER_GET_LOCATION);
            }
        }
    }

    private MyLocationListner networkListner = null;
    private MyLocationListner gpsListner = null;
    private LocationManager locationManager = null;
    /**
     * Set by registLocationListener and cleared when the GPS provider turns off.
     */
    private boolean isGprsEnabled = false;
    private boolean isNetworkEnabled = false;
    /**
     * True from a successful registration until a fix, a failure or stopLocationService.
     */
    private boolean bProcessing = false;
    private Context context = null;
    private LocationCallBack callBack = null;

    private final int HANDLER_GET_LOCATION = 0;
    /**
     * This Handler is created with the no-argument constructor, so it uses the Looper of the
     * thread that creates the object. A delayed message on it is the 60-second timeout.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == HANDLER_GET_LOCATION) {
                getLocationFail();
            }
            return false;
        }
    });
}
