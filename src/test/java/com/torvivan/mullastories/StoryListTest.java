/*
 * Covers the story list screen. The launcher activity, resolved as Android would resolve it, shows
 * fifty rows with icons, and a tap starts Recipe_Details with the row's index and name. Every
 * third tap goes to an interstitial when one is ready; otherwise it opens the story. Back closes
 * the list with or without an ad. Unity's load answers are set through UnityAdsTestSupport, and
 * the After hook turns filling back on so a failing setting cannot leak into the next test.
 */
package com.torvivan.mullastories;

import static com.torvivan.mullastories.UnityAdsTestSupport.interstitialsShown;
import static com.torvivan.mullastories.UnityAdsTestSupport.settleStartLoads;
import static com.torvivan.mullastories.UnityAdsTestSupport.waitForAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryListTest {

    @After
    public void fillLoadsAgain() {
        UnityAds.setLoadsFail(false);
    }

    /** Starts the app as Android would, at the manifest's launcher activity, and prints its list. */
    @Test
    public void launcherListsFiftyStoriesWithIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the manifest's launcher entry, so the test follows whichever
        // activity is declared there.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        ListView list = screen.findViewById(R.id.listview);
        assertEquals(50, list.getAdapter().getCount());
        // The printout is for a person reading the test output; no assertion depends on it.
        System.out.println(screen.getTitle() + " (" + launcher.getSimpleName() + ")");
        for (int i = 0; i < 50; i++) {
            View row = list.getAdapter().getView(i, null, list);
            CharSequence name = ((TextView) row.findViewById(R.id.list_txt)).getText();
            BitmapDrawable icon = (BitmapDrawable) ((ImageView) row.findViewById(R.id.list_img)).getDrawable();
            assertEquals("Story " + (i + 1), name.toString());
            // A non-null bitmap shows the row's drawable was decoded.
            assertNotNull(icon.getBitmap());
            System.out.println("  [icon " + icon.getBitmap().getWidth() + "x" + icon.getBitmap().getHeight() + "] " + name);
        }
    }

    /**
     * Returns the intent the tap started, or null when it started none, as on a third tap that
     * shows an interstitial instead.
     */
    private static Intent tap(RecipeList_Activity screen, int position) {
        screen.listView.performItemClick(null, position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void tapOpensTheStoryAndSoDoesTheThirdWithNoAdReady() {
        RecipeList_Activity screen = Robolectric.buildActivity(RecipeList_Activity.class).setup().get();
        // false: the start-up loads fail, so no interstitial is ready when the third tap comes.
        settleStartLoads(false);

        tap(screen, 0);
        tap(screen, 1);
        // This third tap, at position 6, finds no ad ready and opens the story directly.
        Intent third = tap(screen, 6);
        assertEquals(Recipe_Details.class.getName(), third.getComponent().getClassName());
        // Index 6 gives lstpos and pos of 6 and the name Story 7.
        assertEquals(6, third.getIntExtra("lstpos", -1));
        assertEquals(6, third.getIntExtra("pos", -1));
        assertEquals("Story 7", third.getStringExtra("lstval"));

        Recipe_Details story = Robolectric.buildActivity(Recipe_Details.class, third).setup().get();
        assertEquals(story.titles[6], story.titleText.getText().toString());
        assertEquals("Placeholder text of story 7.", story.krutiText.getText().toString());
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) story.findViewById(R.id.imgvw)).getDrawable();
        // The picture must come from drawable a7, the one that matches index 6.
        assertEquals(R.drawable.a7, shadowOf(picture.getBitmap()).getCreatedFromResId());
        assertEquals(0, interstitialsShown());

        // Filling is turned back on and one answer round passes, so an interstitial can be ready
        // by the next third tap.
        UnityAds.setLoadsFail(false);
        waitForAnswers(1);
        assertNotNull(tap(screen, 3));
        assertNotNull(tap(screen, 4));
        assertNull("the count starts again after the missed third tap", tap(screen, 5));
        // The show is answered after a delay, so the count is read only after another round.
        waitForAnswers(1);
        assertEquals(1, interstitialsShown());
    }

    @Test
    public void thirdTapShowsTheInterstitialWhenOneIsReady() {
        RecipeList_Activity screen = Robolectric.buildActivity(RecipeList_Activity.class).setup().get();
        // true: the start-up loads fill, so the third tap finds an interstitial.
        settleStartLoads(true);

        assertNotNull(tap(screen, 0));
        assertNotNull(tap(screen, 1));
        // The third tap starts no activity, because the ad is shown instead.
        assertNull(tap(screen, 2));
        waitForAnswers(1);
        assertEquals(1, interstitialsShown());
        // The fourth tap is the first of a new count and opens its story.
        assertNotNull(tap(screen, 3));
    }

    @Test
    public void backShowsTheInterstitialWhenReadyAndClosesTheList() {
        RecipeList_Activity screen = Robolectric.buildActivity(RecipeList_Activity.class).setup().get();
        settleStartLoads(false);
        // Back with no ad ready still finishes the list.
        screen.onBackPressed();
        waitForAnswers(1);
        assertTrue(screen.isFinishing());
        assertEquals(0, interstitialsShown());

        screen = Robolectric.buildActivity(RecipeList_Activity.class).setup().get();
        settleStartLoads(true);
        // The new screen is not finishing before back, so the finishing checked afterwards comes
        // from back.
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        waitForAnswers(1);
        assertTrue(screen.isFinishing());
        assertEquals(1, interstitialsShown());
    }
}
