/*
 * Confirm-button handler for the update dialogs built by SettingsCallback. It opens info.url, or
 * the app's Play Store page built from the package name when the url is null, with a VIEW intent.
 * All three kind branches do the same thing.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dorrerex.SettingsActivity;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
  private final UpdateInfo info;
  private final SettingsActivity activity;
  private final int kind;

  public UpdateDialogClickListener(UpdateInfo info, SettingsActivity activity, int kind) {
    this.kind = kind;
    this.info = info;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (kind) {
      case 0:
        String url = (info.url != null)
                ? info.url : "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        try {
          // Any failure to start the intent, such as no app that can open the url, is swallowed,
          // and the click then does nothing.
          activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception ignore) {}
        break;
      case 1:
        url = (info.url != null)
                ? info.url : "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        try {
          activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception ignore) {}
        break;
      default:
        url = (info.url != null)
                ? info.url : "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        try {
          activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception ignore) {}
        break;
    }
  }
}
