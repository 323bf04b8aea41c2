// Stand-in for the ad service's banner: an empty view that never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports no fill (error code 3) to the listener. */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            // Fires synchronously inside loadAd, whereas the real SDK reports later.
            adListener.onAdFailedToLoad(3);
        }
    }
}
