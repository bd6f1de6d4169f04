/*
 * Reacts to spinner selections by kind: kind 0 rebuilds the value spinner of a ConvertActivity,
 * while other kinds do nothing, as onNothingSelected does.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.dorrerex.ConvertActivity;

/**
 * Selection listener whose kind 0 target is a ConvertActivity. The target is cast on every
 * selection.
 */
public final class SpinnerSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    private final void onNothingSelectedConvert(AdapterView adapterView) {}

    private final void onNothingSelectedPopup(AdapterView adapterView) {}

    private final void onNothingSelectedSearch(AdapterView adapterView) {}

    public SpinnerSelectionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // Position, id and view are not passed on; populateValueSpinner receives only the
                // activity.
                ConvertActivity.populateValueSpinner((ConvertActivity) target);
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.kind) {
        }
    }
}
