/*
 * Keeps one static weak reference to the activity most recently created or resumed, set from the
 * callbacks the application registers. getCurrentActivity is static, so code anywhere can read it
 * without holding a Context. The started, paused, stopped and save-state events leave the
 * reference as it is.
 */
package com.torvivan.utils.ads.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the activities' lifecycle so that ads and analytics can reach the activity in front.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so a finished activity is not kept alive here.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    /**
     * The activity now in front, or null when none is.
     */
    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Also set at create, so the activity can be reached during its own onCreate, before it
        // resumes.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the one held: if A is destroyed after B has
        // resumed, B stays.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
