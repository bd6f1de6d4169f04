/*
 * Listens for Play in-app update install states for the settings screen. SettingsClickListener
 * creates a handler with the manager it has just made and registers it on that manager. Once an
 * update has downloaded, the handler shows a toast on the activity and tells the same manager to
 * complete the update.
 */
package app.listeners;

import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.dorrerex.R;
import com.dorrerex.SettingsActivity;
import com.google.android.play.core.install.model.InstallStatus;

public final class InstallStateHandler implements InstallStateUpdatedListener {
  private final AppUpdateManager manager;
  private final SettingsActivity activity;

  public InstallStateHandler(AppUpdateManager manager, SettingsActivity activity) {
    this.activity = activity;
    this.manager = manager;
  }

  @Override
  public final void onStateUpdate(InstallState state) {
    // Only DOWNLOADED is handled, and every other state is ignored. The toast shows before
    // manager.completeUpdate() runs.
    if (state.installStatus() == InstallStatus.DOWNLOADED) {
      Toast.makeText(activity, activity.getString(R.string.update_downloaded), Toast.LENGTH_SHORT).show();
      manager.completeUpdate();
    }
  }
}
