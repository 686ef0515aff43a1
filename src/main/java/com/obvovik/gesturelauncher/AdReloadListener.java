package com.obvovik.gesturelauncher;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Keeps the model's interstitial ad loaded. Whenever a shown ad is closed or a load fails, a fresh
 * request with default settings goes out at once, so the next show finds an ad loading or ready.
 */
class AdReloadListener extends AdListener {
    final GestureModel model;

    AdReloadListener(GestureModel model) {
        this.model = model;
    }

    @Override
    public void onAdClosed() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        model.interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A failure triggers another request right away, with no retry count or delay.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        model.interstitialAd.loadAd(adRequest);
    }
}
