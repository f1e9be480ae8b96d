// Stand-in for the Google Mobile Ads RewardItem: the reward handed to onRewarded; callers read nothing from it.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
