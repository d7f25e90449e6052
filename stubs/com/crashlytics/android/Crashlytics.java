// Stand-in for Crashlytics (com.crashlytics.android): crash reporting can't be had here. The kit
// the app hands to Fabric.with; it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
