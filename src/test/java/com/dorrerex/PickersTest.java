/*
 * Walks each settings picker from the Settings screen: it opens the unit, standard, language and
 * theme pickers and chooses an option in each. It then checks the stored preference, any AppCompat
 * side effect, and the value Settings shows once it resumes. Options are found as buttons by their
 * visible label. A second test checks that the About, Terms and Privacy pages finish when the
 * toolbar's up arrow is clicked. AppCompat state is reset around every test because the language
 * and theme picks change it.
 */
package com.dorrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.listeners.RingSizes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Before
    @After
    public void resetAppCompat() throws Exception {
        AppCompatState.reset();
    }

    /**
     * Application context, used for string lookups and the shared preferences.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Opens the picker while Settings is paused, clicks the labelled option, returns to Settings. */
    private Activity pick(ActivityController<SettingsActivity> settings, Class<? extends Activity> picker,
                          int containerId, String label) {
        // Pausing Settings first and resuming it after the pick mirrors a real trip to the picker
        // and back, so resume is where Settings must refresh its shown values.
        settings.pause();
        Activity activity = Robolectric.buildActivity(picker).setup().get();
        Button button = find(activity, containerId, label);
        assertTrue(label, button.isEnabled());
        button.performClick();
        // Choosing an option must close the picker.
        assertTrue(picker.getSimpleName() + " goes back", activity.isFinishing());
        settings.resume();
        // Opened again, the stored choice's button is the disabled one.
        Activity again = Robolectric.buildActivity(picker).setup().get();
        // In the reopened picker the button of the current choice is disabled, showing the choice
        // was stored and not only displayed.
        assertFalse(label, find(again, containerId, label).isEnabled());
        return activity;
    }

    private static Button find(Activity activity, int containerId, String label) {
        ViewGroup container = activity.findViewById(containerId);
        for (int i = 0; i < container.getChildCount(); i++) {
            // Every child of the container is cast to Button, so a non-button child fails with
            // ClassCastException.
            Button b = (Button) container.getChildAt(i);
            if (b.getText().toString().equals(label)) return b;
        }
        // If no button has exactly that text, the test fails naming the missing label.
        throw new AssertionError("no button " + label);
    }

    private static String shown(Activity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void eachPickerStoresItsChoiceAndSettingsShowsIt() {
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        SharedPreferences prefs = ctx.getSharedPreferences("ringsize_prefs", Context.MODE_PRIVATE);

        pick(settings, UnitSelectActivity.class, R.id.optionsContainer, ctx.getString(R.string.unit_inch));
        assertEquals("inch", prefs.getString("default_unit", null));
        assertEquals(ctx.getString(R.string.unit_inch), shown(settings.get(), R.id.tvUnitValue));

        // Standard buttons are labelled by RingSizes.regionLabel, and Settings shows the same
        // label.
        pick(settings, StandardSelectActivity.class, R.id.optionsContainer, RingSizes.regionLabel(ctx, "UK"));
        assertEquals("UK", prefs.getString("default_standard", null));
        assertEquals(RingSizes.regionLabel(ctx, "UK"), shown(settings.get(), R.id.tvStandardValue));

        pick(settings, LanguageSelectActivity.class, R.id.language_options_container, ctx.getString(R.string.lang_fr));
        assertEquals("fr", prefs.getString("language", null));
        // Picking French also sets AppCompat's application locales to the tag fr. Settings shows
        // lang_french, a different string from the lang_fr button label.
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertEquals(ctx.getString(R.string.lang_french), shown(settings.get(), R.id.tvLanguageValue));

        pick(settings, ThemeSelectActivity.class, R.id.optionsContainer, ctx.getString(R.string.theme_dark));
        assertEquals("dark", prefs.getString("theme", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(ctx.getString(R.string.theme_dark), shown(settings.get(), R.id.tvThemeValue));
    }

    @Test
    public void staticPagesGoBackOnTheUpArrow() {
        for (Class<? extends Activity> page : new Class[]{AboutActivity.class, TermsActivity.class, PrivacyActivity.class}) {
            Activity activity = Robolectric.buildActivity(page).setup().get();
            ViewGroup toolbar = activity.findViewById(R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View child = toolbar.getChildAt(i);
                // The up arrow is not looked up by id: every ImageButton in the toolbar is
                // clicked, and the page must be finishing afterwards.
                if (child instanceof ImageButton) child.performClick();
            }
            assertTrue(page.getSimpleName(), activity.isFinishing());
        }
    }
}
