/*
 * Helpers shared by the ad tests. They set whether Unity loads fill, move the main looper forward
 * by whole answer rounds of UnityAds.LATENCY_MS, and count shows from the log that the app's show
 * listener writes.
 */
package com.torvivan.mullastories;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.ads.UnityAds;

import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Lets the Unity stand-in answer the loads that the app starts, filled or not. */
public final class UnityAdsTestSupport {

    /** Waits out the stand-in's answers to start-up (init, then the loads). */
    public static void settleStartLoads(boolean fill) {
        UnityAds.setLoadsFail(!fill);
        waitForAnswers(2);
    }

    public static void waitForAnswers(int rounds) {
        // The wait is rounds times LATENCY_MS: 2 rounds wait twice the latency in looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(rounds * UnityAds.LATENCY_MS));
    }

    /** How many interstitials the app has shown, as its show listener logs them. */
    public static long interstitialsShown() {
        // Counts log lines under the tag that start with onUnityAdsShowStart, so the total grows
        // with each show in a test.
        return ShadowLog.getLogsForTag("UnityAdsExample").stream()
                .filter(item -> item.msg.startsWith("onUnityAdsShowStart")).count();
    }
}
