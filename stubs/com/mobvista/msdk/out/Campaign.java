// Stand-in for the Mobvista ad SDK (com.mobvista.msdk): the ad network can't be had here. It shows
// no ad and reports "no fill" to the listeners the app sets, so the code after an ad runs.
package com.mobvista.msdk.out;

/** One served ad. The stand-in serves none, so no Campaign is ever made. */
public class Campaign {

    private String appName;
    private String imageUrl;

    public String getAppName() {
        return appName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
