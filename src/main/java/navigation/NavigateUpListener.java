package navigation;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's up arrow: goes back the way the system back action does. The code is kept as the
 * caller passes it.
 */
public final class NavigateUpListener implements View.OnClickListener {
    public final int code;
    public final Activity activity;

    public NavigateUpListener(final int code, final Activity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.onBackPressed();
    }
}
