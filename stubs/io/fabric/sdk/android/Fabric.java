// Stand-in for Fabric (io.fabric.sdk.android): crash reporting can't be had here. Starting the
// kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
