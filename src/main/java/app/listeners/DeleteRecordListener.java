package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrerex.HistoryActivity;
import com.dorrerex.R;

import org.json.JSONObject;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Deletes one history row in this order: the record through HistoryActivity, its entry in the
 * "history_notes" JSON, then the adapter item.
 */
public final class DeleteRecordListener implements View.OnClickListener {
    public final ItemViewHolder holder;
    public final HistoryAdapter adapter;
    public final int position;

    @Override
    public final void onClick(final View view) {
        try {
            final ItemViewHolder itemViewHolder = this.holder;
            Intrinsics.checkNotNullParameter((Object) itemViewHolder, "$holder");
            Intrinsics.checkNotNullParameter((Object) this.adapter, "this$0");
            final Context context = itemViewHolder.itemView.getContext();
            // The row's position now, not the one it was bound at: an earlier delete moves it up.
            // A row already removed (still animating out) has none and nothing to delete.
            final int position = itemViewHolder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The record is read before the list changes, because its id is still needed as the
            // note key.
            final HistoryRecord historyRecord = (HistoryRecord) this.adapter.items.get(position);
            HistoryActivity historyActivity = this.adapter.activity;
            HistoryActivity.deleteRecord(historyActivity, historyRecord);
            // Remove note for this record
            final SharedPreferences sharedPreferences = context.getSharedPreferences("ringsize_prefs", 0);
            final String storedNotes = sharedPreferences.getString("history_notes", "{}");
            final JSONObject jsonObject = new JSONObject(storedNotes != null ? storedNotes : "{}");
            // Removing an id that has no note does nothing, so records without notes need no
            // special case.
            jsonObject.remove(historyRecord.id);

            sharedPreferences.edit().putString("history_notes", jsonObject.toString()).apply();
            this.adapter.items.remove(position);
            // Selected rows below move up with their records; the rows below are bound again so
            // their note and check box listeners get their new positions.
            final ArrayList<Integer> selected = new ArrayList<>(this.adapter.selectedPositions);
            this.adapter.selectedPositions.clear();
            for (final int selectedPosition : selected) {
                if (selectedPosition != position) {
                    this.adapter.selectedPositions.add(selectedPosition > position ? selectedPosition - 1 : selectedPosition);
                }
            }
            // After removal the empty-list label is shown (0) only when no items remain, otherwise
            // hidden (8).
            this.adapter.notifyItemRemoved(position);
            this.adapter.notifyItemRangeChanged(position, this.adapter.items.size() - position);
            ((TextView) historyActivity.findViewById(R.id.tv_no_record)).setVisibility(this.adapter.items.size() == 0 ? View.VISIBLE : View.GONE);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
        throw (T) throwable;
    }

    public DeleteRecordListener(final ItemViewHolder holder, final HistoryAdapter adapter, final int position) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }
}
