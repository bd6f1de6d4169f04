/*
 * Robolectric tests of the finger width screen, each starting with mm and US stored as defaults.
 * They check that seek bar progress maps to a width in 0.1 mm steps above 5 mm and to a US size.
 * They also check that save appends a history line and that share sends a link with dot decimals
 * under a comma locale. The last test covers width links given in inches, or with no unit, which
 * set the seek bar once.
 */
package com.dorrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Finger width screen. */
@RunWith(RobolectricTestRunner.class)
public class FingerMeasureTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ringsize_prefs", 0);
    }

    private static String text(FingerMeasureActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Before
    public void mmAndUs() {
        // @Before runs before every test, so each one starts in mm and US; linkWidthInInchConverts
        // later switches to inch itself.
        prefs().edit().putString("default_unit", "mm").putString("default_standard", "US").commit();
    }

    @Test
    public void progressShowsWidthAndSize() {
        FingerMeasureActivity a = Robolectric.buildActivity(FingerMeasureActivity.class).setup().get();
        // The starting width of 23.00 mm corresponds to progress 180 under the 5 mm offset: 5 +
        // 180 / 10.
        assertEquals("Width: 23.00 mm", text(a, R.id.tvWidth));
        a.seekBar.setProgress(130); // 5 mm + 13.0 mm
        assertEquals("Width: 18.00 mm", text(a, R.id.tvWidth));
        assertEquals("Size: 8 (US)", text(a, R.id.tvSize));
    }

    @Test
    public void saveAppendsARecordAndShareSendsALinkInACommaLocale() {
        FingerMeasureActivity a = Robolectric.buildActivity(FingerMeasureActivity.class).setup().get();
        a.findViewById(R.id.btnSave).performClick();
        // The expected line holds a timestamp, the width with two decimals, a method tag and a
        // 36-character id; unlike the compute record, it has no size.
        assertTrue(prefs().getString("history_records", "").matches(
                ".*, 手指宽度 23.00 mm #type=手指测量 #id=[0-9a-f-]{36}"));

        // Under German defaults the link must keep 23.00 with a dot, and it must be the last line
        // of the shared text, after a newline.
        CommaLocale.run(() -> a.findViewById(R.id.btnSetSize).performClick());
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "\nringsize://finger/width/23.00/unit/mm/std/US"));
    }

    @Test
    public void linkWidthInInchConverts() {
        // 0.7 in is 17.78 mm; the seek bar's 0.1 mm grid rounds it to 17.8 mm.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ringsize://finger/width/0.7/unit/in"));
        ActivityController<FingerMeasureActivity> c = Robolectric.buildActivity(FingerMeasureActivity.class, link).setup();
        FingerMeasureActivity a = c.get();
        // Progress 128 is (17.8 − 5) × 10.
        assertEquals(128, a.seekBar.getProgress());
        assertEquals("Width: 17.80 mm", text(a, R.id.tvWidth));
        // The link is applied once: the width the user picks stays when the screen comes back.
        a.seekBar.setProgress(130);
        c.pause().resume();
        assertEquals("Width: 18.00 mm", text(a, R.id.tvWidth));

        // No unit in the link: the width is read in the stored unit, "inch".
        prefs().edit().putString("default_unit", "inch").commit();
        // In this link form the width is a query parameter with no unit. The seek bar still lands
        // on 128 because 0.7 in converts to the same 17.8 mm, while the label now shows inches.
        link = new Intent(Intent.ACTION_VIEW, Uri.parse("ringsize://finger?width=0.7"));
        a = Robolectric.buildActivity(FingerMeasureActivity.class, link).setup().get();
        assertEquals(128, a.seekBar.getProgress());
        assertEquals("Width: 0.70 in", text(a, R.id.tvWidth));
    }
}
