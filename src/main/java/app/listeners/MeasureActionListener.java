/*
 * Handles taps on the measure screen's controls, chosen by an action code fixed at construction:
 * codes 0 to 3 and 6 open other screens, 4 shares the current reading, 5 saves it, and any other
 * code opens ComputeActivity. The share and save branches read the host activity's diameterMm,
 * unit and standard fields, convert millimetres to inches when unit equals "inch", and look up the
 * ring size through RingSizes.sizeForDiameter. Saving uses the "ringsize_prefs" preferences, which
 * hold the last diameter and the history text.
 */
package app.listeners;

import android.content.Intent;

import com.dorrerex.CalibrateActivity;
import com.dorrerex.ComputeActivity;
import com.dorrerex.ConvertActivity;
import com.dorrerex.FingerMeasureActivity;
import com.dorrerex.MeasureActivity;
import com.dorrerex.R;
import com.dorrerex.SizeChartActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import util.ShareHelper;

public final class MeasureActionListener implements android.view.View.OnClickListener {
    public final MeasureActivity activity;
    public final int action;

    public MeasureActionListener(MeasureActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        String str;
        // Default unit suffix for the share link; it becomes "in" only when the activity's unit is
        // exactly "inch", so any other unit is treated as millimetres.
        java.lang.String str2 = "mm";
        switch (this.action) {
            case 0:
                activity.startActivity(new Intent(activity, CalibrateActivity.class));
                return;
            case 1:
                activity.startActivity(new Intent(activity, FingerMeasureActivity.class));
                return;
            case 2:
                activity.startActivity(new Intent(activity, ConvertActivity.class));
                return;
            case 3:
                activity.startActivity(new Intent(activity, SizeChartActivity.class));
                return;
            case 4:
                // Share the measured diameter together with the matching ring size
                MeasureActivity this$05 = this.activity;
                java.lang.String sizeForDiameter = app.listeners.RingSizes.sizeForDiameter(this$05.diameterMm, this$05.standard, (android.content.Context) this$05);
                if (Intrinsics.areEqual(this$05.unit, "inch")) {
                    str2 = "in";
                }
                // Diameter in the display unit at 25.4 mm per inch, so 18 mm becomes about 0.71
                // in.
                double d2 = Intrinsics.areEqual(this$05.unit, "inch") ? this$05.diameterMm / 25.4d : this$05.diameterMm;
                // Locale.ROOT keeps a dot as the decimal separator, so the link parses back in
                // any device language.
                java.lang.String format = java.lang.String.format(java.util.Locale.ROOT, "%.2f", java.util.Arrays.copyOf(new java.lang.Object[]{java.lang.Double.valueOf(d2)}, 1));
                java.lang.String format2 = java.lang.String.format("ringsize://compare/diameter/%s/unit/%s/std/%s", java.util.Arrays.copyOf(new java.lang.Object[]{format, str2, this$05.standard}, 3));
                java.lang.String string2 = this$05.getString(R.string.share_subject_measure);
                if (Intrinsics.areEqual(this$05.unit, "inch")) {
                    str = this$05.getString(R.string.share_diameter_line, new java.lang.Object[]{java.lang.Double.valueOf(d2), "in"});
                } else {
                    str = this$05.getString(R.string.share_diameter_line, new java.lang.Object[]{java.lang.Double.valueOf(d2), "mm"});
                }
                MeasureActivity context = this$05;
                java.lang.String regionLabel = app.listeners.RingSizes.regionLabel(context, this$05.standard);
                java.lang.String string3 = this$05.getString(R.string.share_size_line, new java.lang.Object[]{regionLabel, sizeForDiameter});
                ShareHelper.share(context, string2, CollectionsKt.listOf(new java.lang.String[]{str, string3}), format2);
                return;
            case 5:
                // Save the measurement and append it to the stored history
                MeasureActivity this$06 = this.activity;
                android.content.SharedPreferences sharedPreferences = this$06.getSharedPreferences("ringsize_prefs", 0);
                // The last diameter is always stored in millimetres, as a float, whatever the
                // display unit.
                sharedPreferences.edit().putFloat("last_diameter_mm", (float) this$06.diameterMm).apply();
                java.lang.String unitLabel = Intrinsics.areEqual(this$06.unit, "inch") ? "in" : "mm";
                java.lang.Object arg3 = Intrinsics.areEqual(this$06.unit, "inch") ? java.lang.Double.valueOf(this$06.diameterMm / 25.4d) : java.lang.Double.valueOf(this$06.diameterMm);
                // Circumference is diameter times pi, so 18 mm gives about 56.55 mm, which is
                // divided by 25.4 for inches.
                double d3 = this$06.diameterMm * 3.141592653589793d;
                java.lang.Object arg4 = Intrinsics.areEqual(this$06.unit, "inch") ? java.lang.Double.valueOf(d3 / 25.4d) : java.lang.Double.valueOf(d3);
                java.lang.String sizeForDiameter2 = app.listeners.RingSizes.sizeForDiameter(this$06.diameterMm, this$06.standard, (android.content.Context) this$06);
                java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault());
                java.util.Date date = new java.util.Date();
                java.lang.String recordId = java.util.UUID.randomUUID().toString();
                // The timestamp and a fresh UUID are concatenated into the template before
                // formatting; neither contains a percent sign, so the six args fill exactly the
                // six specifiers in order.
                java.lang.String template = simpleDateFormat.format(date) + ", 直径 %.2f %s，周长 %.2f %s，%s %s #type=戒指比对 #id=" + recordId;
                java.lang.Object[] args = {arg3, unitLabel, arg4, unitLabel, this$06.standard, sizeForDiameter2};
                // Formatted with the device's default locale, unlike the share link, so the
                // decimal separator in history records follows the device language.
                java.lang.String record = String.format(template, java.util.Arrays.copyOf(args, 6));
                java.lang.String storedHistory = sharedPreferences.getString("history_records", "");
                // getString can return null, so null is treated like an empty history.
                if (storedHistory == null) {
                    storedHistory = "";
                }
                // The new record follows a newline only when the history is not blank, so the
                // first record has no leading empty line; splitting into lines and rejoining with
                // \n normalises line breaks, and the limit of -1 keeps every line.
                sharedPreferences.edit().putString("history_records", CollectionsKt.joinToString(CollectionsKt.toList(StringsKt.lines(!StringsKt.isBlank(storedHistory) ? storedHistory + "\n" + record : record)), "\n", "", "", -1, "...", null)).apply();
                return;
            case 6:
                activity.startActivity(new Intent(activity, CalibrateActivity.class));
                return;
            default:
                activity.startActivity(new Intent(activity, ComputeActivity.class));
                return;
        }
    }
}
