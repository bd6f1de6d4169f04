/*
 * Robolectric tests of the history screen. Before each test, a ring record with id a1 and a finger
 * record with id b2 are stored as newline-separated lines in "history_records", and a JSON object
 * holding a note for a1 goes into "history_notes". Helpers open the screen, fetch its
 * HistoryAdapter, force a layout so view holders exist, and read the empty-list label's
 * visibility. The tests cover listing, filtering by method, saving notes, deleting single and
 * selected records with their notes, keeping selections right across deletes and rebinds, and
 * clearing all.
 */
package com.dorrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.HistoryAdapter;
import app.listeners.HistoryRecord;
import app.listeners.ItemViewHolder;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Each record line holds a timestamp and the measurements, then #type= with the method and
     * #id= with the id; the listing test expects the method and id to be read from those tags.
     */
    private static final String RING = "2026-12-17 10:00, 直径 18.00 mm，周长 56.55 mm，US 8 #type=戒指比对 #id=a1";
    private static final String FINGER = "2026-12-18 09:30, 手指宽度 16.50 mm，US 6 #type=手指测量 #id=b2";

    private SharedPreferences prefs;

    @Before
    public void store() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ringsize_prefs", Context.MODE_PRIVATE);
        // Notes are keyed by record id, not by position, so deleting or filtering rows must not
        // shift a note onto another record.
        prefs.edit().putString("history_records", RING + "\n" + FINGER)
                .putString("history_notes", "{\"a1\":\"old\"}").commit();
    }

    private static HistoryActivity open() {
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    private static HistoryAdapter adapter(HistoryActivity a) {
        return (HistoryAdapter) ((RecyclerView) a.findViewById(R.id.recycler_history)).getAdapter();
    }

    private static ItemViewHolder row(HistoryActivity a, int pos) {
        // A fixed 1080 by 1920 measure and layout makes the RecyclerView create holders for its
        // rows; without a layout, findViewHolderForAdapterPosition has no holder to return.
        RecyclerView rv = a.findViewById(R.id.recycler_history);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return (ItemViewHolder) rv.findViewHolderForAdapterPosition(pos);
    }

    private static int emptyLabel(HistoryActivity a) {
        return a.findViewById(R.id.tv_no_record).getVisibility();
    }

    @Test
    public void storedRecordsAreListedWithTheirNotes() {
        HistoryActivity a = open();
        assertEquals(2, adapter(a).getItemCount());
        assertEquals(View.GONE, emptyLabel(a));
        // Records keep their stored order: the first line becomes the first item.
        HistoryRecord first = adapter(a).items.get(0);
        assertEquals("a1", first.id);
        assertEquals("戒指比对", first.method);
        assertEquals("Note: old", row(a, 0).getNoteView().getText().toString());
        assertEquals("2026-12-17 10:00", row(a, 0).getDateView().getText().toString());
    }

    @Test
    public void methodFilterKeepsOnlyThatMethod() {
        HistoryActivity a = open();
        ((Spinner) a.findViewById(R.id.spinner_filter_method)).setSelection(2); // finger
        // The spinner's selection callback is delivered through the main looper, so the adapter is
        // checked only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter(a).getItemCount());
        assertEquals("b2", adapter(a).items.get(0).id);
        ((Spinner) a.findViewById(R.id.spinner_filter_method)).setSelection(4); // circumference
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter(a).getItemCount());
        // When the filtered list is empty, the empty-list label shows again.
        assertEquals(View.VISIBLE, emptyLabel(a));
    }

    @Test
    public void noteIsSavedUnderTheRecordId() throws Exception {
        HistoryActivity a = open();
        row(a, 1).getNoteButton().performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Every field left as it is: the note is the finger spinner's first entry.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the positive button posted before the stored notes are read.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject notes = new JSONObject(prefs.getString("history_notes", "{}"));
        // b2 gets the new note while a1 keeps "old", so saving merges into the JSON object rather
        // than replacing it.
        assertEquals("Thumb", notes.getString("b2"));
        assertEquals("old", notes.getString("a1"));
        assertEquals("Note: Thumb", row(a, 1).getNoteView().getText().toString());
        // A freshly opened screen reads the note back, which shows it was stored and not only
        // displayed.
        assertEquals("Thumb", adapter(open()).items.get(1).note);
    }

    @Test
    public void deleteRemovesOneRecordAndItsNote() {
        HistoryActivity a = open();
        row(a, 0).getDeleteButton().performClick();
        // Deleting row 0 leaves only the finger line, with no leading newline, and drops a1's
        // note, leaving an empty JSON object.
        assertEquals(FINGER, prefs.getString("history_records", null));
        assertEquals("{}", prefs.getString("history_notes", null));
        assertEquals(1, adapter(a).getItemCount());
        assertEquals(View.GONE, emptyLabel(a));
    }

    @Test
    public void rowBelowADeletedRowDeletesItsOwnRecordAndSelection() {
        HistoryActivity a = open();
        ItemViewHolder finger = row(a, 1);
        finger.getCheckBox().setChecked(true);
        row(a, 0).getDeleteButton().performClick();
        // The finger row's selection moves from position 1 to 0 when the row above it is removed.
        assertEquals(Collections.singleton(0), adapter(a).selectedPositions);
        finger.getDeleteButton().performClick(); // before the list is laid out again
        // The delete must act on the holder's current position: the stale position 1 no longer
        // exists after the first delete.
        assertEquals("", prefs.getString("history_records", null));
        assertTrue(adapter(a).selectedPositions.isEmpty());
    }

    @Test
    public void noteOnARowBelowADeletedRowIsSavedForItsRecord() throws Exception {
        HistoryActivity a = open();
        row(a, 0).getDeleteButton().performClick();
        // After the delete the finger record sits at position 0, and its note must be stored under
        // b2, not a1.
        row(a, 0).getNoteButton().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Thumb", new JSONObject(prefs.getString("history_notes", "{}")).getString("b2"));
    }

    @Test
    public void reboundRowLeavesTheSelectionOfItsOldRow() {
        HistoryActivity a = open();
        ItemViewHolder holder = row(a, 0);
        holder.getCheckBox().setChecked(true);
        // Rebinding a checked holder to an unselected row unchecks its box but keeps position 0
        // selected, so that rebind must not count as a user unchecking the box.
        adapter(a).onBindViewHolder(holder, 1); // recycled for row 1, which is not selected
        assertEquals(Collections.singleton(0), adapter(a).selectedPositions);
        assertFalse(holder.getCheckBox().isChecked());
    }

    @Test
    public void filterAfterADeleteListsOnlyTheRecordsLeft() {
        HistoryActivity a = open();
        row(a, 1).getDeleteButton().performClick();
        ((Spinner) a.findViewById(R.id.spinner_filter_method)).setSelection(2); // finger
        shadowOf(Looper.getMainLooper()).idle();
        // The filter must run on the records left, not on the list first loaded, so the deleted
        // finger record does not come back.
        assertEquals(0, adapter(a).getItemCount());
    }

    @Test
    public void selectedRecordsAreDeleted() {
        HistoryActivity a = open();
        View deleteSelected = a.findViewById(R.id.btn_delete_selected);
        // The delete-selected button stays hidden until select all is pressed.
        assertEquals(View.GONE, deleteSelected.getVisibility());
        a.findViewById(R.id.btn_select_all).performClick();
        assertEquals(View.VISIBLE, deleteSelected.getVisibility());
        row(a, 0).getCheckBox().setChecked(true);
        row(a, 1).getCheckBox().setChecked(true);
        deleteSelected.performClick();
        // With both rows deleted, the records value is an empty string rather than a removed key,
        // unlike clear all, which removes both keys.
        assertEquals("", prefs.getString("history_records", null));
        assertEquals("{}", prefs.getString("history_notes", null));
        assertEquals(View.VISIBLE, emptyLabel(a));
    }

    @Test
    public void clearAllRemovesEverything() {
        HistoryActivity a = open();
        a.findViewById(R.id.btn_clear_history).performClick();
        assertFalse(prefs.contains("history_records"));
        assertFalse(prefs.contains("history_notes"));
        assertEquals(0, adapter(a).getItemCount());
        assertEquals(View.VISIBLE, emptyLabel(a));
        // Reopening the screen lists nothing, so the records are gone from storage and not just
        // from the adapter.
        assertTrue(adapter(open()).items.isEmpty());
    }
}
