package app.listeners;

import android.app.PendingIntent;
import android.widget.Toast;

import com.dorrerex.SettingsActivity;

public final class UpdateFlowCallback implements j1.k_2 {
  private final M0.e manager;
  private final SettingsActivity activity;

  public UpdateFlowCallback(M0.e manager, SettingsActivity activity) {
    this.manager = manager;
    this.activity = activity;
  }

  @Override
  public final Object a(Object param) {
    M0.a_2 info = (M0.a_2) param;
    // Status 2 enters the update flow; any other status starts the fallback check on a new thread
    // with kind 4.
    if (info.a == 2) {
      // required-property check of the update options; both flags are always set
      byte setFlags = (byte) ((byte) 1 | 2);
      if (setFlags != 3) {
        StringBuilder sb = new StringBuilder();
        if ((setFlags & 1) == 0) {
          sb.append(" appUpdateType");
        }
        if ((setFlags & 2) == 0) {
          sb.append(" allowAssetPackDeletion");
        }
        throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
      }

      Integer type = null;
      // Type 1 is chosen when e is present, otherwise type 0 when f is present; with neither, type
      // stays null.
      if (info.e != null) {
        type = 1;
      } else {
        if (setFlags != 3) {
          StringBuilder sb = new StringBuilder();
          if ((setFlags & 1) == 0) {
            sb.append(" appUpdateType");
          }
          if ((setFlags & 2) == 0) {
            sb.append(" allowAssetPackDeletion");
          }
          throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
        }
        if (info.f != null) {
          type = 0;
        }
      }
      // With no usable type, only a toast appears and no fallback runs.
      if (type == null) {
        Toast.makeText(activity, activity.getString(2131886370),
                Toast.LENGTH_SHORT).show();
      } else {
        try {
          int updateType = type;
          byte requestedFlags = (byte) ((byte) (0 | 1) | 2);
          if (requestedFlags != 3) {
            StringBuilder sb = new StringBuilder();
            if ((requestedFlags & 1) == 0) {
              sb.append(" appUpdateType");
            }
            if ((requestedFlags & 2) == 0) {
              sb.append(" allowAssetPackDeletion");
            }
            throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
          }
          M0.n_2 options = new M0.n_2(updateType, false);
          int reqCode = activity.resultRequestCode;
          PendingIntent pi = info.a(options);
          // Setting info.i marks the flow as started, so a later call with the same info launches
          // nothing.
          if ((pi != null) && !info.i) {
            info.i = true;
            pi = info.a(options);
            activity.startIntentSenderForResult(pi.getIntentSender(), reqCode, null, 0, 0, 0, null);
          }
        } catch (Exception ex) {
          // Any failure while launching shows a toast and then runs the fallback check with kind 3
          // on a new thread.
          Toast.makeText(activity, activity.getString(2131886367), Toast.LENGTH_SHORT).show();
          new Thread(new TaskRunnable(activity, 0, new SettingsCallback(activity, 3))).start();
        }
      }
    } else {
      new Thread(new TaskRunnable(activity, 0, new SettingsCallback(activity, 4))).start();
    }
    return Y0.f_2.c;
  }
}
