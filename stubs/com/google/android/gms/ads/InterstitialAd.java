/*
 * Stand-in for the interstitial ad of Google's ad service, which is not rebuilt here. Loading
 * fetches nothing and makes the ad ready at once; showing it draws nothing and closes it at once,
 * telling the listener as a closed ad would.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded = false;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This takes no AdRequest, unlike the real loadAd(AdRequest).
     */
    public void loadAd() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
