/*
 * Opens one of four screens from the size chart by the action number fixed at construction: 0
 * opens ComputeActivity, 1 MeasureActivity, 2 FingerMeasureActivity, and any other number
 * ConvertActivity. Each click starts the screen with an explicit intent from the size chart
 * activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dorrerex.ComputeActivity;
import com.dorrerex.ConvertActivity;
import com.dorrerex.FingerMeasureActivity;
import com.dorrerex.MeasureActivity;
import com.dorrerex.SizeChartActivity;

public final class SizeChartClickListener implements View.OnClickListener {
  private final SizeChartActivity activity;
  private final int action;

  public SizeChartClickListener(SizeChartActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (action) {
      case 0:
        activity.startActivity(new Intent(activity, ComputeActivity.class));
        break;
      case 1:
        activity.startActivity(new Intent(activity, MeasureActivity.class));
        break;
      case 2:
        activity.startActivity(new Intent(activity, FingerMeasureActivity.class));
        break;
      default:
        activity.startActivity(new Intent(activity, ConvertActivity.class));
        break;
    }
  }
}
