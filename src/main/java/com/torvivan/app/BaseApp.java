/*
 * Runs once per process, before any activity exists: it registers the tracker first so every later
 * activity is recorded, then calls UnityAdsHelper.init with the application.
 */
package com.torvivan.app;

import android.app.Application;

import com.torvivan.utils.ads.lifecycle.ActivityTracker;
import com.torvivan.utils.ads.networks.unity.UnityAdsHelper;

/**
 * The application: tracks the activity in front and sets Unity ads going at start.
 */
public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        UnityAdsHelper.init(this);
    }
}
