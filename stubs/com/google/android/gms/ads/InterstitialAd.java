// Stand-in for the ad network's interstitial ad, not the real SDK: no ad network is rebuilt here.
// It never has an ad to show, so show() reports the ad closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public interface AdListener {
        void onAdClosed();
    }

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        adListener.onAdClosed();
    }
}
