package app.listeners;

import android.widget.Toast;

import com.google.android.play.core.install.zza;
import com.dorrerex.SettingsActivity;

public final class InstallStateHandler {
  private final M0.e manager;
  private final SettingsActivity activity;

  public InstallStateHandler(M0.e manager, SettingsActivity activity) {
    this.activity = activity;
    this.manager = manager;
  }

  public final void onInstallState(zza state) {
    // Only status 11 is handled, and every other state is ignored. The toast shows before
    // manager.a() runs.
    if (state.a == 11) {
      Toast.makeText(activity, activity.getString(2131886366), Toast.LENGTH_SHORT).show();
      manager.a();
    }
  }
}
