package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrerex.ComputeActivity;
import com.dorrerex.ConvertActivity;
import com.dorrerex.FingerMeasureActivity;
import com.dorrerex.MeasureActivity;
import com.dorrerex.R;
import com.dorrerex.SizeChartActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import util.ShareHelper;

public final class ConvertButtonListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values from 5 up behave like the size-chart navigation.
     */
    public final int action;
    public final ConvertActivity activity;

    public ConvertButtonListener(ConvertActivity convertActivity, int action) {
        this.action = action;
        this.activity = convertActivity;
    }

    @Override
    public final void onClick(View view) {
        ConvertActivity convertActivity = this.activity;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(convertActivity, "this$0");
                AdapterView spinner = convertActivity.spinnerFrom;
                if (spinner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spinnerFrom");
                    throw null;
                }
                // getSelectedItem is used directly here, so both standard spinners need a
                // selection before this button is pressed.
                String fromStandard = spinner.getSelectedItem().toString();
                AdapterView spinner2 = convertActivity.spinnerTo;
                if (spinner2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spinnerTo");
                    throw null;
                }
                String toStandard = spinner2.getSelectedItem().toString();
                AdapterView spinner3 = convertActivity.spinnerValue;
                if (spinner3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spinnerValue");
                    throw null;
                }
                Object selectedItem = spinner3.getSelectedItem();
                String sizeValue;
                // A value spinner with no selection yields a null item, and the click is then
                // ignored, leaving the previous result text in place.
                if (selectedItem == null || (sizeValue = selectedItem.toString()) == null) {
                    return;
                }
                // convertSize takes the source standard, the size text and the target standard in
                // that order, all as the spinners' display strings.
                String converted = RingSizes.convertSize(fromStandard, sizeValue, toStandard, convertActivity);
                TextView textView = convertActivity.tvResult;
                if (textView != null) {
                    textView.setText(convertActivity.getString(R.string.convert_result, converted));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvResult");
                    throw null;
                }
            case 1:
                Intrinsics.checkNotNullParameter(convertActivity, "this$0");
                AdapterView spinner4 = convertActivity.spinnerFrom;
                if (spinner4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spinnerFrom");
                    throw null;
                }
                Object selectedItem2 = spinner4.getSelectedItem();
                String fromStandard2;
                // Unlike action 0, this path checks each of the three selections and skips the
                // share if any is missing.
                if (selectedItem2 == null || (fromStandard2 = selectedItem2.toString()) == null) {
                    return;
                }
                AdapterView spinner5 = convertActivity.spinnerTo;
                if (spinner5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spinnerTo");
                    throw null;
                }
                Object selectedItem3 = spinner5.getSelectedItem();
                String toStandard2;
                if (selectedItem3 == null || (toStandard2 = selectedItem3.toString()) == null) {
                    return;
                }
                AdapterView spinner6 = convertActivity.spinnerValue;
                if (spinner6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spinnerValue");
                    throw null;
                }
                Object selectedItem4 = spinner6.getSelectedItem();
                String sizeValue2;
                if (selectedItem4 != null && (sizeValue2 = selectedItem4.toString()) != null) {
                    String converted2 = RingSizes.convertSize(fromStandard2, sizeValue2, toStandard2, convertActivity);
                    String subject = convertActivity.getString(R.string.share_subject_convert);
                    Intrinsics.checkNotNullExpressionValue(subject, "getString(...)");
                    String fromLabel = RingSizes.regionLabel(convertActivity, fromStandard2);
                    String toLabel = RingSizes.regionLabel(convertActivity, toStandard2);
                    String fromLine = convertActivity.getString(R.string.share_from_label) + ": " + fromLabel;
                    String toLine = convertActivity.getString(R.string.share_to_label) + ": " + toLabel;
                    StringBuilder sb = new StringBuilder();
                    sb.append(convertActivity.getString(R.string.share_size_label));
                    sb.append(": ");
                    sb.append(sizeValue2);
                    // Builds four share lines: from, to, size, and the same result line that
                    // action 0 shows.
                    List<String> shareLines = CollectionsKt.listOf(new String[]{fromLine, toLine, sb.toString(), convertActivity.getString(R.string.convert_result, converted2)});
                    // Lowercasing with Locale.ROOT keeps the link independent of locale-specific
                    // case rules, so "US" always becomes "us".
                    String fromLower = fromStandard2.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(fromLower, "toLowerCase(...)");
                    String toLower = toStandard2.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(toLower, "toLowerCase(...)");
                    ShareHelper.share(convertActivity, subject, shareLines, String.format("ringsize://convert/from/%s/to/%s/value/%s", Arrays.copyOf(new Object[]{fromLower, toLower, sizeValue2}, 3)));
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(convertActivity, "this$0");
                // Actions 2 to 4 and the default only start another activity; this listener does
                // not finish the current one.
                convertActivity.startActivity(new Intent(convertActivity, ComputeActivity.class));
                return;
            case 3:
                Intrinsics.checkNotNullParameter(convertActivity, "this$0");
                convertActivity.startActivity(new Intent(convertActivity, MeasureActivity.class));
                return;
            case 4:
                Intrinsics.checkNotNullParameter(convertActivity, "this$0");
                convertActivity.startActivity(new Intent(convertActivity, FingerMeasureActivity.class));
                return;
            default:
                Intrinsics.checkNotNullParameter(convertActivity, "this$0");
                convertActivity.startActivity(new Intent(convertActivity, SizeChartActivity.class));
                return;
        }
    }
}
