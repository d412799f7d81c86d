// Stand-in for the ad network's interstitial ad, not the real SDK: no ad network is rebuilt here.
// It never loads an ad, so it is never loaded and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public interface AdListener {
        void onAdClosed();
    }

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Always false, unlike the real SDK after an ad loads, so showInterstitialAd acts at once.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
