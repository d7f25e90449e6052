// Stand-in for the Mobvista ad SDK (com.mobvista.msdk): the ad network can't be had here. It shows
// no ad and reports "no fill" to the listeners the app sets, so the code after an ad runs.
package com.mobvista.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Reward video: never ready; load() answers onVideoLoadFail("no fill"), show() onShowFail. */
public class MVRewardVideoHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoListener listener;

    public MVRewardVideoHandler(Activity activity, String unitId) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return false;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoLoadFail("no fill");
                }
            }
        });
    }

    public void show(String rewardId) {
        show(rewardId, null);
    }

    public void show(String rewardId, String userId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onShowFail("no video loaded");
                }
            }
        });
    }
}
