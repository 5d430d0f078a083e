/*
 * Checks OtherAppsAdapter with no activity. Two cards are created and bound under a plain parent,
 * and each bound card must carry an animation and its own title. A tap on a card must start a view
 * intent for that card's URL from the application context.
 */
package com.torvivan.mullastories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.squareup.picasso.PicassoProvider;
import com.torvivan.Model.OtherApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsAdapterTest {

    @Test
    public void cardsShowTheirTitleAnimateAndOpenTheirUrl() {
        // Picasso takes its context from this provider, so it must be set up before the adapter
        // loads any image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        // A resource URI to a bundled drawable, so the image load needs no network.
        String icon = "android.resource://" + app.getPackageName() + "/drawable/a1";
        OtherAppsAdapter adapter = new OtherAppsAdapter(app, Arrays.asList(
                new OtherApps("First app", icon, "https://apps.example/first"),
                new OtherApps("Second app", icon, "https://apps.example/second")));
        FrameLayout parent = new FrameLayout(app);

        // One holder per item, sized from getItemCount, so each card is bound at its own position.
        OtherAppsAdapter.CategoryViewHolder[] cards = new OtherAppsAdapter.CategoryViewHolder[adapter.getItemCount()];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(cards[i], i);
            assertNotNull(cards[i].itemView.getAnimation());
        }
        assertEquals("First app", cards[0].title.getText().toString());
        assertEquals("Second app", cards[1].title.getText().toString());

        cards[1].itemView.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://apps.example/second", opened.getDataString());
        // The flag must be set because the start comes from the application context, not from an
        // activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
