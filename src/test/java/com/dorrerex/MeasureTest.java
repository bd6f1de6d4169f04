/*
 * Exercises MeasureActivity, where a seek bar sets a ring diameter in 0.1 mm steps from 14 mm and
 * labels show diameter, circumference and size. Preferences under ringsize_prefs supply the
 * display unit and sizing standard before each activity is built. A pause and resume applies a
 * changed unit. Tests cover the plus button, saving a history record, sharing a deep link, and
 * opening the screen from a link or an intent extra, which must be applied only once.
 */
package com.dorrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Ring comparison screen. */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ringsize_prefs", 0);
    }

    private static String text(MeasureActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void progressShowsDiameterSizeAndCircumferenceInMmAndInch() {
        prefs().edit().putString("default_unit", "mm").putString("default_standard", "US").commit();
        ActivityController<MeasureActivity> c = Robolectric.buildActivity(MeasureActivity.class).setup();
        MeasureActivity a = c.get();
        a.seek.setProgress(50); // 14 mm + 5.0 mm
        assertEquals("Diameter: 19.00 mm", text(a, R.id.tvDiameter));
        // Circumference is diameter times pi: 19.00 x 3.14159 = 59.69 mm. US size 9 is the value
        // asserted for 19 mm with the US standard stored.
        assertEquals("Circumference: 59.69 mm", text(a, R.id.tvCircumference));
        assertEquals("Size: 9 (US)", text(a, R.id.tvSize));

        prefs().edit().putString("default_unit", "inch").commit();
        // Pause then resume picks up the new unit. The stored diameter stays 19.0 mm and only the
        // display changes: 19 / 25.4 = 0.748 shows as 0.75 in, and 59.69 / 25.4 = 2.350 shows as
        // 2.35 in.
        c.pause().resume();
        assertEquals("Diameter: 0.75 in", text(a, R.id.tvDiameter));
        assertEquals("Circumference: 2.35 in", text(a, R.id.tvCircumference));
        assertEquals(19.0, a.diameterMm, 1e-9);
    }

    @Test
    public void plusMovesOneStepWhereTheDiameterIsNotExactInBinary() {
        prefs().edit().putString("default_unit", "mm").putString("default_standard", "US").commit();
        MeasureActivity a = Robolectric.buildActivity(MeasureActivity.class).setup().get();
        a.seek.setProgress(0);
        a.findViewById(R.id.btnIncrease).performClick(); // 160 dpi: one step
        // From progress 0 (14.00 mm), one click lands on progress 1, which is 14.10 mm.
        assertEquals(1, a.seek.getProgress());
        assertEquals("Diameter: 14.10 mm", text(a, R.id.tvDiameter));
        // Progress 26 is 16.6 mm, which a double cannot hold exactly. The click must still move
        // exactly one step, to 27 (16.70 mm), neither staying put nor skipping.
        a.seek.setProgress(26);
        a.findViewById(R.id.btnIncrease).performClick();
        assertEquals(27, a.seek.getProgress());
        assertEquals("Diameter: 16.70 mm", text(a, R.id.tvDiameter));
    }

    @Test
    public void saveAppendsARecord() {
        prefs().edit().putString("default_unit", "mm").putString("default_standard", "US")
                .putString("history_records", "old").commit();
        MeasureActivity a = Robolectric.buildActivity(MeasureActivity.class).setup().get();
        a.seek.setProgress(50);
        a.findViewById(R.id.btnSave).performClick();
        // History is one string with one record per line. The existing "old" line must remain, and
        // the new record must be appended after it.
        String[] lines = prefs().getString("history_records", "").split("\n");
        assertEquals(2, lines.length);
        assertEquals("old", lines[0]);
        // The record starts with free text before a comma. It then holds the diameter, the
        // circumference and the US size, a #type tag, and a #id of 36 hex digits and hyphens. The
        // line itself is the failure message.
        assertTrue(lines[1], lines[1].matches(
                ".*, 直径 19.00 mm，周长 59.69 mm，US 9 #type=戒指比对 #id=[0-9a-f-]{36}"));
    }

    @Test
    public void shareSendsALinkThatParsesInACommaLocale() {
        prefs().edit().putString("default_unit", "mm").putString("default_standard", "US").commit();
        MeasureActivity a = Robolectric.buildActivity(MeasureActivity.class).setup().get();
        a.seek.setProgress(50);
        // The click runs inside CommaLocale. The link must still carry 19.00 with a dot, so the
        // number in it does not follow a decimal-comma format.
        CommaLocale.run(() -> a.findViewById(R.id.btnShare).performClick());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and the shared text ends
        // with the link on its own line.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(a.getString(R.string.share_subject_measure), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "\nringsize://compare/diameter/19.00/unit/mm/std/US"));
    }

    @Test
    public void circumferenceLinkInStoredInchAndExtraSetTheDiameter() {
        prefs().edit().putString("default_unit", "inch").putString("default_standard", "US").commit();
        // No unit in the link: 2.25 is read in the stored unit (inch), 57.15 mm / pi = 18.19 mm,
        // which the seek bar's 0.1 mm grid rounds to 18.2 mm.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ringsize://compare/circumference/2.25"));
        ActivityController<MeasureActivity> c = Robolectric.buildActivity(MeasureActivity.class, link).setup();
        MeasureActivity a = c.get();
        // Progress 42 gives 14 + 4.2 = 18.2 mm, and 18.2 / 25.4 = 0.717 shows as 0.72 in.
        assertEquals(42, a.seek.getProgress());
        assertEquals(18.2, a.diameterMm, 1e-9);
        assertEquals("Diameter: 0.72 in", text(a, R.id.tvDiameter));
        // The link and the extra are applied once: the diameter the user picks stays on return.
        a.seek.setProgress(50);
        c.pause().resume();
        assertEquals(19.0, a.diameterMm, 1e-9);

        // EXTRA_DIA_MM gives the diameter in millimetres directly, and 20.5 mm is progress (20.5 -
        // 14) / 0.1 = 65.
        Intent extra = new Intent().putExtra("EXTRA_DIA_MM", 20.5);
        c = Robolectric.buildActivity(MeasureActivity.class, extra).setup();
        a = c.get();
        assertEquals(20.5, a.diameterMm, 1e-9);
        assertEquals(65, a.seek.getProgress());
        a.seek.setProgress(50);
        // As with the link, the extra is not reapplied on resume, so the user's 19.0 mm survives.
        c.pause().resume();
        assertEquals(19.0, a.diameterMm, 1e-9);
    }
}
