/*
 * Routes clicks on settings items by the action number fixed at construction. Action 0 goes back
 * through the back dispatcher, and 2 starts an update check. Every other number opens one
 * activity, and any number outside 0 to 9 opens the privacy screen. The update check creates a
 * Play update manager and install handler, stores both on the activity and asks for update info.
 * Success goes through CallbackForwarder to UpdateFlowCallback, and failure starts a thread that
 * runs SettingsCallback kind 1.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.concurrent.Executor;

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
        activity.getOnBackPressedDispatcher().onBackPressed();
        break;
      case 1:
        activity.startActivity(new Intent(activity, TermsActivity.class));
        break;
      case 2: {
        // lazily create the shared update component, then register for install state and query for an update
            Context applicationContext = activity.getApplicationContext();
        // The application context is used when present, and the activity otherwise.
        AppUpdateManager manager = AppUpdateManagerFactory.create(applicationContext == null ? activity : applicationContext);
        // Stored on the activity so SettingsCallback kind 0 can complete a downloaded update
        // through it.
        activity.updateManager = manager;
        InstallStateHandler handler = activity.installStateHandler = new InstallStateHandler(manager, activity);
        // Each click on this item creates and registers a new manager and handler, and the
        // activity fields keep only the latest pair.
        manager.registerListener(handler);
        // Two callbacks are attached to the same task: the update-flow forwarder on success, and
        // on failure the self-hosted check with kind 1.
        Task<AppUpdateInfo> task = manager.getAppUpdateInfo();
        UpdateFlowCallback flowCallback = new UpdateFlowCallback(manager, activity);
        CallbackForwarder forwarder = new CallbackForwarder(flowCallback, 1);
        // Both listeners run on the main thread, where the toasts and dialogs they lead to can be
        // shown.
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, forwarder::forward);
        SettingsCallback fallback = new SettingsCallback(activity, 1);
        // The exception itself is not used; fallback is kind 1, which takes SettingsCallback's
        // default branch.
        task.addOnFailureListener(executor, e -> new Thread(new TaskRunnable(activity, 0, fallback)).start());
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
