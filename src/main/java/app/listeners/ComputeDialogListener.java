package app.listeners;

import com.dorrerex.ComputeActivity;

import widget.Tab;
import widget.TabListener;

/**
 * Refreshes the input hint when a dialog is confirmed; the tab argument is not read.
 */
public final class ComputeDialogListener implements TabListener {
    public final ComputeActivity activity;

    public ComputeDialogListener(ComputeActivity computeActivity) {
        this.activity = computeActivity;
    }

    @Override
    public final void onDialogConfirmed(Tab tab) {
        int defaultValue = ComputeActivity.DEFAULT_VALUE;
        this.activity.updateHint();
    }
}
