/*
 * Reacts to Play's AppUpdateInfo after the settings update check. When an update is available, it
 * picks IMMEDIATE if that type is allowed, otherwise FLEXIBLE if that is allowed. It then starts
 * Play's update flow for result with RC_REQUEST_UPDATE. When neither type is allowed, it only
 * shows a toast. When starting the flow throws, it shows a toast and runs SettingsCallback kind 3
 * on a new thread.
 */
package app.listeners;

import android.app.PendingIntent;
import android.widget.Toast;

import com.dorrerex.R;
import com.dorrerex.SettingsActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateFlowCallback implements Function1<Object, Object> {
  private final AppUpdateManager manager;
  private final SettingsActivity activity;

  public UpdateFlowCallback(AppUpdateManager manager, SettingsActivity activity) {
    this.manager = manager;
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object param) {
    AppUpdateInfo info = (AppUpdateInfo) param;
    // UPDATE_AVAILABLE enters the update flow; any other availability starts the fallback check
    // on a new thread with kind 4.
    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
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
      // IMMEDIATE is chosen when it is allowed, otherwise FLEXIBLE when that is allowed; with
      // neither, type stays null.
      if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
        type = AppUpdateType.IMMEDIATE;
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
        if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
          type = AppUpdateType.FLEXIBLE;
        }
      }
      // With no allowed type, a toast ends the handling and no fallback check runs.
      if (type == null) {
        Toast.makeText(activity, activity.getString(R.string.update_not_allowed),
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
          // The update flow is not allowed to delete asset packs.
          AppUpdateOptions options = AppUpdateOptions.newBuilder(updateType).setAllowAssetPackDeletion(false).build();
          // Play returns the flow's result to the activity with this request code.
          int reqCode = activity.RC_REQUEST_UPDATE;
          // The manager starts a flow only once for the same info; a later call launches nothing.
          manager.startUpdateFlowForResult(info, activity, options, reqCode);
        } catch (Exception ex) {
          // Any exception from building the options or starting the flow lands here. Kind 3 then
          // shows no update found when its info is not newer than the installed version.
          Toast.makeText(activity, activity.getString(R.string.update_flow_failed), Toast.LENGTH_SHORT).show();
          new Thread(new TaskRunnable(activity, 0, new SettingsCallback(activity, 3))).start();
        }
      }
    } else {
      new Thread(new TaskRunnable(activity, 0, new SettingsCallback(activity, 4))).start();
    }
    return Unit.INSTANCE;
  }
}
