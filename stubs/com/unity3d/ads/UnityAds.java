// Stand-in for the Unity Ads SDK, which is not served here: a network that always has an ad to
// give. Callbacks arrive on the main thread after a short delay, as the SDK's do; only a test's
// own call to setLoadsFail makes loads fail.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { INVALID_ARGUMENT }

    public enum UnityAdsShowCompletionState { COMPLETED }

    /** How long the stand-in takes to answer, like a network round trip. */
    public static final long LATENCY_MS = 100;

    private static volatile boolean loadsFail = false;

    /** For tests only: makes every following load fail until called again with false. */
    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    public static boolean loadsFail() {
        return loadsFail;
    }

    public static void later(Runnable callback) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, LATENCY_MS);
    }

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        // Initialisation always succeeds here and gameId is ignored, while the SDK can report
        // onInitializationFailed.
        later(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        later(() -> {
            if (loadsFail) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill");
            } else {
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    /**
     * No ad is shown here: the start and completion callbacks fire back to back, the options are
     * ignored and no click is ever reported, unlike the SDK, which plays the ad in its own screen.
     */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        later(() -> {
            if (activity == null) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.INVALID_ARGUMENT, "Activity is null");
                return;
            }
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }
}
