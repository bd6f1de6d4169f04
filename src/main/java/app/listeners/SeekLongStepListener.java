/*
 * Long-press handler for the measure screen's seek control that jumps by five times the configured
 * step: action 0 moves down, any other action moves up, and the result is clamped to the control's
 * range.
 */
package app.listeners;

import com.dorrerex.MeasureActivity;

public final class SeekLongStepListener implements android.view.View.OnLongClickListener {
    public final MeasureActivity activity;
    public final int step;
    public final int action;

    public SeekLongStepListener(MeasureActivity activity, int step, int action) {
        this.action = action;
        this.activity = activity;
        this.step = step;
    }

    @Override
    public final boolean onLongClick(android.view.View view) {
        switch (this.action) {
            case 0:
                MeasureActivity $this$run = this.activity;
                int step = this.step;
                // Clamped at zero: with step 2 and progress 7, 7 - 10 = -3 becomes 0.
                int next = $this$run.seek.getProgress() - (step * 5);
                if (next < 0) {
                    next = 0;
                }
                if (next != $this$run.seek.getProgress()) {
                    $this$run.seek.setProgress(next);
                }
                // Returning true consumes the long press, so the view's click handling does not
                // also run.
                return true;
            default:
                MeasureActivity $this$run2 = this.activity;
                int step2 = this.step;
                // Clamped at the maximum: with step 2, progress 95 and max 100, 95 + 10 = 105
                // becomes 100.
                int next2 = (step2 * 5) + $this$run2.seek.getProgress();
                int max = $this$run2.seek.getMax();
                if (next2 > max) {
                    next2 = max;
                }
                if (next2 != $this$run2.seek.getProgress()) {
                    $this$run2.seek.setProgress(next2);
                }
                return true;
        }
    }
}
