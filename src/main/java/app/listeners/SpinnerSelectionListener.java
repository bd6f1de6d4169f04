package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import com.dorrerex.ConvertActivity;

import h.G0_2;
import h.v0;

/**
 * One listener for three kinds of target: kind 0 is a ConvertActivity, 1 a G0_2, and anything else
 * a SearchView. The target is cast on every selection.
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
                // Any selection change rebuilds the value list; position and id are not read.
                ConvertActivity.populateValueSpinner((ConvertActivity) target);
                return;
            case 1:
                // -1 is AdapterView.INVALID_POSITION, which is ignored; a null list is also
                // skipped.
                if (position != -1) {
                    v0 dropDownList = ((G0_2) target).c_3;
                    if (dropDownList != null) {
                        dropDownList.setListSelectionHidden(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                ((SearchView) target).q(position);
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.kind) {
        }
    }
}
