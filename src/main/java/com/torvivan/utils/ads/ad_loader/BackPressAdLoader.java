/*
 * Wraps one activity so that a back press runs the interstitial show step and then finishes the
 * activity. finish is called whether or not an ad shows, so back always closes the screen.
 */
package com.torvivan.utils.ads.ad_loader;

import android.app.Activity;

/**
 * Closes a screen on back, showing an interstitial first when one is ready.
 */
public class BackPressAdLoader {

    private final Activity activity;

    private BackPressAdLoader(Activity activity) {
        this.activity = activity;
    }

    public static BackPressAdLoader create(Activity activity) {
        return new BackPressAdLoader(activity);
    }

    public void showOnBackPressed() {
        // Shows nothing when no network has an interstitial ready.
        InterstitialAdLoader.showNextInterstitial();
        activity.finish();
    }
}
