/*
 * Keeps the history adapter's selectedPositions in step with a row's check box: checking adds the
 * row's position and unchecking removes it. The position is fixed when the listener is made, and
 * deletes rebind the rows below, so the set holds current positions.
 */
package app.listeners;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HistoryAdapter adapter;
    public final int position;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        // b is the box's new checked state.
        updateSelection(this.adapter, this.position, compoundButton, b);
    }

    private static void updateSelection(final HistoryAdapter historyAdapter, final int n, final CompoundButton compoundButton, final boolean b) {
        Intrinsics.checkNotNullParameter(historyAdapter, "this$0");
        if (b) {
            historyAdapter.selectedPositions.add(n);
        } else {
            historyAdapter.selectedPositions.remove(n);
        }
    }

    public SelectionCheckListener(final HistoryAdapter adapter, final int position) {
        this.position = position;
        this.adapter = adapter;
    }
}
