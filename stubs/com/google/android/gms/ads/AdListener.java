/*
 * Stand-in for the ad listener of Google's ad service: the one event that the game hears.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * The real AdListener has more callbacks than this one.
     */
    public void onAdClosed() {
    }
}
