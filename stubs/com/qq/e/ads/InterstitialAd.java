package com.qq.e.ads;

import android.app.Activity;

/**
 * Stand-in for the GDT interstitial: no ad server exists here, so every load reports onFail().
 */
public class InterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Activity activity, String appId, String positionId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onFail();
        }
    }

    public void showAsPopupWindown() {
    }
}
