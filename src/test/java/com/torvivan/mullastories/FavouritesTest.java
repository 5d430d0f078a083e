/*
 * Drives the favourites flow end to end under Robolectric. It marks two stories on their story
 * screens and checks that both the fav button and the first options menu item start
 * FavouriteRecipe. It then checks that rows come in list order, that a tap opens the right story,
 * and that a removal shows after pause and resume.
 */
package com.torvivan.mullastories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Renders one row and joins its text with the resource id its icon bitmap was decoded from, so
     * name and picture are compared in one string.
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        BitmapDrawable icon = (BitmapDrawable) ((ImageView) row.findViewById(R.id.list_img)).getDrawable();
        return ((TextView) row.findViewById(R.id.list_txt)).getText() + " " + shadowOf(icon.getBitmap()).getCreatedFromResId();
    }

    @Test
    public void favouritesScreenListsStoredStoriesAndOpensThem() {
        RecipeList_Activity list = Robolectric.buildActivity(RecipeList_Activity.class).setup().get();
        // Story 5 is stored before Story 2, so the sorted screen shows that order comes from list
        // position and not from the order of storing.
        StoryScreenTest.openStory(list, 4).get().favouriteCheck.performClick();
        StoryScreenTest.openStory(list, 1).get().favouriteCheck.performClick();

        list.findViewById(R.id.fav).performClick();
        Intent fromButton = shadowOf(list).getNextStartedActivity();
        assertEquals(FavouriteRecipe.class.getName(), fromButton.getComponent().getClassName());
        Menu menu = shadowOf(list).getOptionsMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(FavouriteRecipe.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Built from the button's own intent, so the screen starts as a real tap would start it.
        ActivityController<FavouriteRecipe> controller = Robolectric.buildActivity(FavouriteRecipe.class, fromButton).setup();
        ListView favourites = controller.get().findViewById(R.id.listview);
        assertEquals(2, favourites.getAdapter().getCount());
        assertEquals("Story 2 " + R.drawable.a2, row(favourites, 0));
        assertEquals("Story 5 " + R.drawable.a5, row(favourites, 1));

        // Row 1 is Story 5, whose list index 4 must reach Recipe_Details, so titles[4] is
        // expected.
        favourites.performItemClick(null, 1, 1);
        Recipe_Details story = Robolectric.buildActivity(Recipe_Details.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        assertEquals(story.titles[4], story.titleText.getText().toString());
        assertEquals("Placeholder text of story 5.", story.krutiText.getText().toString());

        story.favouriteCheck.performClick();
        story.favouriteCheck.performClick();
        // Rows are rebuilt only in onResume, so the pause and resume is what makes the removal
        // visible in the same ListView.
        controller.pause().resume();
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("Story 2 " + R.drawable.a2, row(favourites, 0));
    }
}
