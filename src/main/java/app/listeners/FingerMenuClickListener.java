/*
 * Runs one of seven actions on the finger measuring screen, chosen by the mode fixed at
 * construction: 0 opens the size chart, 1 shares the chosen finger width, 2 appends it to the
 * stored history, 3 to 5 open the calibrate, compute and measure screens, and any other value
 * opens the convert screen. The share and save actions read the activity's unit, selectedWidthMm
 * and standard at click time, so they use whatever width is selected when the button is pressed.
 * Both show the width in inches when the unit is exactly "inch", and in millimetres otherwise.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import util.ShareHelper;

import com.dorrerex.CalibrateActivity;
import com.dorrerex.ComputeActivity;
import com.dorrerex.ConvertActivity;
import com.dorrerex.FingerMeasureActivity;
import com.dorrerex.MeasureActivity;
import com.dorrerex.R;
import com.dorrerex.SizeChartActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FingerMenuClickListener implements View.OnClickListener {
    public final FingerMeasureActivity activity;
    public final int mode;

    private static void openSizeChart(final FingerMeasureActivity fingerMeasureActivity, final View view) {
        Intrinsics.checkNotNullParameter(fingerMeasureActivity, "this$0");
        fingerMeasureActivity.startActivity(new Intent((Context) fingerMeasureActivity, (Class) SizeChartActivity.class));
    }

    private static void shareFingerWidth(final FingerMeasureActivity fingerMeasureActivity, final View view) {
        Intrinsics.checkNotNullParameter(fingerMeasureActivity, "this$0");
        // Any unit other than exactly "inch" is labelled and shown as millimetres.
        final String s = (String) (Intrinsics.areEqual((Object) fingerMeasureActivity.unit, (Object) "inch") ? "in" : "mm");
        final double selectedWidthMm = fingerMeasureActivity.selectedWidthMm;
        // The width is kept in millimetres and converted only for display, e.g. 20.0 mm shows as
        // 20.0 / 25.4 = 0.787... in.
        final double n = Intrinsics.areEqual((Object) fingerMeasureActivity.unit, (Object) "inch") ? (selectedWidthMm / 25.4) : selectedWidthMm;
        // The ring size is always looked up from the millimetre value, whatever unit is shown.
        final String sizeForDiameter = RingSizes.sizeForDiameter(selectedWidthMm, fingerMeasureActivity.standard, (Context) fingerMeasureActivity);
        final String format = String.format("ringsize://finger/width/%s/unit/%s/std/%s", Arrays.copyOf(new Object[]{String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{n}, 1)), s, fingerMeasureActivity.standard}, 3));
        final String string = fingerMeasureActivity.getString(R.string.share_subject_finger);
        Intrinsics.checkNotNullExpressionValue((Object) string, "getString(...)");
        // The shared text is two lines, the width with its unit and the region's size for that
        // width, plus the link built above.
        ShareHelper.share((Context) fingerMeasureActivity, string, CollectionsKt.listOf(new String[]{fingerMeasureActivity.getString(R.string.share_width_line, n, s), fingerMeasureActivity.getString(R.string.share_size_line, new Object[]{RingSizes.regionLabel((Context) fingerMeasureActivity, fingerMeasureActivity.standard), sizeForDiameter})}), format);
    }

    private static void saveRecord(final FingerMeasureActivity fingerMeasureActivity, final View view) {
        Intrinsics.checkNotNullParameter((Object) fingerMeasureActivity, "this$0");
        final SharedPreferences sharedPreferences = fingerMeasureActivity.getSharedPreferences("ringsize_prefs", 0);
        final String s = (String) (Intrinsics.areEqual((Object) fingerMeasureActivity.unit, (Object) "inch") ? "in" : "mm");
        final double width = fingerMeasureActivity.selectedWidthMm;
        double n;
        if (Intrinsics.areEqual((Object) fingerMeasureActivity.unit, (Object) "inch")) {
            n = width / 25.4;
        } else {
            n = width;
        }
        // The timestamp uses the device locale and has minute precision, so two saves in the same
        // minute get the same date text.
        final String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
        // The random id tags the record so a note stored under that id in history_notes can be
        // matched to it and removed with it.
        final String id = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue((Object) id, "toString(...)");
        // The record is one line: date, width with two decimals and unit, then the #type= and #id=
        // tags. This format call has no explicit locale, so the decimal separator follows the
        // device's default format locale.
        String string2 = String.format(date + ", 手指宽度 %.2f %s #type=手指测量 #id=" + id, Arrays.copyOf(new Object[]{n, s}, 2));
        final String string = sharedPreferences.getString("history_records", "");
        String raw;
        if (string == null) {
            raw = "";
        } else {
            raw = string;
        }
        // The new record goes after the existing ones on its own line; with no stored text it
        // becomes the only line, so the value never starts with a blank line.
        if (!StringsKt.isBlank((CharSequence) raw)) {
            string2 = raw + "\n" + string2;
        }
        // Splitting into lines and joining with "\n" with no limit keeps every record and turns
        // any \r\n or \r breaks in the stored text into \n.
        sharedPreferences.edit().putString("history_records", CollectionsKt.joinToString(CollectionsKt.toList(StringsKt.lines(string2)), "\n", "", "", -1, "...", null)).apply();
    }

    @Override
    public final void onClick(final View view) {
        // The mode is set once at construction, so each button gets its own listener instance.
        switch (this.mode) {
            case 0: {
                openSizeChart(this.activity, view);
                break;
            }
            case 1: {
                shareFingerWidth(this.activity, view);
                break;
            }
            case 2: {
                saveRecord(this.activity, view);
                break;
            }
            case 3: {
                openCalibrate(this.activity, view);
                break;
            }
            case 4: {
                openCompute(this.activity, view);
                break;
            }
            case 5: {
                openMeasure(this.activity, view);
                break;
            }
            // Any mode above 5, or a negative one, lands here and opens the convert screen.
            default: {
                final FingerMeasureActivity fingerMeasureActivity = this.activity;
                Intrinsics.checkNotNullParameter(fingerMeasureActivity, "this$0");
                fingerMeasureActivity.startActivity(new Intent((Context) fingerMeasureActivity, (Class) ConvertActivity.class));
                break;
            }
        }
    }

    private static void openMeasure(final FingerMeasureActivity fingerMeasureActivity, final View view) {
        Intrinsics.checkNotNullParameter(fingerMeasureActivity, "this$0");
        fingerMeasureActivity.startActivity(new Intent((Context) fingerMeasureActivity, (Class) MeasureActivity.class));
    }

    public FingerMenuClickListener(final FingerMeasureActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private static void openCalibrate(final FingerMeasureActivity fingerMeasureActivity, final View view) {
        Intrinsics.checkNotNullParameter(fingerMeasureActivity, "this$0");
        fingerMeasureActivity.startActivity(new Intent((Context) fingerMeasureActivity, (Class) CalibrateActivity.class));
    }

    private static void openCompute(final FingerMeasureActivity fingerMeasureActivity, final View view) {
        Intrinsics.checkNotNullParameter(fingerMeasureActivity, "this$0");
        fingerMeasureActivity.startActivity(new Intent((Context) fingerMeasureActivity, (Class) ComputeActivity.class));
    }
}
