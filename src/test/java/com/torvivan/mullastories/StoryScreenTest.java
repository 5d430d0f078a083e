/*
 * Tests Recipe_Details directly. openStory registers a 125000 ms track for story k's raw resource
 * and starts the screen with the extras the list uses, and FavouritesTest reuses it. The tests
 * cover playback with its duration text, a seek bar that follows and seeks, and stopping on pause,
 * calls and back. They also cover the player being replaced on recreate, the favourite box writing
 * three preference files, and the share intent.
 */
package com.torvivan.mullastories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoryScreenTest {

    /** Opens story k as the list does; its track lasts 2 min 5 s (the host's part: registering it). */
    static ActivityController<Recipe_Details> openStory(Context context, int k) {
        // ShadowMediaPlayer needs media info for a source before it can play it, so the raw
        // resource URI of s(k+1) is registered with a duration of 125000 ms and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + context.getPackageName() + "/"
                        + context.getResources().getIdentifier("s" + (k + 1), "raw", context.getPackageName())),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        // The extras match the list's: index k as lstpos and pos, k+1 as lstpos1, and the name
        // Story k+1.
        Intent input = new Intent(context, Recipe_Details.class)
                .putExtra("lstpos", k).putExtra("lstpos1", k + 1).putExtra("pos", k).putExtra("lstval", "Story " + (k + 1));
        return Robolectric.buildActivity(Recipe_Details.class, input).setup();
    }

    private static void waitMs(long ms) {
        // Moves the main looper's clock forward, which runs the screen's posted updates that fall
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playShowsDurationFollowsPositionSeeksAndPauses() {
        // Story index 4 must play raw s5.
        Recipe_Details story = openStory(Robolectric.setupActivity(RecipeList_Activity.class), 4).get();
        SeekBar seekBar = story.findViewById(R.id.seekBar);

        story.playCheck.performClick();
        assertTrue(story.mediaPlayer.isPlaying());
        assertEquals(R.raw.s5, shadowOf(story.mediaPlayer).getSourceResId());
        // 125000 ms is 2 min 5 s, and the same value becomes the bar's max.
        assertEquals("2 min, 5 sec", ((TextView) story.findViewById(R.id.textView3)).getText().toString());
        assertEquals(125000, seekBar.getMax());

        waitMs(61000);
        // After 61000 ms the bar follows the position to within 200 ms, and 61000 ms reads as 1
        // min 1 sec.
        assertEquals(61000, seekBar.getProgress(), 200);
        assertEquals("1 min, 1 sec", ((TextView) story.findViewById(R.id.textView2)).getText().toString());

        seekBar.setProgress(100000);
        // The seek is driven through the stop-tracking callback, called here by hand as a user's
        // release would call it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Idling lets anything the callback posted run before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100000, story.mediaPlayer.getCurrentPosition());

        // A second click on the play box pauses.
        story.playCheck.performClick();
        assertFalse(story.mediaPlayer.isPlaying());
    }

    @Test
    public void screenPauseCallsAndBackStopThePlayer() {
        ActivityController<Recipe_Details> controller = openStory(Robolectric.setupActivity(RecipeList_Activity.class), 0);
        Recipe_Details story = controller.get();
        story.playCheck.performClick();
        // Pausing the screen stops playback.
        controller.pause();
        assertFalse(story.mediaPlayer.isPlaying());

        TelephonyManager telephony = story.getSystemService(TelephonyManager.class);
        // Playback restarts before each call state, so each state is shown to pause it on its own.
        for (int callState : new int[]{TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK}) {
            story.mediaPlayer.start();
            shadowOf(telephony).setCallState(callState);
            assertFalse(story.mediaPlayer.isPlaying());
        }

        story.mediaPlayer.start();
        story.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(story.mediaPlayer).getState());
        // maxInitialized is static and so shared by every Recipe_Details instance, and back must
        // put it back to 0.
        assertEquals(0, Recipe_Details.maxInitialized);
        assertTrue(story.isFinishing());
    }

    @Test
    public void turningTheScreenStopsTheOldOneAndTheNewOneSetsItsOwnMax() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records every player created, so the old screen's players can be checked after recreate.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<Recipe_Details> controller = openStory(Robolectric.setupActivity(RecipeList_Activity.class), 0);
        SeekBar seekBar = controller.get().findViewById(R.id.seekBar);
        controller.get().playCheck.performClick();
        waitMs(1000);
        // A snapshot taken before recreate, because the new screen's players are added to the same
        // list afterwards.
        List<ShadowMediaPlayer> oldPlayers = new ArrayList<>(players);

        controller.recreate();
        // seekBar still refers to the old screen's bar: set to 0 and left for 500 ms, it stays 0
        // only if the old updater no longer runs.
        seekBar.setProgress(0);
        waitMs(500);
        assertEquals("the old screen's updater stopped", 0, seekBar.getProgress());
        // The old screen made two players, and both must have reached END, the released state.
        assertEquals(2, oldPlayers.size());
        for (ShadowMediaPlayer player : oldPlayers) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }

        controller.get().playCheck.performClick();
        // The new screen sets the 125000 ms max on its own bar.
        assertEquals(125000, ((SeekBar) controller.get().findViewById(R.id.seekBar)).getMax());
    }

    @Test
    public void favouriteBoxStoresThenRemovesTheStory() {
        // Index 2 is Story 3, with drawable a3.
        Recipe_Details story = openStory(Robolectric.setupActivity(RecipeList_Activity.class), 2).get();
        SharedPreferences favourites = story.getSharedPreferences("Favourite", Context.MODE_PRIVATE);

        story.favouriteCheck.performClick();
        // Favourite, Kruti and Images use one shared key, holding the name, the story text and the
        // drawable name.
        assertEquals("Story 3", favourites.getString("22", null));
        assertEquals("Placeholder text of story 3.", story.getSharedPreferences("Kruti", Context.MODE_PRIVATE).getString("22", null));
        assertEquals("a3", story.getSharedPreferences("Images", Context.MODE_PRIVATE).getString("22", null));
        assertEquals("Added To Favorites", ShadowToast.getTextOfLatestToast());

        // A second click removes the key from Favourite.
        story.favouriteCheck.performClick();
        assertFalse(favourites.contains("22"));
        assertEquals("Removed From Favorites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheAppText() {
        Recipe_Details story = openStory(Robolectric.setupActivity(RecipeList_Activity.class), 1).get();
        story.findViewById(R.id.share).performClick();
        Intent sent = shadowOf(story).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // Only checks that the shared text contains the app's package id query.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.torvivan.mullastories"));
    }
}
