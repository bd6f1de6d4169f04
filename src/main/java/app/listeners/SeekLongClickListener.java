/*
 * Handles long presses on the finger screen's step buttons: mode 0 moves the seek bar down and any
 * other mode moves it up, each by five times the step. The result is kept between 0 and the bar's
 * maximum, and the bar is only set when the value changes. Both paths return true, which tells
 * Android the long press was consumed, so no normal click follows it.
 */
package app.listeners;

import android.view.View;

import com.dorrerex.FingerMeasureActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SeekLongClickListener implements View.OnLongClickListener {
    public final FingerMeasureActivity activity;
    /**
     * Single-tap step; the long press multiplies it by five.
     */
    public final int step;
    public final int mode;

    @Override
    public final boolean onLongClick(final View view) {
        // Mode 0 goes down, every other mode goes up.
        switch (this.mode) {
            case 0: {
                return decreaseProgress(this.activity, this.step, view);
            }
            default: {
                return increaseProgress(this.activity, this.step, view);
            }
        }
    }

    // A long press moves five steps at once
    private static boolean decreaseProgress(final FingerMeasureActivity fingerMeasureActivity, final int n, final View view) {
        Intrinsics.checkNotNullParameter(fingerMeasureActivity, "$this_run");
        // Example: progress 7, step 1 gives 7 - 5 = 2; progress 3 gives -2, clamped to 0.
        int progress = fingerMeasureActivity.seekBar.getProgress() - n * 5;
        if (progress < 0) {
            progress = 0;
        }
        if (progress != fingerMeasureActivity.seekBar.getProgress()) {
            fingerMeasureActivity.seekBar.setProgress(progress);
        }
        // True consumes the long press so the button's click listener does not also fire.
        return true;
    }

    private static boolean increaseProgress(final FingerMeasureActivity fingerMeasureActivity, final int n, final View view) {
        Intrinsics.checkNotNullParameter(fingerMeasureActivity, "$this_run");
        int progress = fingerMeasureActivity.seekBar.getProgress() + n * 5;
        // The maximum is read on each press, so a changed bar range is respected.
        final int max = fingerMeasureActivity.seekBar.getMax();
        int n3;
        if ((n3 = progress) > max) {
            n3 = max;
        }
        if (n3 != fingerMeasureActivity.seekBar.getProgress()) {
            fingerMeasureActivity.seekBar.setProgress(n3);
        }
        return true;
    }

    public SeekLongClickListener(final FingerMeasureActivity activity, final int step, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.step = step;
    }
}
