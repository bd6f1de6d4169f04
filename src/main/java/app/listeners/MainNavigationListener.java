package app.listeners;

import com.dorrerex.CalibrateActivity;
import com.dorrerex.ComputeActivity;
import com.dorrerex.ConvertActivity;
import com.dorrerex.FingerMeasureActivity;
import com.dorrerex.HistoryActivity;
import com.dorrerex.MainActivity;
import com.dorrerex.MeasureActivity;
import com.dorrerex.SettingsActivity;
import com.dorrerex.SizeChartActivity;

/**
 * Click listener shared by the main screen's buttons. The action code passed in picks which screen
 * opens, and each click starts exactly one activity.
 */
public final class MainNavigationListener implements android.view.View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public MainNavigationListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Each code opens its own screen; any code not listed opens SizeChartActivity, so an
        // unknown code still navigates instead of doing nothing.
        switch (this.action) {
            case 0:
                MainActivity this$0 = this.activity;
                this$0.startActivity(new android.content.Intent((android.content.Context) this$0, MeasureActivity.class));
                return;
            case 1:
                MainActivity this$02 = this.activity;
                this$02.startActivity(new android.content.Intent((android.content.Context) this$02, HistoryActivity.class));
                return;
            case 2:
                MainActivity this$03 = this.activity;
                this$03.startActivity(new android.content.Intent((android.content.Context) this$03, SettingsActivity.class));
                return;
            case 3:
                MainActivity this$04 = this.activity;
                this$04.startActivity(new android.content.Intent((android.content.Context) this$04, ComputeActivity.class));
                return;
            case 4:
                MainActivity this$05 = this.activity;
                this$05.startActivity(new android.content.Intent((android.content.Context) this$05, FingerMeasureActivity.class));
                return;
            case 5:
                MainActivity this$06 = this.activity;
                this$06.startActivity(new android.content.Intent((android.content.Context) this$06, CalibrateActivity.class));
                return;
            case 6:
                MainActivity this$07 = this.activity;
                this$07.startActivity(new android.content.Intent((android.content.Context) this$07, ConvertActivity.class));
                return;
            default:
                MainActivity this$08 = this.activity;
                this$08.startActivity(new android.content.Intent((android.content.Context) this$08, SizeChartActivity.class));
                return;
        }
    }
}
