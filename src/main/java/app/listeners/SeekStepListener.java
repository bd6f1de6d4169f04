/*
 * Tap handler for the measure screen's seek control that moves progress by the configured step,
 * down for action 0 and up for any other action, clamped to zero and to the control's maximum.
 */
package app.listeners;

import com.dorrerex.MeasureActivity;

public final class SeekStepListener implements android.view.View.OnClickListener {
    public final MeasureActivity activity;
    public final int step;
    public final int action;

    public SeekStepListener(MeasureActivity activity, int step, int action) {
        this.action = action;
        this.activity = activity;
        this.step = step;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.action) {
            case 0:
                MeasureActivity $this$run = this.activity;
                int step = this.step;
                int cur = $this$run.seek.getProgress();
                // With step 0 and cur 5, next is 5, which the check below turns into 4; at cur 0
                // the value stays 0.
                int next = cur - step;
                if (next < 0) {
                    next = 0;
                }
                // Always move by at least one unit
                if (next == cur && cur > 0) {
                    next = cur - 1;
                }
                // setProgress is skipped when the value is unchanged, as happens at either end of
                // the range.
                if (next != $this$run.seek.getProgress()) {
                    $this$run.seek.setProgress(next);
                }
                return;
            default:
                MeasureActivity $this$run2 = this.activity;
                int step2 = this.step;
                int cur2 = $this$run2.seek.getProgress();
                // With step 3, cur 99 and max 100, 102 is clamped to 100; with step 0 and cur 40,
                // the check below makes next 41.
                int next2 = step2 + cur2;
                int max = $this$run2.seek.getMax();
                if (next2 > max) {
                    next2 = max;
                }
                // Always move by at least one unit
                if (next2 == cur2 && cur2 < $this$run2.seek.getMax()) {
                    next2 = cur2 + 1;
                }
                if (next2 != $this$run2.seek.getProgress()) {
                    $this$run2.seek.setProgress(next2);
                }
                return;
        }
    }
}
