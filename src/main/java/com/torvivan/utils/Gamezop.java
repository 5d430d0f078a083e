/*
 * Opens a games web page, preferring a Custom Tab with a tinted toolbar and sharing enabled. It
 * falls back to a plain ACTION_VIEW intent started from the tracked current activity. The page
 * address lives in static volatile fields that loadRemoteUrls may replace from Firebase Remote
 * Config, so that call must come before launch for the new address to take effect. customTabOpened
 * is shared state: launch sets it true half a second after a successful launch and false when the
 * tab fails.
 */
package com.torvivan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torvivan.utils.ads.lifecycle.ActivityTracker;
import com.torvivan.utils.analytics.FirebaseAnalyticsHelper;

public class Gamezop {

    private static volatile String url = "https://games.example/";
    private static volatile String defaultUrl = "https://games.example/";
    public static boolean customTabOpened = false;

    /**
     * Every launch path, both the tab and the browser fallback, reads defaultUrl here.
     */
    private static Uri getTargetUri() {
        return Uri.parse(defaultUrl);
    }


    private static void openFallbackBrowser() {
        // runSafely turns any failure while opening the browser, for example a null current
        // activity, into a log call instead of an exception.
        AdsLogUtils.runSafely(Gamezop::openExternalBrowser);
    }

    private static void openExternalBrowser() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(getTargetUri());
        Activity activity = ActivityTracker.getCurrentActivity();
        activity.startActivity(intent);
        FirebaseAnalyticsHelper.logEvent(
                "gamezop",
                "action",
                "Gamezop"
        );
    }

    private static CustomTabsSession customTabsSession;

    public static void launch(Context context) {
        if (canUseCustomTabs()) {
            try {
                CustomTabsIntent.Builder builder;
                // Reuses a session when one has been set, and otherwise builds a builder without
                // one.
                if (customTabsSession != null) {
                    builder = new CustomTabsIntent.Builder(customTabsSession);
                } else {
                    builder = new CustomTabsIntent.Builder();
                }
                CustomTabColorSchemeParams params = new CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(Color.parseColor("#2A2A72"))
                        .setNavigationBarColor(Color.parseColor("#2A2A72"))
                        .build();
                builder.setDefaultColorSchemeParams(params);
                builder.setShareState(CustomTabsIntent.SHARE_STATE_ON);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(context, getTargetUri());
                // Handler() binds to the calling thread's Looper, so launch must run on a thread
                // with a Looper such as the main thread; the flag flips 500 ms later.
                new Handler().postDelayed(() -> customTabOpened = true, 500L);
                FirebaseAnalyticsHelper.logEvent(
                        "gamezop",
                        "action",
                        "Gamezop"
                );
            } catch (Exception ex) {
                // Any exception while building or launching the tab clears the flag and takes the
                // browser fallback.
                customTabOpened = false;
                openFallbackBrowser();
            }
        } else {
            openFallbackBrowser();
        }
    }

    private static boolean canUseCustomTabs() {
        // Always true, so the fallback runs only when the Custom Tab launch throws.
        return true;
    }

    public static void loadRemoteUrls(Context context) {
        // getString returns values already activated in Remote Config and does not fetch; a
        // missing key gives an empty string, which leaves the current address unchanged.
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

        String fetchedDefault = config.getString("MullaStoriesTamil_gamezop_url");
        // Both values come from the same key, so url and defaultUrl end up equal after a non-empty
        // result.
        String fetchedPrimary = config.getString("MullaStoriesTamil_gamezop_url");

        if (!fetchedPrimary.isEmpty()) {
            url = fetchedPrimary;
        }

        if (!fetchedDefault.isEmpty()) {
            defaultUrl = fetchedDefault;
        }
    }
}
