/*
 * Tests the Firebase-facing services under Robolectric. Push data goes through a started
 * FirebasePushService as a messaging event intent, and a notification's tap is followed through
 * its PendingIntent to the launched activity. It also checks the analytics event prefix,
 * ContextInitializer's context and executor, and Gamezop's launch paths with remote config.
 */
package com.torvivan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torvivan.mullastories.RecipeList_Activity;
import com.torvivan.utils.analytics.FirebaseAnalyticsHelper;
import com.torvivan.utils.content_provider.ContextInitializer;
import com.torvivan.utils.push_service.FirebasePushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private static void deliver(Intent message) {
        // The messaging event action makes the service treat the intent as an incoming message,
        // and startCommand delivers it once.
        Robolectric.buildService(FirebasePushService.class, message.setAction(FirebaseMessagingService.ACTION_MESSAGING_EVENT))
                .create().startCommand(0, 1);
    }

    @Test
    public void pushMessagePostsANotificationWhoseTapOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // A message with only a data field posts no notification.
        deliver(new Intent().putExtra("score", "1"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        deliver(new Intent().putExtra(RemoteMessage.KEY_TITLE, "New story").putExtra(RemoteMessage.KEY_BODY, "Read it now"));
        // Looked up by the id the service posts under, then checked for channel, title and body.
        Notification posted = shadowOf(notifications).getNotification(4896);
        assertEquals("121212", posted.getChannelId());
        assertEquals("New story", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read it now", posted.extras.getString(Notification.EXTRA_TEXT));

        // Sending the content intent and idling follows the tap path, which must end at
        // RecipeList_Activity.
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeList_Activity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void analyticsEventsGetThePrefix() {
        // An activity is put in front before logging.
        Robolectric.setupActivity(Activity.class);
        FirebaseAnalyticsHelper.logEvent("banner_shown", "network_name", "Unity");
        FirebaseAnalyticsHelper.logEventWithContext(RuntimeEnvironment.getApplication(), "gamezop", "action", "Gamezop");
        // Both helpers log with an en_ prefix on the event name; the first takes no context and
        // the second takes one.
        assertEquals("Event: en_banner_shown Bundle[{network_name=Unity}]", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        assertEquals("Event: en_gamezop Bundle[{action=Gamezop}]", ShadowLog.getLogsForTag("FirebaseAnalytics").get(1).msg);
    }

    @Test
    public void contextInitializerGivesItsContextAndAMainThreadExecutor() {
        // Setting up the provider runs its creation, which both getters depend on.
        Robolectric.setupContentProvider(ContextInitializer.class);
        assertSame(RuntimeEnvironment.getApplication(), ContextInitializer.getProviderContext().getApplicationContext());
        Thread[] ranOn = {null};
        // The executor posts to the main looper, so nothing runs until the looper idles.
        ContextInitializer.getExecutor().execute(() -> ranOn[0] = Thread.currentThread());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }

    @Test
    public void gamezopOpensTheGamesUrlInACustomTabOrThroughTheActivity() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // From an activity, launch starts a view intent that carries a custom tab session extra.
        Gamezop.launch(activity);
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://games.example/", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        // From the application context the URL still opens, but without the session extra.
        Gamezop.launch(RuntimeEnvironment.getApplication());
        Intent fallback = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://games.example/", fallback.getDataString());
        assertTrue(!fallback.hasExtra("android.support.customtabs.extra.SESSION"));

        // An empty remote value leaves the URL as it was.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("MullaStoriesTamil_gamezop_url", ""));
        Gamezop.loadRemoteUrls(activity);
        Gamezop.launch(activity);
        assertEquals("https://games.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        // A non-empty remote value replaces the URL once loadRemoteUrls has run.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("MullaStoriesTamil_gamezop_url", "https://games.example/new"));
        Gamezop.loadRemoteUrls(activity);
        Gamezop.launch(activity);
        assertEquals("https://games.example/new", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
