/*
 * Handles taps for two unrelated features, chosen by mode: modes 0 and 1 nudge the finger screen's
 * seek bar down or up by value, and any other mode opens a note dialog for a history row. The
 * target field is cast per mode, so it must be the FingerMeasureActivity for modes 0 and 1 and the
 * HistoryAdapter otherwise, or the cast throws. In the note branch, value is the row position and
 * the dialog's Save button hands all its input widgets to NoteDialogListener, which builds and
 * stores the note.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dorrerex.FingerMeasureActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dorrerex.HistoryActivity;
import com.dorrerex.R;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class FingerSeekOrNoteListener implements View.OnClickListener {
    /**
     * Either the finger screen or the history adapter, depending on mode; kept as Object so one
     * class serves both.
     */
    public final Object target;
    /**
     * The step for the seek bar modes, or the adapter position of the row for the note mode.
     */
    public final int value;
    public final int mode;

    public FingerSeekOrNoteListener(final int value, final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(final View view) {
        FingerMeasureActivity fingerMeasureActivity;
        int max;
        int progress;
        // Mode 0 decreases, mode 1 increases, every other value opens the note dialog.
        switch (this.mode) {
            case 0: {
                decreaseProgress(
                        this.target, this.value, view);
                break;
            }
            case 1: {
                fingerMeasureActivity = (FingerMeasureActivity) this.target;
                Intrinsics.checkNotNullParameter(fingerMeasureActivity, "$this_run");
                // The step is added and then capped at the bar's maximum, e.g. progress 98, step
                // 5, max 100 gives 100.
                progress = fingerMeasureActivity.seekBar.getProgress() + this.value;
                max = fingerMeasureActivity.seekBar.getMax();
                if (progress > max) {
                    progress = max;
                }
                // The bar is only set when the clamped value differs, so a press at the end of the
                // range does nothing.
                if (progress != fingerMeasureActivity.seekBar.getProgress()) {
                    fingerMeasureActivity.seekBar.setProgress(progress);
                    break;
                }
                break;
            }
            default:
                final HistoryAdapter historyAdapter = (HistoryAdapter) this.target;
                Intrinsics.checkNotNullParameter(historyAdapter, "this$0");
                // This position is the one the row had when its listener was set; deletes rebind
                // the rows below, so it follows the row.
                final int position = this.value;
                final HistoryActivity activity = historyAdapter.activity;

                final LinearLayout linearLayout = new LinearLayout((Context) activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // setPadding takes pixels, so this spacing does not scale with screen density.
                linearLayout.setPadding(48, 24, 48, 0);

                final EditText editText = new EditText((Context) activity);
                editText.setHint((CharSequence) activity.getString(R.string.note_hint_name));

                // Both hand buttons sit in one RadioGroup, so at most one of them can be checked;
                // neither is checked until the user picks one.
                final RadioGroup radioGroup = new RadioGroup((Context) activity);
                radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                final RadioButton radioButton = new RadioButton((Context) activity);
                radioButton.setText((CharSequence) activity.getString(R.string.hand_left));
                final RadioButton radioButton2 = new RadioButton((Context) activity);
                radioButton2.setText((CharSequence) activity.getString(R.string.hand_right));
                radioGroup.addView((View) radioButton);
                radioGroup.addView((View) radioButton2);

                final Spinner spinner = new Spinner((Context) activity);
                // The finger choices come from a resource array, so the spinner's text is what
                // ends up in the note.
                final String[] stringArray = activity.getResources().getStringArray(R.array.finger_names);
                Intrinsics.checkNotNullExpressionValue((Object) stringArray, "getStringArray(...)");
                final List<String> fingerOptions = ArraysKt.toList(stringArray);
                spinner.setAdapter((SpinnerAdapter) new ArrayAdapter((Context) activity, android.R.layout.simple_spinner_dropdown_item, (List) fingerOptions));

                final EditText editText2 = new EditText((Context) activity);
                editText2.setHint((CharSequence) activity.getString(R.string.note_hint_other));

                // The add order here is the order shown in the dialog: name, hand label and
                // buttons, finger label and spinner, then the other-notes field.
                linearLayout.addView((View) editText); // 名字
                final TextView textView = new TextView((Context) activity);
                textView.setText((CharSequence) activity.getString(R.string.note_hand_label));
                linearLayout.addView((View) textView);
                linearLayout.addView((View) radioGroup); // 左右手

                final TextView textView2 = new TextView((Context) activity);
                textView2.setText((CharSequence) activity.getString(R.string.note_finger_label));
                linearLayout.addView((View) textView2);
                linearLayout.addView((View) spinner);
                linearLayout.addView((View) editText2); // 再加其他备注

                final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder((Context) activity);
                dialogBuilder.setTitle(activity.getString(R.string.note_title));
                dialogBuilder.setView(linearLayout);
                // The activity is passed twice because NoteDialogListener keeps one copy for
                // string lookups and one for its preferences.
                dialogBuilder.setPositiveButton(activity.getString(R.string.note_save), new NoteDialogListener(editText, radioButton, activity, radioButton2, spinner, editText2, historyAdapter, activity, position));
                // Cancel has no listener, so it only closes the dialog and nothing is saved.
                dialogBuilder.setNegativeButton(activity.getString(R.string.note_cancel), null);
                dialogBuilder.create().show();
                break;
        }
    }

    /**
     * Subtracts the step and stops at 0, e.g. progress 3 and step 5 give 0; unchanged values are
     * not written back.
     */
    private static void decreaseProgress(final Object o, final int n, final View view) {
        final FingerMeasureActivity fingerMeasureActivity = (FingerMeasureActivity) o;
        Intrinsics.checkNotNullParameter(fingerMeasureActivity, "$this_run");
        int progress = fingerMeasureActivity.seekBar.getProgress() - n;
        if (progress < 0) {
            progress = 0;
        }
        if (progress != fingerMeasureActivity.seekBar.getProgress()) {
            fingerMeasureActivity.seekBar.setProgress(progress);
        }
    }
}
