package com.torvivan.mullastories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryListTest {

    /** Starts the app as Android would, at the manifest's launcher activity, and prints its list. */
    @Test
    public void launcherListsFiftyStoriesWithIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        ListView list = screen.findViewById(R.id.listview);
        assertEquals(50, list.getAdapter().getCount());
        System.out.println(screen.getTitle() + " (" + launcher.getSimpleName() + ")");
        for (int i = 0; i < 50; i++) {
            View row = list.getAdapter().getView(i, null, list);
            CharSequence name = ((TextView) row.findViewById(R.id.list_txt)).getText();
            BitmapDrawable icon = (BitmapDrawable) ((ImageView) row.findViewById(R.id.list_img)).getDrawable();
            assertEquals("Story " + (i + 1), name.toString());
            assertNotNull(icon.getBitmap());
            System.out.println("  [icon " + icon.getBitmap().getWidth() + "x" + icon.getBitmap().getHeight() + "] " + name);
        }
    }
}
