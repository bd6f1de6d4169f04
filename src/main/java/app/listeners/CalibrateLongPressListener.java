/*
 * Handles long presses on the calibration nudge buttons of a CalibrateActivity, moving its seek
 * bar five times as far as a click does. Action 0 lowers it by 5 × step, and any other action
 * raises it by 5 × step. Both paths clamp to the bar's range, write only a changed value and
 * report the long press as consumed.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;

import com.dorrerex.CalibrateActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CalibrateLongPressListener implements View.OnLongClickListener {
    /**
     * 0 means decrease and every other value means increase, unlike the click listener, where
     * values other than 0 and 1 recalibrate.
     */
    public final int action;
    public final CalibrateActivity activity;
    public final int step;

    public CalibrateLongPressListener(CalibrateActivity calibrateActivity, int step, int action) {
        this.action = action;
        this.activity = calibrateActivity;
        this.step = step;
    }

    @Override
    public final boolean onLongClick(View view) {
        int step = this.step;
        CalibrateActivity calibrateActivity = this.activity;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(calibrateActivity, "$this_run");
                ProgressBar progressBar = calibrateActivity.seekBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seek");
                    throw null;
                }
                // Coarse step: progress 30 and step 4 give 30 - 20 = 10, while progress 12 would
                // give -8, which is clamped to 0.
                int progress = progressBar.getProgress() - (step * 5);
                if (progress < 0) {
                    progress = 0;
                }
                ProgressBar progressBar2 = calibrateActivity.seekBar;
                if (progressBar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seek");
                    throw null;
                }
                // Leaves the bar untouched when the clamped value equals the current one, for
                // example a bar already at 0.
                if (progress != progressBar2.getProgress()) {
                    ProgressBar progressBar3 = calibrateActivity.seekBar;
                    if (progressBar3 != null) {
                        progressBar3.setProgress(progress);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("seek");
                        throw null;
                    }
                }
                // Returning true tells the view the long click was handled, so Android does not
                // also deliver it as a plain click.
                return true;
            default:
                Intrinsics.checkNotNullParameter(calibrateActivity, "$this_run");
                ProgressBar progressBar4 = calibrateActivity.seekBar;
                if (progressBar4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seek");
                    throw null;
                }
                // The multiplier of 5 matches the decrease branch, so one long press in either
                // direction covers the same distance.
                int progress2 = (step * 5) + progressBar4.getProgress();
                ProgressBar progressBar5 = calibrateActivity.seekBar;
                if (progressBar5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seek");
                    throw null;
                }
                int max = progressBar5.getMax();
                // Upper clamp: progress 95, step 2 and max 100 give 105, which is cut to 100.
                if (progress2 > max) {
                    progress2 = max;
                }
                ProgressBar progressBar7 = calibrateActivity.seekBar;
                if (progressBar7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seek");
                    throw null;
                }
                if (progress2 != progressBar7.getProgress()) {
                    ProgressBar progressBar8 = calibrateActivity.seekBar;
                    if (progressBar8 != null) {
                        progressBar8.setProgress(progress2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("seek");
                        throw null;
                    }
                }
                return true;
        }
    }
}
