/*
 * Handles the three calibration buttons of a CalibrateActivity. Action 0 lowers the activity's
 * seek bar by step, and action 1 raises it by step. Any other action estimates a scale from the
 * screen's horizontal DPI, stores it in preferences and moves the seek bar to the card width that
 * scale predicts. The nudge actions clamp to the bar's range and write only a changed value; the
 * reset path also redraws the overlay and readout itself. Every path reads the activity's seekBar,
 * so it must be initialized before a click arrives.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;

import com.dorrerex.CalibrateActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class CalibrateButtonListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 takes the scale-reset path.
     */
    public final int action;
    public final CalibrateActivity activity;
    /**
     * Increment for actions 0 and 1, but the upper bound of the computed progress on the reset
     * path, where it must be at least 1 or coerceIn throws IllegalArgumentException.
     */
    public final int step;

    public CalibrateButtonListener(CalibrateActivity calibrateActivity, int step, int action) {
        this.action = action;
        this.activity = calibrateActivity;
        this.step = step;
    }

    @Override
    public final void onClick(View view) {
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
                // Clamps at zero: with progress 3 and step 5 the result -2 becomes 0.
                int progress = progressBar.getProgress() - step;
                if (progress < 0) {
                    progress = 0;
                }
                ProgressBar progressBar2 = calibrateActivity.seekBar;
                if (progressBar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seek");
                    throw null;
                }
                // Skips the write when clamping left the value where it was, for example when the
                // bar is already at 0.
                if (progress != progressBar2.getProgress()) {
                    ProgressBar progressBar3 = calibrateActivity.seekBar;
                    if (progressBar3 != null) {
                        progressBar3.setProgress(progress);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("seek");
                        throw null;
                    }
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(calibrateActivity, "$this_run");
                ProgressBar progressBar4 = calibrateActivity.seekBar;
                if (progressBar4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seek");
                    throw null;
                }
                int progress2 = progressBar4.getProgress() + step;
                ProgressBar progressBar5 = calibrateActivity.seekBar;
                if (progressBar5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seek");
                    throw null;
                }
                int max = progressBar5.getMax();
                // Clamps at the bar's maximum: progress 98, step 5 and max 100 give 103, which is
                // cut to 100.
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
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("seek");
                        throw null;
                    }
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(calibrateActivity, "this$0");
                // Scale derived from the display's reported horizontal DPI
                double mmPerPx = 25.4d / calibrateActivity.getResources().getDisplayMetrics().xdpi;
                // 25.4 mm per inch divided by dots per inch gives millimetres per pixel, so an
                // xdpi of 400 gives 0.0635. It is saved as a float under mode 0 (private), and
                // apply() writes it asynchronously.
                SharedPreferences.Editor edit = calibrateActivity.getSharedPreferences("ringsize_prefs", 0).edit();
                edit.putFloat("mm_per_px", (float) mmPerPx);
                edit.apply();
                // Gives the pixel width that cardWidthMm spans at this scale, truncated and forced
                // into 1..step. If cardWidthMm were 85.6 at 0.0635 mm/px, it would be 85.6 /
                // 0.0635 ≈ 1348.0, so 1348 unless step is smaller.
                int cardProgress = RangesKt.coerceIn((int) (calibrateActivity.cardWidthMm / mmPerPx), 1, step);
                ProgressBar progressBar9 = calibrateActivity.seekBar;
                if (progressBar9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seek");
                    throw null;
                }
                progressBar9.setProgress(cardProgress);
                // Refreshes the overlay and the readout with the same clamped value that was just
                // put on the bar.
                calibrateActivity.resizeOverlay(cardProgress);
                calibrateActivity.showMmPerPx(cardProgress);
                return;
        }
    }
}
