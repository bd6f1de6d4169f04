/*
 * Two Robolectric checks of the manifest. The first resolves the launcher intent for the package,
 * runs that activity through setup, asserts it is MainActivity with its three main buttons shown,
 * and prints every visible non-empty text. The second asks the package manager which activity
 * handles each of four browsable links and compares the answer with the expected screen.
 */
package com.dorrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherIntentShowsTheMainScreen() throws Exception {
        // The activity class is taken from the launch intent rather than named directly, so the
        // test follows whatever the manifest marks as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorrerex");
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible, so isShown can report the buttons.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

        assertEquals(MainActivity.class, activity.getClass());
        for (int id : new int[]{R.id.btn_compare_existing, R.id.btn_history, R.id.btn_settings}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        System.out.println("Showing " + cls.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    @Test
    public void linksTheAppBuildsOpenTheScreensThatParseThem() {
        // Links and screens are parallel arrays: the link at index i must resolve to the screen at
        // index i.
        String[] links = {"ringsize://compare/diameter/18.00/unit/mm/std/US", "ringsize://finger/width/17.00/unit/mm/std/US",
                "ringsize://convert/from/us/to/uk/value/7", "https://www.measure.example/result/diameter/18/US"};
        Class<?>[] screens = {MeasureActivity.class, FingerMeasureActivity.class, ConvertActivity.class, ComputeActivity.class};
        for (int i = 0; i < links.length; i++) {
            // With the browsable category added, only activities whose intent filters declare it
            // can match.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(links[i])).addCategory(Intent.CATEGORY_BROWSABLE);
            assertEquals(links[i], screens[i].getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(view, 0).activityInfo.name);
        }
    }

    private static void print(View view) {
        // A hidden view and all its children are skipped, since isShown is false for anything
        // under a hidden parent.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
