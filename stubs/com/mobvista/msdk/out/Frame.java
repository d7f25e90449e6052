// Stand-in for the Mobvista ad SDK (com.mobvista.msdk): the ad network can't be had here. It shows
// no ad and reports "no fill" to the listeners the app sets, so the code after an ad runs.
package com.mobvista.msdk.out;

/** A group of served ads. The stand-in serves none. */
public class Frame {
}
