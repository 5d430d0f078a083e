/*
 * Sends analytics events through one lazily created FirebaseAnalytics instance. Each event name
 * gets the prefix "en_" and carries one string parameter. The Firebase call runs inside
 * AdsLogUtils.runNow, and a text line goes to AdsLogUtils after it. logEvent finds a context by
 * itself, while logEventWithContext uses the one it is given, and both share the cached instance.
 */
package com.torvivan.utils.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvivan.utils.AdsLogUtils;
import com.torvivan.utils.ads.lifecycle.ActivityTracker;
import com.torvivan.utils.content_provider.ContextInitializer;

public class FirebaseAnalyticsHelper {

    /**
     * Whichever log method creates it first fills this field for both.
     */
    private static volatile FirebaseAnalytics instance;

    /**
     * Prefers the tracked activity, then the provider context. With neither it returns null and
     * tries again on the next call.
     */
    private static FirebaseAnalytics getInstance() {
        if (instance == null) {

            Context context = null;

            if(ActivityTracker.getCurrentActivity() != null)
                context = ActivityTracker.getCurrentActivity();
            else if(ContextInitializer.getProviderContext() != null)
                context = ContextInitializer.getProviderContext();

            if(context != null)
                instance = FirebaseAnalytics.getInstance(context);
        }
        return instance;
    }

    private static Bundle createBundle(String name, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(name, value);
        return bundle;
    }

    public static void logEventWithContext(Context context, String eventName, String paramName, String paramValue) {
        AdsLogUtils.runNow(() -> {
            // A context passed in here seeds the cache that logEvent also uses.
            if (instance == null) instance = FirebaseAnalytics.getInstance(context);
            // For example, "banner_shown" is logged as "en_banner_shown".
            instance.logEvent("en_" + eventName, createBundle(paramName, paramValue));
        });
        AdsLogUtils.log("FirebaseAnalytics: Event = " + eventName + ", Parameter = " + paramName + ", Value = " + paramValue);
    }

    public static void logEvent(String eventName, String paramName, String paramValue) {
        AdsLogUtils.runNow(() -> {
            FirebaseAnalytics firebaseAnalytics = getInstance();
            // With no context found yet, the event is dropped from Firebase, but the text log line
            // below is still written.
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("en_" + eventName, createBundle(paramName, paramValue));
            }
        });
        AdsLogUtils.log("FirebaseAnalytics: Event = " + eventName + ", Parameter = " + paramName + ", Value = " + paramValue);
    }
}
