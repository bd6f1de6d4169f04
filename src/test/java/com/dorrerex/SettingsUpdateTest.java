/*
 * Covers the Settings screen's navigation buttons and its app-update paths. Most update tests feed
 * results into the update callbacks directly. A self-hosted UpdateInfo goes through TaskRunnable
 * and SettingsCallback, and the Play Core FakeAppUpdateManager goes through UpdateFlowCallback and
 * InstallStateHandler. Outcomes are read from Robolectric's toast, dialog and started-intent
 * shadows, and work posted to the main thread shows only after the looper is idled. One test runs
 * the real check offline and polls until it ends.
 */
package com.dorrerex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.listeners.CallbackForwarder;
import app.listeners.InstallStateHandler;
import app.listeners.SettingsCallback;
import app.listeners.TaskRunnable;
import app.listeners.UpdateFlowCallback;
import app.listeners.UpdateInfo;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsUpdateTest {

    /**
     * Builds and fully sets up a fresh SettingsActivity.
     */
    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void eachButtonOpensItsScreenAndTheArrowGoesBack() {
        SettingsActivity a = open();
        int[] ids = {R.id.btnThemeSelect, R.id.btnUnitSelect, R.id.btnLanguageSelect, R.id.btnStandardSelect,
                R.id.btnAbout, R.id.btnTerms, R.id.btnPrivacy, R.id.btnFeedback, R.id.btnShare};
        // Targets pair with ids by index: btnFeedback is expected to open CalibrateActivity and
        // btnShare to open HistoryActivity.
        Class<?>[] targets = {ThemeSelectActivity.class, UnitSelectActivity.class, LanguageSelectActivity.class,
                StandardSelectActivity.class, AboutActivity.class, TermsActivity.class, PrivacyActivity.class,
                CalibrateActivity.class, HistoryActivity.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(targets[i].getName(), started.getComponent().getClassName());
        }
        ViewGroup toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // Clicking each ImageButton in the toolbar hits the up arrow, which must finish
            // Settings.
            if (child instanceof ImageButton) child.performClick();
        }
        assertTrue(a.isFinishing());
    }

    /** btnRate runs the check: Play answers -9 here, the self-hosted check fails offline, a toast ends it. */
    @Test
    public void updateCheckOfflineEndsInNoUpdateToast() throws InterruptedException {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity a = controller.get();
        a.findViewById(R.id.btnRate).performClick();
        // The update check starts no activity itself.
        assertNull(shadowOf(a).getNextStartedActivity());
        // The result arrives asynchronously, so the main looper is idled every 50 ms for up to 30
        // seconds until a toast appears. After a timeout, the assert below reports a missing
        // toast.
        long end = System.currentTimeMillis() + 30000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(a.getString(R.string.no_update_found), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // onDestroy unregisters the install-state handler (the library's receiver goes away)
        int receivers = shadowOf(a.getApplication()).getRegisteredReceivers().size();
        controller.pause().stop().destroy();
        assertEquals(receivers - 1, shadowOf(a.getApplication()).getRegisteredReceivers().size());
    }

    private void handOver(SettingsActivity a, UpdateInfo info) {
        // Wraps the info in a Kotlin ObjectRef, the holder TaskRunnable takes. Running it on the
        // test thread means no network is involved and the callback's result is visible
        // immediately.
        Ref.ObjectRef<UpdateInfo> held = new Ref.ObjectRef<>();
        held.element = info;
        new TaskRunnable(held, 1, new SettingsCallback(a, 1)).run();
    }

    @Test
    public void newerVersionShowsDialogOtherwiseToast() {
        SettingsActivity a = open();
        // A versionCode equal to the installed one counts as no update: a toast and no dialog.
        handOver(a, new UpdateInfo(1, "1.0", null, false)); // same as installed versionCode 1
        assertEquals(a.getString(R.string.no_update_found), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        handOver(a, new UpdateInfo(2, "2.0", "https://example.com/app.apk", false));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A non-forced update keeps the negative (Later) button visible.
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the positive click's work run, opening the info's URL as an
        // ACTION_VIEW intent.
        shadowOf(getMainLooper()).idle();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app.apk", view.getDataString());

        handOver(a, new UpdateInfo(3, null, null, true)); // forced: no Later, not cancellable
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // A forced dialog ignores back: it is still showing after onBackPressed.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void playUpdateStartsFlowAndCancelShowsToast() {
        SettingsActivity a = open();
        FakeAppUpdateManager fake = new FakeAppUpdateManager(a);
        // The fake reports version 2 as available. Its info result goes through CallbackForwarder
        // to UpdateFlowCallback on the main-thread executor, which runs only once the looper is
        // idled.
        fake.setUpdateAvailable(2);
        fake.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                new CallbackForwarder(new UpdateFlowCallback(fake, a), 1)::forward);
        shadowOf(getMainLooper()).idle();
        assertTrue(fake.isImmediateFlowVisible());
        // Result code 0 is Activity.RESULT_CANCELED, which Settings answers with the
        // update_cancelled toast.
        a.onActivityResult(a.RC_REQUEST_UPDATE, 0, null);
        assertEquals(a.getString(R.string.update_cancelled), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Drives a flexible update through the fake to the downloaded state. With withHandler, an
     * InstallStateHandler listens to the install state; without it, nothing reacts until Settings
     * resumes.
     */
    private FakeAppUpdateManager downloadFlexible(SettingsActivity a, boolean withHandler) {
        FakeAppUpdateManager fake = new FakeAppUpdateManager(a);
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        if (withHandler) fake.registerListener(new InstallStateHandler(fake, a));
        // The fake's info task has already completed, so getResult can be passed to the callback
        // synchronously.
        new UpdateFlowCallback(fake, a).invoke(fake.getAppUpdateInfo().getResult());
        assertTrue(fake.isConfirmationDialogVisible());
        // These calls simulate the user accepting, then the download starting and completing, in
        // that order.
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        // Idling delivers pending main-thread callbacks before the caller checks the fake.
        shadowOf(getMainLooper()).idle();
        return fake;
    }

    /** A downloaded flexible update is installed by the install-state handler, or on return to Settings. */
    @Test
    public void downloadedFlexibleUpdateIsInstalled() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity a = controller.get();
        // With a handler registered, the completed download shows the update_downloaded toast and
        // starts the install.
        FakeAppUpdateManager live = downloadFlexible(a, true);
        assertEquals(a.getString(R.string.update_downloaded), ShadowToast.getTextOfLatestToast());
        assertTrue(live.isInstallSplashScreenVisible());

        FakeAppUpdateManager later = downloadFlexible(a, false);
        // Without a handler, the download is finished but not installed.
        assertFalse(later.isInstallSplashScreenVisible());
        // Settings is pointed at this fake, so on resume it sees the downloaded update and
        // installs it.
        a.updateManager = later;
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertTrue(later.isInstallSplashScreenVisible());
    }
}
