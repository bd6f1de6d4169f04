/*
 * Handles the results of update checks for the settings screen, with kind choosing the branch.
 * Kind 0 takes Play's AppUpdateInfo and completes an update that has already downloaded. Every
 * other kind takes an UpdateInfo and compares its versionCode with the installed version. It then
 * either shows a toast that no newer version exists or shows an update dialog whose confirm button
 * goes to UpdateDialogClickListener. Kind 2 differs from 3 and the default only in its toast text
 * and in the kind it passes to that listener.
 */
package app.listeners;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

import com.dorrerex.R;
import com.dorrerex.SettingsActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.InstallStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class SettingsCallback implements Function1<Object, Object> {
  private final SettingsActivity activity;
  private final int kind;

  public SettingsCallback(SettingsActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public Object invoke(Object param) {
    switch (kind) {
      case 0: {
        AppUpdateInfo info = (AppUpdateInfo) param;
        // Acts only on DOWNLOADED, the same status InstallStateHandler checks.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
          // With no manager stored on the activity, nothing happens.
          AppUpdateManager manager = activity.updateManager;
          if (manager != null)
            manager.completeUpdate();
        }
        return Unit.INSTANCE;
      }
      // Kind 2 tells the user they already have the latest version, while the other kinds say no
      // update was found.
      case 2: {
        UpdateInfo info = (UpdateInfo) param;

        // The installed version comes from the long version code on API 28 and above and from the
        // int versionCode below that. Any failure counts as version 0, so any positive versionCode
        // in info then counts as newer.
        long cur;
        try {
          PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
          cur = (Build.VERSION.SDK_INT >= 28) ? PackageInfoCompat.getLongVersionCode(pi) : (long) pi.versionCode;
        } catch (Exception ignore) { cur = 0; }
        // A null info, or a versionCode at or below the installed one such as 42 against an
        // installed 42, ends with a toast and shows no dialog.
        if (info == null || info.versionCode <= cur) {
          Toast.makeText(activity, activity.getString(R.string.latest_version), Toast.LENGTH_SHORT).show();
          return Unit.INSTANCE;
        }
        String title = activity.getString(R.string.update_title);
        // Uses the message without a version name when the name is null or blank.
        String msg = (info.versionName != null && !StringsKt.isBlank(info.versionName))
                ? activity.getString(R.string.update_message_version, info.versionName) : activity.getString(R.string.update_message);
        MaterialAlertDialogBuilder dlg = new MaterialAlertDialogBuilder(activity);
        dlg.setTitle(title);
        dlg.setMessage(msg);
        dlg.setPositiveButton(activity.getString(R.string.update_now),
            new UpdateDialogClickListener(info, activity, 2));
        // A forced update gets no later button and is not cancelable, so back presses and outside
        // touches do not close it, and update now is the only button.
        if (!info.force) {
          dlg.setNegativeButton(activity.getString(R.string.update_later),
              new NoOpDialogClickListener());
        }
        Dialog dialogUpdates = dlg.create();
        dialogUpdates.setCancelable(!info.force);
        dialogUpdates.show();
        return Unit.INSTANCE;
      }
      // Same as kind 2 apart from the toast text and the kind passed to the dialog listener.
      case 3: {
        UpdateInfo info = (UpdateInfo) param;

        long cur;
        try {
          PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
          cur = (Build.VERSION.SDK_INT >= 28) ? PackageInfoCompat.getLongVersionCode(pi) : (long) pi.versionCode;
        } catch (Exception ignore) { cur = 0; }
        if (info == null || info.versionCode <= cur) {
          Toast.makeText(activity, activity.getString(R.string.no_update_found), Toast.LENGTH_SHORT).show();
          return Unit.INSTANCE;
        }
        String title = activity.getString(R.string.update_title);
        String msg = (info.versionName != null && !StringsKt.isBlank(info.versionName))
                ? activity.getString(R.string.update_message_version, info.versionName) : activity.getString(R.string.update_message);
        MaterialAlertDialogBuilder dlg = new MaterialAlertDialogBuilder(activity);
        dlg.setTitle(title);
        dlg.setMessage(msg);
        dlg.setPositiveButton(activity.getString(R.string.update_now),
            new UpdateDialogClickListener(info, activity, 1));
        if (!info.force) {
          dlg.setNegativeButton(activity.getString(R.string.update_later),
              new NoOpDialogClickListener());
        }
        Dialog dialog1 = dlg.create();
        dialog1.setCancelable(!info.force);
        dialog1.show();
        return Unit.INSTANCE;
      }
      // Every kind other than 0, 2 and 3 ends here, including the 1 used by SettingsClickListener
      // and the 4 used by UpdateFlowCallback.
      default: {
        UpdateInfo info = (UpdateInfo) param;

        long cur;
        try {
          PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
          cur = (Build.VERSION.SDK_INT >= 28) ? PackageInfoCompat.getLongVersionCode(pi) : (long) pi.versionCode;
        } catch (Exception ignore) { cur = 0; }
        if (info == null || info.versionCode <= cur) {
          Toast.makeText(activity, activity.getString(R.string.no_update_found), Toast.LENGTH_SHORT).show();
          return Unit.INSTANCE;
        }
        String title = activity.getString(R.string.update_title);
        String msg = (info.versionName != null && !StringsKt.isBlank(info.versionName))
                ? activity.getString(R.string.update_message_version, info.versionName) : activity.getString(R.string.update_message);
        MaterialAlertDialogBuilder dlg = new MaterialAlertDialogBuilder(activity);
        dlg.setTitle(title);
        dlg.setMessage(msg);
        dlg.setPositiveButton(activity.getString(R.string.update_now),
            new UpdateDialogClickListener(info, activity, 0));
        if (!info.force) {
          dlg.setNegativeButton(activity.getString(R.string.update_later),
              new NoOpDialogClickListener());
        }
        Dialog dialog = dlg.create();
        dialog.setCancelable(!info.force);
        dialog.show();
        return Unit.INSTANCE;
      }
    }
  }
}
