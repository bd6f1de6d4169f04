package app.listeners;

import android.content.DialogInterface;

/**
 * Serves as the dismiss button of update dialogs that are not forced.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // nothing to do; the dialog closes by itself
  }
}
