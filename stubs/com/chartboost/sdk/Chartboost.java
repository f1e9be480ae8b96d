// Stand-in for the Chartboost SDK: no ad server, so no interstitial ever appears; lifecycle calls do nothing.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void showInterstitial(String location) {
    }

    /** Answers whether an ad on screen took the back press; none ever does. */
    public static boolean onBackPressed() {
        return false;
    }
}
