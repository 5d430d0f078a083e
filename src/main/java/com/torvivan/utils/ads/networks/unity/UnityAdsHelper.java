/*
 * Wraps the Unity Ads SDK for an interstitial placement and a banner placement. init starts the
 * SDK, and success then requests both placements through the shared loadListener. That listener
 * sets the static interstitialLoaded flag, which isInterstitialLoaded reads, and after each shown
 * ad showListener requests a new interstitial through it. Banners are built per container and fill
 * it from their own callbacks; failed banners, and failed loads from loadInterstitial, hand off to
 * the fallback loaders with AdNetwork.Unity as the network that failed.
 */
package com.torvivan.utils.ads.networks.unity;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.torvivan.app.BaseApp;
import com.torvivan.utils.AdsLogUtils;
import com.torvivan.utils.ads.ad_loader.BannerAdLoader;
import com.torvivan.utils.ads.ad_loader.InterstitialAdLoader;
import com.torvivan.utils.ads.constants.AdNetwork;
import com.torvivan.utils.ads.lifecycle.ActivityTracker;
import com.torvivan.utils.analytics.FirebaseAnalyticsHelper;

public class UnityAdsHelper {

    /**
     * Kept as an int: 1 once the shared listener reports "Interstitial_Android" loaded, 0 after
     * any load failure reported to that listener.
     */
    private static int interstitialLoaded = 0;

    /**
     * Shared by SDK start-up, the retry on failure and the reload after each shown ad, so all of
     * these update the same flag.
     */
    private static IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            // The "Banner" placement is loaded with this listener too, and is no interstitial.
            if (placementId.equals("Interstitial_Android")) interstitialLoaded = 1;
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            // Any failure reaching this listener clears the flag, even one for the "Banner"
            // placement, and at once asks for the interstitial again through this same listener.
            interstitialLoaded = 0;
            UnityAds.load("Interstitial_Android",loadListener);
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
        }
    };

    private static IUnityAdsShowListener showListener = new IUnityAdsShowListener() {

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            // Requests the next interstitial through the shared listener, which sets the flag
            // again once it loads.
            UnityAds.load("Interstitial_Android",loadListener);
            Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
        }
    };

    /**
     * Returns the banner without loading it, so callers must call load(). A loaded banner replaces
     * the container's children; a failed one leaves the container empty and passes it to the
     * fallback loader.
     */
    private static BannerView createBannerView(final ViewGroup bannerContainer) {
        Activity activity = ActivityTracker.getCurrentActivity();
        // When no activity is tracked, the container's context is cast to Activity, so a
        // non-activity context throws ClassCastException here.
        if (activity == null) activity = (Activity) bannerContainer.getContext();

        BannerView bannerView = new BannerView(activity, "Banner", new UnityBannerSize(320, 50));
        // Set the listener for banner events
        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
                // Clears earlier content so the container holds only this banner.
                bannerContainer.removeAllViews();
                bannerContainer.addView(bannerAdView);
                AdsLogUtils.logBannerLoaded("Unity");
                FirebaseAnalyticsHelper.logEvent("banner_shown","network_name", "Unity (" + bannerContainer.getContext().getClass().getSimpleName() + ")");
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo info) {
                bannerContainer.removeAllViews();
                AdsLogUtils.logBannerFailed("Unity",info.errorMessage);
                BannerAdLoader.loadFallbackBanner(AdNetwork.Unity, bannerContainer);
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {}

            @Override
            public void onBannerLeftApplication(BannerView bannerAdView) {}
        });

        return bannerView;
    }

    private static void initializeUnityAds(BaseApp app) {
        // Both outcomes arrive asynchronously through this listener. Only success loads the
        // placements.
        UnityAds.initialize(app, "YOUR_UNITY_GAME_ID", new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                AdsLogUtils.logSdkInitialised("Unity");
                UnityAds.load("Interstitial_Android",loadListener);
                UnityAds.load("Banner",loadListener);
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                AdsLogUtils.log("Ads: Unity Failed to Initialise, InitError: " + error.name() + ", String: " + message);
            }
        });
    }



    /**
     * synchronized only keeps calls from overlapping; every call passes on to UnityAds.initialize.
     */
    public static synchronized void init(BaseApp app) {
        initializeUnityAds(app);
    }

    /**
     * True only after the shared listener has seen the interstitial load, with no failure reported
     * to it since.
     */
    public static boolean isInterstitialLoaded() {
        return interstitialLoaded  == 1;
    }

    /**
     * Uses its own listener, so this load logs its result and, on failure, starts the fallback
     * interstitial, but leaves interstitialLoaded as it was.
     */
    public static void loadInterstitial() {
        UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                AdsLogUtils.logInterstitialLoaded("Unity");
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                AdsLogUtils.logInterstitialFailed("Unity");
                InterstitialAdLoader.loadFallbackInterstitial(AdNetwork.Unity);
            }
        });
    }

    public static void loadBanner(ViewGroup bannerContainer) {
        // The container changes only later, when the banner's listener reports a result.
        createBannerView(bannerContainer).load();
        AdsLogUtils.log("Ads: Loading Fallback i am here to load");
    }

    public static void showInterstitial() {
        // Shows in the activity ActivityTracker holds now; show results go to showListener.
        UnityAds.show(ActivityTracker.getCurrentActivity(), "Interstitial_Android", new UnityAdsShowOptions(),showListener);
    }
}
