// Stand-in for the ad service's interstitial: it never fills, so it is never loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports no fill (error code 3) to the listener. */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(3);
        }
    }

    /**
     * Always false here, whereas the real ad reports true after a load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
