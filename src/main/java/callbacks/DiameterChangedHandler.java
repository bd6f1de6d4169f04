package callbacks;

import com.dorrerex.MeasureActivity;

import listeners.DiameterChangeListener;

/**
 * Hands a pinched diameter to the measure screen, so its labels, seek bar and overlay follow it.
 */
public final class DiameterChangedHandler implements DiameterChangeListener {
    public final MeasureActivity activity;

    public DiameterChangedHandler(MeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiameterChanged(double diameterMm) {
        activity.setDiameterMm(diameterMm);
    }
}
