/*
 * Shows the fullscreen layout and, on creation, builds and loads an interstitial ad whose events
 * go to a FullscreenAdListener given both this activity and the ad.
 */
package com.obvovik.gesturelauncher;

import android.app.Activity;
import android.os.Bundle;

import com.qq.e.ads.InterstitialAd;

public class FullscreenActivity extends Activity {

	/**
	 * 插页式广告
	 */
	private void loadInterstitialAd() {
		// 新建一个插页式广告
		InterstitialAd iad = new InterstitialAd(this, "YOUR_APP_ID", "YOUR_POSITION_ID");
		iad.setAdListener(new FullscreenAdListener(this, iad));
		// 加载一个广告
		iad.loadAd();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fullscreen);

		loadInterstitialAd();
	}

}
