// Stand-in for the Google Mobile Ads SDK's reward, handed to onRewarded; see README.md.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
