// Stand-in for the Mobvista ad SDK (com.mobvista.msdk): the ad network can't be had here. It shows
// no ad and reports "no fill" to the listeners the app sets, so the code after an ad runs.
package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** Native ads: every load() answers onAdLoadError("no fill") on the main thread, unless released. */
public class MvNativeHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeListener.NativeAdListener adListener;
    private NativeListener.NativeTrackingListener trackingListener;
    private boolean released;

    public MvNativeHandler(Map<String, Object> properties, Context context) {
    }

    /** A modifiable map holding the unit id; callers add their own keys (e.g. "ad_num"). */
    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && adListener != null) {
                    adListener.onAdLoadError("no fill");
                }
            }
        });
    }

    /** Clicks on the view would open the campaign; with no campaign served there is nothing to track. */
    public void registerView(View view, Campaign campaign) {
    }

    public void release() {
        released = true;
        adListener = null;
        trackingListener = null;
    }
}
