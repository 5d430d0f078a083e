/*
 * Tests the ad layer against Unity's scripted answers: start-up loads, the reload after a show,
 * banner filling, and failures that reach no other network. It also covers disposing of an InMobi
 * banner inside the banner holder, and AdsLogUtils' two run helpers. The After hook turns filling
 * back on so later tests see loads succeed.
 */
package com.torvivan.utils;

import static com.torvivan.mullastories.UnityAdsTestSupport.interstitialsShown;
import static com.torvivan.mullastories.UnityAdsTestSupport.settleStartLoads;
import static com.torvivan.mullastories.UnityAdsTestSupport.waitForAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.inmobi.ads.InMobiBanner;
import com.torvivan.mullastories.R;
import com.torvivan.utils.ads.ad_loader.InterstitialAdLoader;
import com.torvivan.utils.ads.networks.unity.UnityAdsHelper;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void fillLoadsAgain() {
        UnityAds.setLoadsFail(false);
    }

    @Test
    public void appStartLoadsAnInterstitialAndShowingReloads() {
        // Puts an activity in front for the tracker before the start-up answers arrive.
        Robolectric.setupActivity(Activity.class);
        waitForAnswers(1);
        UnityAds.setLoadsFail(true);
        // Runs the two queued load answers one at a time, the first failing and the second
        // filling; the assertion below shows the filled one was the banner placement.
        shadowOf(Looper.getMainLooper()).runOneTask();
        UnityAds.setLoadsFail(false);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse("only the banner placement has loaded", InterstitialAdLoader.isAnyNetworkReady());
        // After one more round an interstitial is ready, so a load was started again after the
        // failure.
        waitForAnswers(1);
        assertTrue(InterstitialAdLoader.isAnyNetworkReady());

        // Loads fail from here on, so the reload that follows the show leaves nothing ready; two
        // rounds cover the show and the reload.
        UnityAds.setLoadsFail(true);
        InterstitialAdLoader.showNextInterstitial();
        waitForAnswers(2);
        assertEquals(1, interstitialsShown());
        assertFalse("the reload after the show failed", InterstitialAdLoader.isAnyNetworkReady());
    }

    @Test
    public void bannerFillsTheContainerOnceAndFailuresFallBackToNothing() {
        FrameLayout container = new FrameLayout(Robolectric.setupActivity(Activity.class));
        settleStartLoads(true);
        UnityAdsHelper.loadBanner(container);
        // A second load into the same container still leaves only one child.
        UnityAdsHelper.loadBanner(container);
        waitForAnswers(1);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof BannerView);

        // With loads failing, the banner is removed and the interstitial load fails.
        UnityAds.setLoadsFail(true);
        UnityAdsHelper.loadBanner(container);
        UnityAdsHelper.loadInterstitial();
        waitForAnswers(1);
        assertEquals(0, container.getChildCount());
        // An idle looper shows that no further load was queued, since AdNetwork has nothing after
        // Unity.
        assertTrue("no other network is asked", shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void disposeBannerAdsDestroysTheInMobiBannerAndEmptiesTheHolder() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout screen = new FrameLayout(activity);
        FrameLayout holder = new FrameLayout(activity);
        holder.setId(R.id.banner_holder);
        screen.addView(holder);
        boolean[] destroyed = {false};
        // The subclass records destroy(), so the test can see that disposeBannerAds called it.
        holder.addView(new InMobiBanner(activity, 1L) {
            @Override
            public void destroy() {
                destroyed[0] = true;
            }
        });
        // Given the outer screen, not the holder, so disposal must find the holder by its id.
        AdsLogUtils.disposeBannerAds(screen);
        assertTrue(destroyed[0]);
        assertEquals(0, holder.getChildCount());
    }

    @Test
    public void runSafelySwallowsAndRunNowThrows() {
        Runnable failing = () -> {
            throw new IllegalStateException("boom");
        };
        // runSafely returns normally when the runnable throws, while runNow lets the exception
        // through.
        AdsLogUtils.runSafely(failing);
        assertThrows(IllegalStateException.class, () -> AdsLogUtils.runNow(failing));
    }
}
