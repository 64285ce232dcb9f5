// Stand-in for the Google Mobile Ads SDK's ad request; see README.md.
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {
	/** No device here is registered as an ads test device. */
	public boolean isTestDevice(Context context) {
		return false;
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
