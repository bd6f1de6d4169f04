package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.dorrerex.ComputeActivity;
import com.dorrerex.ConvertActivity;
import com.dorrerex.FingerMeasureActivity;
import com.dorrerex.MeasureActivity;
import com.dorrerex.R;
import com.dorrerex.SizeChartActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import util.ShareHelper;

public final class ComputeButtonListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; 6 and any unlisted value fall through to the size-chart
     * navigation.
     */
    public final int action;
    public final ComputeActivity activity;

    public ComputeButtonListener(ComputeActivity computeActivity, int action) {
        this.action = action;
        this.activity = computeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ComputeActivity computeActivity = this.activity;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(computeActivity, "this$0");
                EditText valueInput = computeActivity.etValue;
                if (valueInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etValue");
                    throw null;
                }
                Double parsed = StringsKt.toDoubleOrNull(valueInput.getText().toString());
                if (parsed != null) {
                    double value = parsed.doubleValue();
                    SharedPreferences sharedPreferences = computeActivity.getSharedPreferences("ringsize_prefs", 0);
                    // A missing standard falls back to "US"; the null check also covers a stored
                    // null.
                    String standard = sharedPreferences.getString("default_standard", "US");
                    if (standard == null) {
                        standard = "US";
                    }
                    String unitPref = sharedPreferences.getString("default_unit", "mm");
                    // Only the stored preference "inch" selects inches, shown as "in"; any other
                    // value, or none, means "mm".
                    String unit = Intrinsics.areEqual(unitPref != null ? unitPref : "mm", "inch") ? "in" : "mm";
                    TabLayout tabLayout = computeActivity.tabMode;
                    if (tabLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tabMode");
                        throw null;
                    }
                    // 0 = diameter entered, 1 = circumference entered
                    int mode = tabLayout.getSelectedTabPosition() == 1 ? 1 : 0;
                    // Converts a circumference to a diameter, so 54.4 / π ≈ 17.32. The entered
                    // number is treated as millimetres for the size lookup, whatever the unit
                    // preference.
                    double diameter = mode == 0 ? value : value / Math.PI;
                    String size = RingSizes.sizeForDiameter(diameter, standard, computeActivity);
                    // Only the displayed value is converted. In inches, a diameter entry shows
                    // diameter / 25.4 (17.3 mm gives 0.681) and a circumference entry shows
                    // circumference / 25.4. In millimetres, the entered number is shown unchanged.
                    if (Intrinsics.areEqual(unit, "in")) {
                        if (mode == 0) {
                            value = diameter / 25.4d;
                        } else {
                            value /= 25.4d;
                        }
                    } else if (mode == 0) {
                        value = diameter;
                    }
                    String subject = computeActivity.getString(R.string.share_subject_compute);
                    Intrinsics.checkNotNullExpressionValue(subject, "getString(...)");
                    String regionLabel = RingSizes.regionLabel(computeActivity, standard);
                    Object[] valueArgs = {Double.valueOf(value), unit};
                    // Builds two share lines: the measurement, worded for diameter or
                    // circumference, then the region label with the size.
                    List<String> shareLines = CollectionsKt.listOf(new String[]{mode == 0 ? computeActivity.getString(R.string.share_diameter_line, valueArgs) : computeActivity.getString(R.string.share_circumference_line, valueArgs), computeActivity.getString(R.string.share_size_line, regionLabel, size)});
                    String uriFormat = mode == 0 ? "ringsize://compare/diameter/%s/unit/%s/std/%s" : "ringsize://compare/circumference/%s/unit/%s/std/%s";
                    // The link carries the value with two decimals and a dot in any locale, the unit
                    // code and the standard code as stored.
                    Object[] uriArgs = {String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1)), unit, standard};
                    ShareHelper.share(computeActivity, subject, shareLines, String.format(uriFormat, Arrays.copyOf(uriArgs, uriArgs.length)));
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(computeActivity, "this$0");
                EditText valueInput2 = computeActivity.etValue;
                if (valueInput2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etValue");
                    throw null;
                }
                Double parsed2 = StringsKt.toDoubleOrNull(valueInput2.getText().toString());
                if (parsed2 != null) {
                    double value2 = parsed2.doubleValue();
                    SharedPreferences sharedPreferences2 = computeActivity.getSharedPreferences("ringsize_prefs", 0);
                    String standard2 = sharedPreferences2.getString("default_standard", "US");
                    if (standard2 == null) {
                        standard2 = "US";
                    }
                    String unitPref2 = sharedPreferences2.getString("default_unit", "mm");
                    String unit2 = Intrinsics.areEqual(unitPref2 != null ? unitPref2 : "mm", "inch") ? "in" : "mm";
                    TabLayout tabLayout2 = computeActivity.tabMode;
                    if (tabLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tabMode");
                        throw null;
                    }
                    // Here tab 0 means diameter and any other tab means circumference, and the
                    // value gets the same diameter and display conversion as the share action.
                    double diameter2 = tabLayout2.getSelectedTabPosition() == 0 ? value2 : value2 / Math.PI;
                    String size2 = RingSizes.sizeForDiameter(diameter2, standard2, computeActivity);
                    if (Intrinsics.areEqual(unit2, "in")) {
                        TabLayout tabLayout3 = computeActivity.tabMode;
                        if (tabLayout3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tabMode");
                            throw null;
                        }
                        if (tabLayout3.getSelectedTabPosition() == 0) {
                            value2 = diameter2 / 25.4d;
                        } else {
                            value2 /= 25.4d;
                        }
                    } else {
                        TabLayout tabLayout4 = computeActivity.tabMode;
                        if (tabLayout4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tabMode");
                            throw null;
                        }
                        if (tabLayout4.getSelectedTabPosition() == 0) {
                            value2 = diameter2;
                        }
                    }
                    // Timestamp to the minute, formatted with the device locale.
                    String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
                    // Puts a random UUID after #id= so each stored record carries its own
                    // identifier.
                    String recordId = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(recordId, "toString(...)");
                    TabLayout tabLayout5 = computeActivity.tabMode;
                    if (tabLayout5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tabMode");
                        throw null;
                    }
                    String entry;
                    // A record holds the timestamp, a measurement label, the value with two
                    // decimals, the unit, the standard and the size, then a #type= tag and the
                    // #id= tag. This %.2f uses the default locale, so its decimal separator can
                    // differ from the one in the share link.
                    if (tabLayout5.getSelectedTabPosition() == 0) {
                        String entryFormat = timestamp + ", \u76f4\u5f84 %.2f %s\uff0c%s %s #type=\u76f4\u5f84\u6d4b\u91cf #id=" + recordId;
                        Object[] entryArgs = {Double.valueOf(value2), unit2, standard2, size2};
                        entry = String.format(entryFormat, Arrays.copyOf(entryArgs, entryArgs.length));
                    } else {
                        String entryFormat2 = timestamp + ", \u5468\u957f %.2f %s\uff0c%s %s #type=\u5468\u957f\u6d4b\u91cf #id=" + recordId;
                        Object[] entryArgs2 = {Double.valueOf(value2), unit2, standard2, size2};
                        entry = String.format(entryFormat2, Arrays.copyOf(entryArgs2, entryArgs2.length));
                    }
                    // Append the new record to the stored history
                    String storedHistory = sharedPreferences2.getString("history_records", "");
                    // A non-blank history gets the record after a newline; an empty or
                    // whitespace-only history is replaced by the record alone.
                    if (storedHistory != null) {
                        entry = !StringsKt.isBlank(storedHistory) ? storedHistory + "\n" + entry : entry;
                    }
                    // Splitting with lines() and rejoining with "\n" turns any \r\n or \r
                    // separators into \n, and the limit of -1 keeps every line.
                    String history = CollectionsKt.joinToString(CollectionsKt.toList(StringsKt.lines(entry)), "\n", "", "", -1, "...", null);
                    // The whole history is rewritten as one string on each save, and apply()
                    // commits it asynchronously.
                    sharedPreferences2.edit().putString("history_records", history).apply();
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(computeActivity, "this$0");
                EditText valueInput3 = computeActivity.etValue;
                if (valueInput3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etValue");
                    throw null;
                }
                Double parsed3 = StringsKt.toDoubleOrNull(valueInput3.getText().toString());
                if (parsed3 != null) {
                    double value3 = parsed3.doubleValue();
                    TabLayout tabLayout6 = computeActivity.tabMode;
                    if (tabLayout6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tabMode");
                        throw null;
                    }
                    // Any tab other than 0 holds a circumference, which is converted to a
                    // diameter. No unit conversion is needed because only the size is shown.
                    if (tabLayout6.getSelectedTabPosition() != 0) {
                        value3 /= Math.PI;
                    }
                    String storedStandard = computeActivity.getSharedPreferences("ringsize_prefs", 0).getString("default_standard", "US");
                    String standard3 = storedStandard != null ? storedStandard : "US";
                    String size3 = RingSizes.sizeForDiameter(value3, standard3, computeActivity);
                    String regionLabel2 = RingSizes.regionLabel(computeActivity, standard3);
                    TextView textView = computeActivity.tvResult;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvResult");
                        throw null;
                    }
                    // The region label and the size go into compute_result as a single
                    // space-joined argument.
                    textView.setText(computeActivity.getString(R.string.compute_result, regionLabel2 + " " + size3));
                    return;
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(computeActivity, "this$0");
                // Actions 3 to 5 and the default only start another activity; this listener does
                // not finish the current one.
                computeActivity.startActivity(new Intent(computeActivity, MeasureActivity.class));
                return;
            case 4:
                Intrinsics.checkNotNullParameter(computeActivity, "this$0");
                computeActivity.startActivity(new Intent(computeActivity, FingerMeasureActivity.class));
                return;
            case 5:
                Intrinsics.checkNotNullParameter(computeActivity, "this$0");
                computeActivity.startActivity(new Intent(computeActivity, ConvertActivity.class));
                return;
            default:
                Intrinsics.checkNotNullParameter(computeActivity, "this$0");
                computeActivity.startActivity(new Intent(computeActivity, SizeChartActivity.class));
                return;
        }
    }
}
