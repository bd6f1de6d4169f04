/*
 * Forwards seek-bar progress to one of three screens chosen by action. Action 0 resizes the
 * calibration overlay and updates its readout, action 1 sets a width in the finger-measure screen,
 * and any other value applies the progress in the measure screen. Touch start and stop do nothing.
 */
package app.listeners;

import android.widget.SeekBar;

import com.dorrerex.CalibrateActivity;
import com.dorrerex.FingerMeasureActivity;
import com.dorrerex.MeasureActivity;

public final class SeekBarProgressListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final int action;
    /**
     * Must be the activity type that action selects; it is cast on every progress change, and a
     * mismatch throws ClassCastException.
     */
    public final BaseActivity activity;

    private final void onStartTrackingCalibrate(SeekBar seekBar) {}

    private final void onStopTrackingCalibrate(SeekBar seekBar) {}

    private final void onStartTrackingFinger(SeekBar seekBar) {}

    private final void onStopTrackingFinger(SeekBar seekBar) {}

    private final void onStartTrackingMeasure(SeekBar seekBar) {}

    private final void onStopTrackingMeasure(SeekBar seekBar) {}

    public SeekBarProgressListener(BaseActivity baseActivity, int action) {
        this.action = action;
        this.activity = baseActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BaseActivity baseActivity = this.activity;
        switch (this.action) {
            case 0:
                CalibrateActivity calibrateActivity = (CalibrateActivity) baseActivity;
                calibrateActivity.resizeOverlay(progress);
                calibrateActivity.showMmPerPx(progress);
                return;
            case 1:
                ((FingerMeasureActivity) baseActivity).setWidthFromProgress(progress);
                return;
            default:
                ((MeasureActivity) baseActivity).applyProgress(progress);
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.action) {
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.action) {
        }
    }
}
