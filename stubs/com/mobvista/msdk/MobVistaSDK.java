// Stand-in for the Mobvista ad SDK (com.mobvista.msdk): the ad network can't be had here. It shows
// no ad and reports "no fill" to the listeners the app sets, so the code after an ad runs.
package com.mobvista.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Takes the app id/key and preload requests; there is no ad network to ask. */
public class MobVistaSDK {

    public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** No network to connect to. */
    public void init(Map<String, String> configuration, Context context) {
    }

    /** Nothing to preload: no ad is ever served. */
    public void preload(Map<String, Object> params) {
    }
}
