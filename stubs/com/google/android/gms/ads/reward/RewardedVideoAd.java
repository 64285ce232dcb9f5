// Stand-in for the Google Mobile Ads SDK's rewarded video: a load makes it ready at once, and
// showing a ready ad plays it through to its reward and close. No video is fetched or shown; see
// README.md.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private RewardedVideoAdListener listener;
	private boolean loaded = false;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest adRequest) {
		loaded = true;
		listener.onRewardedVideoAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** A ready ad can be shown once; it is no longer loaded afterwards. */
	public void show() {
		if (!loaded)
			return;

		loaded = false;
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewarded(new RewardItem());
		listener.onRewardedVideoAdClosed();
	}

	public void destroy(Context context) {
		listener = null;
		loaded = false;
	}
}
