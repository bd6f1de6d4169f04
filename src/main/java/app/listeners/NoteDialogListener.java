/*
 * Saves the note typed into the history note dialog when its Save button is pressed. It trims the
 * name, reads the checked hand button, the selected finger and the other-notes text, drops the
 * blank parts and joins the rest with a full-width comma. The result is written to the in-memory
 * record at the given adapter position, that row is redrawn, and the same note is stored in the
 * history_notes JSON object under the record's id, or removed from it when empty.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.dorrerex.HistoryActivity;
import com.dorrerex.R;

import java.util.ArrayList;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NoteDialogListener implements DialogInterface.OnClickListener {
    public final EditText nameInput;
    public final RadioButton leftButton;
    /**
     * Used for looking up the hand names so the note holds the same text the buttons show.
     */
    public final HistoryActivity activity;
    public final RadioButton rightButton;
    public final Spinner fingerSpinner;
    public final EditText otherInput;
    public final HistoryAdapter adapter;
    /**
     * Supplies the preferences the note is stored in.
     */
    public final HistoryActivity context;
    /**
     * Adapter position of the row the dialog was opened for.
     */
    public final int position;

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        try {
            final EditText nameField = this.nameInput;
            Intrinsics.checkNotNullParameter((Object) nameField, "$etName");
            Intrinsics.checkNotNullParameter((Object) this.leftButton, "$rbLeft");
            Intrinsics.checkNotNullParameter((Object) this.activity, "this$0");
            Intrinsics.checkNotNullParameter((Object) this.rightButton, "$rbRight");
            Intrinsics.checkNotNullParameter((Object) this.fingerSpinner, "$spinnerFinger");
            Intrinsics.checkNotNullParameter((Object) this.otherInput, "$etOther");
            Intrinsics.checkNotNullParameter((Object) this.adapter, "$adapter");
            Intrinsics.checkNotNullParameter((Object) this.context, "$ctx");

            final String string = StringsKt.trim(nameField.getText().toString()).toString();
            String value;
            // The left button wins if checked; with neither checked the hand part is empty and is
            // dropped below.
            if (this.leftButton.isChecked()) {
                value = this.activity.getString(R.string.hand_left);
            } else if (this.rightButton.isChecked()) {
                value = this.activity.getString(R.string.hand_right);
            } else {
                value = "";
            }
            Intrinsics.checkNotNull((Object)value);
            final Object selectedItem = this.fingerSpinner.getSelectedItem();
            String sel = "";
            // Each step guards against null, so a spinner with no selection gives an empty finger
            // part.
            if(selectedItem!=null){String s=selectedItem.toString(); if(s!=null){String t=StringsKt.trim(s).toString(); if(t!=null) sel=t;}}
            final String string2 = StringsKt.trim(this.otherInput.getText().toString()).toString();
            final Iterable list = CollectionsKt.listOf(new String[]{string, value, sel, string2});
            final ArrayList<String> list2 = new ArrayList<String>();
            for (Object o : list) {
                // Only parts with non-whitespace text are kept, so an empty name or other note
                // adds no extra separator.
                if (!StringsKt.isBlank((CharSequence)((String) o))) {
                    list2.add((String)o);
                }
            }
            // The kept parts are joined with a full-width comma and no limit, e.g. name "Gift",
            // left hand, finger "Ring", blank other gives "Gift，Left，Ring" in the resource's
            // wording.
            final String note = CollectionsKt.joinToString(list2, "，", "", "", -1, "...", null);
            String note2;
            // With all parts blank the note becomes null rather than an empty string, which clears
            // it.
            if (StringsKt.isBlank((CharSequence)note)) {
                note2 = null;
            }
            else {
                note2 = note;
            }
            ((HistoryRecord) this.adapter.items.get(this.position)).note = note2;
            // The row is redrawn before the note is saved, so the list updates even if saving
            // fails afterwards.
            this.adapter.notifyItemChanged(this.position);
            final HistoryRecord historyRecord = (HistoryRecord) this.adapter.items.get(this.position);
            final SharedPreferences sharedPreferences = this.context.getSharedPreferences("ringsize_prefs", 0);
            // A missing key starts from an empty JSON object, so the first note creates
            // history_notes.
            final String storedNotes = sharedPreferences.getString("history_notes", "{}");
            final JSONObject jsonObject = new JSONObject(storedNotes != null ? storedNotes : "{}");
            // Notes are keyed by record id, not position, so they stay with their record when rows
            // move.
            if (note2 != null && !StringsKt.isBlank((CharSequence)note2)) {
                jsonObject.put(historyRecord.id, (Object)note2);
            }
            else {
                jsonObject.remove(historyRecord.id);
            }
            // apply writes in the background; the in-memory record already holds the new note.
            sharedPreferences.edit().putString("history_notes", jsonObject.toString()).apply();
        } catch (Throwable throwable) {
            // A stored history_notes value that is not valid JSON makes JSONObject throw; the
            // exception leaves onClick unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
        // The unchecked cast lets a checked exception pass through a method that declares none.
        throw (T) throwable;
    }

    public NoteDialogListener(final EditText nameInput, final RadioButton leftButton, final HistoryActivity activity, final RadioButton rightButton, final Spinner fingerSpinner, final EditText otherInput, final HistoryAdapter adapter, final HistoryActivity context, final int position) {
        this.nameInput = nameInput;
        this.leftButton = leftButton;
        this.activity = activity;
        this.rightButton = rightButton;
        this.fingerSpinner = fingerSpinner;
        this.otherInput = otherInput;
        this.adapter = adapter;
        this.context = context;
        this.position = position;
    }
}
