// Stand-in for the Google Mobile Ads entry point: no ad server; initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }

    /** The one rewarded video ad of the app, as in the SDK. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }
}
