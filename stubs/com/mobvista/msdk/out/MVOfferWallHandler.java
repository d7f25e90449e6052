// Stand-in for the Mobvista ad SDK (com.mobvista.msdk): the ad network can't be had here. It shows
// no ad and reports "no fill" to the listeners the app sets, so the code after an ad runs.
package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/** Offer wall: load() answers onOfferWallLoadFail("no fill"), show() onOfferWallShowFail. */
public class MVOfferWallHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OfferWallListener listener;

    public MVOfferWallHandler(Context context, Map<String, Object> properties) {
    }

    public void setOfferWallListener(OfferWallListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOfferWallLoadFail("no fill");
                }
            }
        });
    }

    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOfferWallShowFail("no offer wall loaded");
                }
            }
        });
    }
}
