/*
 * Routes taps on main-screen controls to other screens. Each instance is built with the hosting
 * MainActivity and an integer action code fixed at construction, and onClick maps that code to one
 * activity class and starts it with an explicit Intent from the host. Codes 0 to 6 each have their
 * own target.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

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
 * Holds no state beyond its two final fields, so one instance can stay attached to a view and
 * serve every tap on it.
 */
public final class MainNavigationListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public MainNavigationListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each code opens its own screen; any code not listed opens SizeChartActivity, so an
        // unknown code still navigates instead of doing nothing.
        switch (this.action) {
            // Code 0 opens MeasureActivity; the return after each start keeps the switch from
            // falling through to the next target.
            case 0:
                activity.startActivity(new Intent(activity, MeasureActivity.class));
                return;
            case 1:
                activity.startActivity(new Intent(activity, HistoryActivity.class));
                return;
            case 2:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return;
            case 3:
                activity.startActivity(new Intent(activity, ComputeActivity.class));
                return;
            case 4:
                activity.startActivity(new Intent(activity, FingerMeasureActivity.class));
                return;
            case 5:
                activity.startActivity(new Intent(activity, CalibrateActivity.class));
                return;
            case 6:
                activity.startActivity(new Intent(activity, ConvertActivity.class));
                return;
            default:
                activity.startActivity(new Intent(activity, SizeChartActivity.class));
                return;
        }
    }
}
