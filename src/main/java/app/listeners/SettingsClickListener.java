package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorrerex.AboutActivity;
import com.dorrerex.CalibrateActivity;
import com.dorrerex.HistoryActivity;
import com.dorrerex.LanguageSelectActivity;
import com.dorrerex.PrivacyActivity;
import com.dorrerex.SettingsActivity;
import com.dorrerex.StandardSelectActivity;
import com.dorrerex.TermsActivity;
import com.dorrerex.ThemeSelectActivity;
import com.dorrerex.UnitSelectActivity;

/**
 * One class serves every settings row. Action picks the target: 0 to 9 each have a case, and any
 * other value opens the privacy screen.
 */
public final class SettingsClickListener implements View.OnClickListener {
  private final SettingsActivity activity;
  private final int action;

  public SettingsClickListener(SettingsActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (action) {
      case 0:
        activity.g.b();
        break;
      case 1:
        activity.startActivity(new Intent(activity, TermsActivity.class));
        break;
      case 2: {
        // lazily create the shared update component, then register for install state and query for an update
        M0.d_2 component;
        // Locking the class ensures that concurrent clicks create only one shared component.
        synchronized (M0.b.class) {
          if (M0.b.a == null) {
            Context applicationContext = activity.getApplicationContext();
            // Prefers the application context and falls back to the activity only when that
            // context is null.
            M0.f_2 source = new M0.f_2(applicationContext == null ? activity : applicationContext, 0);
            M0.b.a = new M0.d_2(source);
          }
          component = M0.b.a;
        }
        M0.e manager = (M0.e) component.b_2.b();
        // Stored on the activity so that SettingsCallback kind 0 can reach the same manager later.
        activity.configManager = manager;
        InstallStateHandler handler = activity.installStateHandler = new InstallStateHandler(manager, activity);
        // Locks the manager first and then its registry; any other code that takes both locks
        // should follow this order.
        synchronized (manager) {
          M0.c_2 registry = manager.b;
          synchronized (registry) {
            registry.a.c("registerListener");
            registry.d.add(handler);
            registry.a();
          }
        }
        // Two callbacks are attached to the same task, in this order: the update-flow forwarder
        // first, then the kind 1 fallback.
        i0.f_2 task = manager.b();
        UpdateFlowCallback flowCallback = new UpdateFlowCallback(manager, activity);
        CallbackForwarder forwarder = new CallbackForwarder(flowCallback, 1);
        // Both registrations use the same executor.
        i0.e executor = i0.c_2.a;
        task.b.d(new i0.d_2(executor, forwarder));
        task.d();
        SettingsCallback fallback = new SettingsCallback(activity, 1);
        task.b.d(new i0.d_2(executor, fallback));
        task.d();
        break;
      }
      case 3:
        activity.startActivity(new Intent(activity, CalibrateActivity.class));
        break;
      case 4:
        activity.startActivity(new Intent(activity, HistoryActivity.class));
        break;
      case 5:
        activity.startActivity(new Intent(activity, StandardSelectActivity.class));
        break;
      case 6:
        activity.startActivity(new Intent(activity, ThemeSelectActivity.class));
        break;
      case 7:
        activity.startActivity(new Intent(activity, UnitSelectActivity.class));
        break;
      case 8:
        activity.startActivity(new Intent(activity, LanguageSelectActivity.class));
        break;
      case 9:
        activity.startActivity(new Intent(activity, AboutActivity.class));
        break;
      default:
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
        break;
    }
  }
}
