/*
 * Formats ad lifecycle messages and routes them through log. logSdkInitialised also sends an
 * analytics event, which does not depend on logging. log wraps its Log.d call in a Runnable handed
 * to dispatch, so dispatch alone decides whether anything reaches Logcat. The remaining helpers
 * tear down a banner and run code with or without catching its exceptions.
 */
package com.torvivan.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.InMobiBanner;
import com.torvivan.mullastories.R;
import com.torvivan.utils.analytics.FirebaseAnalyticsHelper;

public class AdsLogUtils {

    public static void logSdkInitialised(String name) {
        AdsLogUtils.log(String.format("Ads: %s Ads SDK Initialised successfully", name));
        FirebaseAnalyticsHelper.logEvent(
                "ads_initializer",
                "network_name",
                name
        );
    }

    public static void logInterstitialFailed(String adName) {
        AdsLogUtils.log(String.format("Ads: %s Interstitial failed to load", adName));
    }

    public static void logInterstitialLoaded(String adName) {
        AdsLogUtils.log(String.format("Ads: %s Interstitial loaded", adName));
    }

    public static void logBannerFailed(String name, Object error) {
        AdsLogUtils.log(String.format("Ads: %1s Banner failed to load, Error: %2s", name, error));
    }

    public static void logBannerLoaded(String name) {
        AdsLogUtils.log(String.format("Ads: %s Banner loaded", name));
    }

    public static void logInterstitialFailedWithError(String adName, Object error) {
        AdsLogUtils.log(String.format("Ads: %1s Interstitial failed to load, Error: %2s", adName, error));
    }


    public static void disposeBannerAds(View view) {
        // The given view must contain a banner_holder; the holder's first child, if any, is
        // treated as the ad.
        ViewGroup bannerHolder = view.findViewById(R.id.banner_holder);
        if (bannerHolder.getChildAt(0) != null) {
            View adView = bannerHolder.getChildAt(0);
            // InMobi banners are destroyed before removal; other ad views are only removed from
            // the holder.
            if (adView instanceof InMobiBanner) {
                AdsLogUtils.log("disposeAdsInAView#disposed");
                ((InMobiBanner) adView).destroy();
            }
            bannerHolder.removeAllViews();
        }
    }


    // Utility Tools
    public static void runSafely(Runnable runnable) {
        // Any Exception is caught and only its message is passed to log, so the caller carries on;
        // Errors still propagate.
        try {
            runnable.run();
        } catch (Exception e) {
            AdsLogUtils.log("TryCatch Error: " + e.getMessage());
        }
    }

    /**
     * Runs on the calling thread with no catching, unlike runSafely.
     */
    public static void runNow(Runnable runnable) {
        runnable.run();
    }

    // Logging is disabled: the runnable is never executed.
    public static void dispatch(Runnable runnable) {
    }

    public static void log(Object msg) {
        AdsLogUtils.dispatch(() -> {
            // Inside the runnable, a null message is replaced by fixed text instead of calling
            // toString on null.
            if (msg != null) {
                Log.d("KidsApp", msg.toString());
            } else {
                Log.d("KidsApp", "Message object was null");
            }
        });
    }
}
