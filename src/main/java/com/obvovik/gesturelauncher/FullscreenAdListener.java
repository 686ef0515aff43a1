/*
 * Runs a fullscreen activity around an interstitial ad. The ad is shown as a popup as soon as it
 * is received, and the activity finishes when the user backs out or loading fails.
 */
package com.obvovik.gesturelauncher;

import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdListener;

class FullscreenAdListener implements InterstitialAdListener {
	private final InterstitialAd ad;
	final FullscreenActivity activity;

	FullscreenAdListener(FullscreenActivity activity, InterstitialAd ad) {
		this.activity = activity;
		this.ad = ad;
	}

	@Override
	public void onAdReceive() {
		ad.showAsPopupWindown();
	}

	@Override
	public void onBack() {
		activity.finish();
	}

	@Override
	public void onFail() {
		activity.finish();
	}
}
