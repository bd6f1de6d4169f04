/*
 * Drives MainActivity under Robolectric. Every main button and card must start its screen, and the
 * toolbar menu must hold and open Settings. The theme stored in the shared preferences must set
 * AppCompat's default night mode. Each click is checked by taking the next started intent, so
 * clicks are verified one at a time in order. AppCompat state is reset around every test, since
 * the theme test changes it.
 */
package com.dorrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.appbar.MaterialToolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    @After
    public void resetAppCompat() throws Exception {
        // Annotated both @Before and @After, so the reset runs on both sides of every test and
        // AppCompat state one test changes does not reach the next.
        AppCompatState.reset();
    }

    @Test
    public void eachMainViewOpensItsScreen() {
        // ids and screens are parallel arrays: the view at each index must start the activity at
        // the same index.
        int[] ids = {R.id.btn_compare_existing, R.id.btn_history, R.id.btn_settings, R.id.card_diameter,
                R.id.card_finger, R.id.card_phase, R.id.card_method_converter, R.id.card_ring_maker};
        Class<?>[] screens = {MeasureActivity.class, HistoryActivity.class, SettingsActivity.class,
                ComputeActivity.class, FingerMeasureActivity.class, CalibrateActivity.class,
                ConvertActivity.class, SizeChartActivity.class};
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int i = 0; i < ids.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the activity started by its own click.
            activity.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuItemShowsAndOpensSettings() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar);
        // The settings item must be present in the toolbar's menu, not only handled when clicked.
        assertNotNull(toolbar.getMenu().findItem(R.id.action_settings));
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedThemeSetsTheNightMode() {
        String[] themes = {"dark", "light", "system"};
        int[] modes = {AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO,
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
        for (int i = 0; i < themes.length; i++) {
            // commit writes synchronously, so the theme is stored before the activity built below
            // reads it during setup.
            RuntimeEnvironment.getApplication().getSharedPreferences("ringsize_prefs", Context.MODE_PRIVATE)
                    .edit().putString("theme", themes[i]).commit();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // The theme name is the failure message, naming which stored value gave the wrong
            // mode.
            assertEquals(themes[i], modes[i], AppCompatDelegate.getDefaultNightMode());
            // Each loop destroys its activity before the next one is built with a new stored
            // theme.
            controller.destroy();
        }
    }
}
