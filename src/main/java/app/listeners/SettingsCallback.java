package app.listeners;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.Toast;

import com.dorrerex.SettingsActivity;

/**
 * Kind picks the behaviour. 0 handles an install status; 2, 3 and every other value check an
 * UpdateInfo. Those paths differ only in the no-update toast text and the kind passed to the
 * dialog listener.
 */
public final class SettingsCallback implements j1.k_2 {
  private final SettingsActivity activity;
  private final int kind;

  public SettingsCallback(SettingsActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public Object a(Object param) {
    switch (kind) {
      case 0: {
        M0.a_2 info = (M0.a_2) param;
        // Acts only on status 11, the same value InstallStateHandler checks.
        if (info.b == 11) {
          M0.e r = activity.configManager;
          // Skipped when no manager has been stored on the activity yet.
          if (r != null)
            r.a();
        }
        return Y0.f_2.c;
      }
      case 2: {
        UpdateInfo info = (UpdateInfo) param;

        long cur;
        try {
          PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
          // From API 28 the long version code is read through the helper; older releases use the
          // int versionCode.
          cur = (Build.VERSION.SDK_INT >= 28) ? y.a_2.b(pi) : (long) pi.versionCode;
        } catch (Exception ignore) { cur = 0; }
        // A null info or a code not above the installed one means no update. For example, remote
        // 12 against installed 12 shows only the toast.
        if (info == null || info.versionCode <= cur) {
          Toast.makeText(activity, activity.getString(2131886365), Toast.LENGTH_SHORT).show();
          return Y0.f_2.c;
        }
        String title = activity.getString(2131886111);
        // Uses the message without a version name when the name is null or k0 rejects it.
        String msg = (info.versionName != null && !q1.l_2.k0(info.versionName))
                ? activity.getString(2131886369, info.versionName) : activity.getString(2131886368);
        F.l_2 dlg = new F.l_2(activity);
        d.b params = (d.b) dlg.b;
        params.d = title;
        params.f = msg;
        params.g = activity.getString(2131886371);
        params.h = new UpdateDialogClickListener(info, activity, 2);
        // A forced update gets no dismiss button and cannot be cancelled by back or an outside
        // tap.
        if (!info.force) {
          params.i = activity.getString(2131886190);
          params.j = new NoOpDialogClickListener();
        }
        Dialog dialogUpdates = dlg.a();
        dialogUpdates.setCancelable(!info.force);
        dialogUpdates.show();
        return Y0.f_2.c;
      }
      case 3: {
        // Same as kind 2, except for the no-update toast text and dialog listener kind 1.
        UpdateInfo info = (UpdateInfo) param;

        long cur;
        try {
          PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
          cur = (Build.VERSION.SDK_INT >= 28) ? y.a_2.b(pi) : (long) pi.versionCode;
        } catch (Exception ignore) { cur = 0; }
        if (info == null || info.versionCode <= cur) {
          Toast.makeText(activity, activity.getString(2131886109), Toast.LENGTH_SHORT).show();
          return Y0.f_2.c;
        }
        String title = activity.getString(2131886111);
        String msg = (info.versionName != null && !q1.l_2.k0(info.versionName))
                ? activity.getString(2131886369, info.versionName) : activity.getString(2131886368);
        F.l_2 dlg = new F.l_2(activity);
        d.b params = (d.b) dlg.b;
        params.d = title;
        params.f = msg;
        params.g = activity.getString(2131886371);
        params.h = new UpdateDialogClickListener(info, activity, 1);
        if (!info.force) {
          params.i = activity.getString(2131886190);
          params.j = new NoOpDialogClickListener();
        }
        Dialog dialog1 = dlg.a();
        dialog1.setCancelable(!info.force);
        dialog1.show();
        return Y0.f_2.c;
      }
      default: {
        // Same as kind 3, except that the dialog listener gets kind 0.
        UpdateInfo info = (UpdateInfo) param;

        long cur;
        try {
          PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
          cur = (Build.VERSION.SDK_INT >= 28) ? y.a_2.b(pi) : (long) pi.versionCode;
        } catch (Exception ignore) { cur = 0; }
        if (info == null || info.versionCode <= cur) {
          Toast.makeText(activity, activity.getString(2131886109), Toast.LENGTH_SHORT).show();
          return Y0.f_2.c;
        }
        String title = activity.getString(2131886111);
        String msg = (info.versionName != null && !q1.l_2.k0(info.versionName))
                ? activity.getString(2131886369, info.versionName) : activity.getString(2131886368);
        F.l_2 dlg = new F.l_2(activity);
        d.b params = (d.b) dlg.b;
        params.d = title;
        params.f = msg;
        params.g = activity.getString(2131886371);
        params.h = new UpdateDialogClickListener(info, activity, 0);
        if (!info.force) {
          params.i = activity.getString(2131886190);
          params.j = new NoOpDialogClickListener();
        }
        Dialog dialog = dlg.a();
        dialog.setCancelable(!info.force);
        dialog.show();
        return Y0.f_2.c;
      }
    }
  }
}
