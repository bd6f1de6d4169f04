/*
 * Robolectric tests of the compute and convert screens. compute() stores mm and US as defaults,
 * starts ComputeActivity, selects tab 0 or 1 and types a value. The tests then press btnExit, save
 * and share and check the result label, the appended history line and the shared link. The convert
 * tests check the spinner defaults, conversion results, links that preselect standards, and that a
 * link is applied once and not again on resume. The last test checks the order of
 * RingSizes.sizeLabels.
 */
package com.dorrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import app.listeners.RingSizes;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Size from a diameter or circumference; convert between standards. */
@RunWith(RobolectricTestRunner.class)
public class ComputeConvertTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ringsize_prefs", 0);
    }

    private static ComputeActivity compute(String value, int tab) {
        // The defaults are written before the activity is built, so its hint and result use mm and
        // US.
        prefs().edit().putString("default_unit", "mm").putString("default_standard", "US").commit();
        ComputeActivity a = Robolectric.buildActivity(ComputeActivity.class).setup().get();
        a.tabMode.getTabAt(tab).select();
        a.etValue.setText(value);
        return a;
    }

    @Test
    public void showsSizeFromDiameterAndFromCircumference() {
        ComputeActivity a = compute("17.3", 0);
        a.findViewById(R.id.btnExit).performClick();
        assertEquals("Size: US 7", a.tvResult.getText().toString());

        a = compute("56.9", 1); // 18.1 mm
        assertEquals("Enter 15.7 to 110.0 mm", a.etValue.getHint().toString());
        a.findViewById(R.id.btnExit).performClick();
        // With tab 1 the value is a circumference, so 56.9 sizes as a diameter near 18 mm and
        // gives US 8, while 17.3 on tab 0 gave US 7.
        assertEquals("Size: US 8", a.tvResult.getText().toString());
    }

    @Test
    public void saveAppendsARecord() {
        ComputeActivity a = compute("54.3", 1);
        // The old record is stored after the activity exists, so save must read the preferences at
        // click time to append after it.
        prefs().edit().putString("history_records", "old").commit();
        a.findViewById(R.id.btnSave).performClick();
        String[] lines = prefs().getString("history_records", "").split("\n");
        assertEquals(2, lines.length);
        assertEquals("old", lines[0]);
        // The new line is expected to hold a timestamp, the circumference with two decimals, the
        // size, a method tag, and a 36-character id of hex digits and hyphens; 54.3 gives US 7.
        assertTrue(lines[1], lines[1].matches(
                ".*, 周长 54.30 mm，US 7 #type=周长测量 #id=[0-9a-f-]{36}"));
    }

    @Test
    public void emptyOrNonNumericInputChangesNothing() {
        // Both an empty field and text that does not parse as a number must leave the result
        // label, the history and the started activities untouched.
        for (String input : new String[]{"", "abc"}) {
            ComputeActivity a = compute(input, 0);
            prefs().edit().putString("history_records", "old").commit();
            a.tvResult.setText("before");
            a.findViewById(R.id.btnExit).performClick();
            a.findViewById(R.id.btnSave).performClick();
            a.findViewById(R.id.btnShare).performClick();
            assertEquals("before", a.tvResult.getText().toString());
            assertEquals("old", prefs().getString("history_records", ""));
            // A null next started activity shows that share opened no chooser.
            assertEquals(null, shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void shareLinkParsesInACommaLocale() {
        ComputeActivity a = compute("17.3", 0);
        // Share is pressed under German defaults, and the link must still carry 17.30 with a dot,
        // so the receiving screen can parse it.
        CommaLocale.run(() -> a.findViewById(R.id.btnShare).performClick());
        // The chooser intent holds the send intent in its EXTRA_INTENT extra.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT),
                send.getStringExtra(Intent.EXTRA_TEXT).endsWith("ringsize://compare/diameter/17.30/unit/mm/std/US"));
    }

    @Test
    public void convertsUs7ToCn() {
        ConvertActivity a = Robolectric.buildActivity(ConvertActivity.class).setup().get();
        // Idling runs the work that setup posted to the main looper before the spinners are read.
        shadowOf(Looper.getMainLooper()).idle();
        a.spinnerValue.setSelection(6); // "7"
        assertEquals("US", a.spinnerFrom.getSelectedItem());
        assertEquals("CN", a.spinnerTo.getSelectedItem());
        assertEquals("7", a.spinnerValue.getSelectedItem());
        a.findViewById(R.id.btnCompute).performClick();
        assertEquals("Result: 14", a.tvResult.getText().toString());
    }

    @Test
    public void linksPreselectAndConvert() {
        // Both link shapes, one naming from, to and value as path segments and one with a combined
        // pair in a result path, must preselect UK and give the same result.
        for (String link : new String[]{"ringsize://convert/from/us/to/uk/value/7",
                "ringsize://convert/result/converter/us-to-uk/7"}) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            ActivityController<ConvertActivity> c = Robolectric.buildActivity(ConvertActivity.class, intent).setup();
            ConvertActivity a = c.get();
            assertEquals("UK", a.spinnerTo.getSelectedItem());
            assertEquals("Result: N½", a.tvResult.getText().toString());
            // Applied once: the standard the user picks stays when the screen comes back.
            a.spinnerTo.setSelection(0);
            c.pause().resume();
            assertEquals("US", a.spinnerTo.getSelectedItem());
        }
    }

    @Test
    public void linkFillsTheValueOnceNotOnEveryResume() {
        prefs().edit().putString("default_unit", "mm").putString("default_standard", "US").commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.measure.example/result/diameter/18/US"));
        ActivityController<ComputeActivity> c = Robolectric.buildActivity(ComputeActivity.class, link).setup();
        // The link's 18 is filled in as "18.0" and computed at once into US 8.
        assertEquals("18.0", c.get().etValue.getText().toString());
        assertEquals("Size: US 8", c.get().tvResult.getText().toString());
        c.get().etValue.setText("17.3");
        // After a resume the typed 17.3 must stay, not be replaced by the link's value again.
        c.pause().resume();
        assertEquals("17.3", c.get().etValue.getText().toString());
    }

    @Test
    public void sizeLabelsSortNumbersByValueAndLettersByLabel() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // CN labels are numbers, so they sort by value: "10" follows "9" instead of sorting with
        // "1".
        assertEquals(Arrays.asList("7", "8", "9", "10", "11", "12", "14", "15", "16", "17", "18", "19",
                "20", "22", "23", "24", "25", "26", "27", "28", "29"), RingSizes.sizeLabels(c, "CN"));
        // The lowercase "uk" still yields the UK labels. These are not numeric, so they sort by
        // label text: "J½" precedes "K½" and "Z" precedes "Z+1".
        assertEquals(Arrays.asList("H", "I", "J½", "K½", "L½", "M½", "N½", "O½", "P½", "Q½", "R½", "S½",
                "T½", "U½", "V½", "W½", "Y", "Z", "Z+1", "Z+2", "Z+3"), RingSizes.sizeLabels(c, "uk"));
    }
}
