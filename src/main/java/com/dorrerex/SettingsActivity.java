/*
 * Builds the settings screen: it styles the toolbar, reads the theme, unit, language and standard
 * codes from the "ringsize_prefs" preferences and shows each as a localized label beside its
 * button, then gives each button a SettingsClickListener carrying its own integer tag. onResume
 * repeats the same label refresh, so a value changed while another screen was in front appears
 * once this one resumes. When updateManager is set, onResume also asks it for update info and
 * passes a successful result, on the main thread, through a CallbackForwarder to a
 * SettingsCallback. onDestroy unregisters installStateHandler from that manager, and
 * onActivityResult reacts only to RC_REQUEST_UPDATE.
 */
package com.dorrerex;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

import app.listeners.BaseActivity;
import app.listeners.CallbackForwarder;
import app.listeners.InstallStateHandler;
import app.listeners.RingSizes;
import app.listeners.SettingsCallback;
import app.listeners.SettingsClickListener;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.appbar.MaterialToolbar;

public final class SettingsActivity extends BaseActivity {

   public static final int zeroValue = 0;

   /**
    * onResume and onDestroy each skip their update work while this is null, so the rest of the
    * screen works without it.
    */
   public AppUpdateManager updateManager;
   /**
    * Only unregistered in onDestroy, and only when updateManager is also non-null.
    */
   public InstallStateHandler installStateHandler;
   /**
    * Compared against the request code in onActivityResult, so the update flow must be launched
    * with this same value for its cancelled toast to appear.
    */
   public final int RC_REQUEST_UPDATE = 1001;

   @Override
   public final void onCreate(Bundle s) {
      super.onCreate(s);
      setContentView(R.layout.activity_settings);

      // Looked up after setContentView, because the toolbar lives in the layout inflated there.
      MaterialToolbar materialToolbar = findViewById(R.id.toolbar);

      // Once the toolbar is the support action bar, getSupportActionBar returns it; the null check
      // still guards the up-arrow call.
      setSupportActionBar(materialToolbar);
      ActionBar supportActionBar = getSupportActionBar();
      if (supportActionBar != null) {
         supportActionBar.setDisplayHomeAsUpEnabled(true);
      }

      materialToolbar.setBackgroundColor(getColor(R.color.toolbar_bg));
      materialToolbar.setTitleTextColor(getColor(R.color.cell_text));
      materialToolbar.setTitleCentered(true);

      // Read after the up arrow is enabled, so the tint reaches the arrow; it can still be null,
      // hence the check.
      Drawable navIcon = materialToolbar.getNavigationIcon();
      if (navIcon != null) navIcon.setTint(getColor(R.color.cell_text));
      ActionBar supportActionBarTitle = getSupportActionBar();
      if (supportActionBarTitle != null) {
         supportActionBarTitle.setTitle(materialToolbar.getTitle());
      }

      // Tag 0 belongs to the navigation click; each button wired below gets a different tag from 1
      // to 10.
      materialToolbar.setNavigationOnClickListener(new SettingsClickListener(this, 0));

      // The same preference file is read by the size chart and both selection screens, so keys and
      // defaults here must stay in step with theirs.
      SharedPreferences prefs = getSharedPreferences("ringsize_prefs", Context.MODE_PRIVATE);

      String theme = prefs.getString("theme", "system");
      // A missing key already yields "system"; this guard keeps the comparisons below working on a
      // non-null value.
      if (theme == null) theme = "system";

      // Example: "light" shows theme_light, "dark" shows theme_dark, and "system" or any other
      // stored code falls through to theme_system.
      String themeDisplay = Intrinsics.areEqual(theme, "light") ?
         getString(R.string.theme_light) :
         Intrinsics.areEqual(theme, "dark") ? getString(R.string.theme_dark) : getString(R.string.theme_system);

      Intrinsics.checkNotNull(themeDisplay);

      String unit = prefs.getString("default_unit", "mm");
      // Only the exact code "inch" selects the inch label; "mm", null or anything else shows
      // millimetres.
      String unitDisplay = getString(Intrinsics.areEqual(unit != null ? unit : "mm", "inch") ?
         R.string.unit_inch : R.string.unit_mm);
      Intrinsics.checkNotNull(unitDisplay);

      String lang = prefs.getString("language", "system");
      // Needed before the switch, because switching on a null String throws a
      // NullPointerException.
      if (lang == null) lang = "system";
      // "zh-TW" is matched as its own code, separate from "zh"; "system" and unknown codes both
      // display the theme's system string.
      String langDisplay = switch (lang) {
         case "en" -> getString(R.string.lang_english);
         case "es" -> getString(R.string.lang_spanish);
         case "fr" -> getString(R.string.lang_french);
         case "de" -> getString(R.string.lang_german);
         case "it" -> getString(R.string.lang_italian);
         case "pt" -> getString(R.string.lang_portuguese);
         case "ru" -> getString(R.string.lang_russian);
         case "zh" -> getString(R.string.lang_chinese);
         case "ja" -> getString(R.string.lang_japanese);
         case "ko" -> getString(R.string.lang_korean);
         case "ar" -> getString(R.string.lang_arabic);
         case "zh-TW" -> getString(R.string.lang_chinese_trad);
         case "system" -> getString(R.string.theme_system);
         default -> getString(R.string.theme_system);
      };
      Intrinsics.checkNotNull(langDisplay);

      // The stored code, "US" when absent, is turned into text by RingSizes.regionLabel when the
      // value labels are filled below.
      String std = prefs.getString("default_standard", "US");
      String defaultStandard = std != null ? std : "US";

      ((Button) findViewById(R.id.btnThemeSelect)).setText(getString(R.string.theme));
      ((Button) findViewById(R.id.btnLanguageSelect)).setText(getString(R.string.language));
      ((Button) findViewById(R.id.btnUnitSelect)).setText(getString(R.string.default_unit));
      ((Button) findViewById(R.id.btnStandardSelect)).setText(getString(R.string.default_standard));

      ((TextView) findViewById(R.id.tvThemeValue)).setText(themeDisplay);
      ((TextView) findViewById(R.id.tvUnitValue)).setText(unitDisplay);
      ((TextView) findViewById(R.id.tvLanguageValue)).setText(langDisplay);
      ((TextView) findViewById(R.id.tvStandardValue)).setText(RingSizes.regionLabel(this, defaultStandard));

      ((Button) findViewById(R.id.btnFeedback)).setOnClickListener(new SettingsClickListener(this, 3));

      ((Button) findViewById(R.id.btnShare)).setOnClickListener(new SettingsClickListener(this, 4));

      ((Button) findViewById(R.id.btnStandardSelect)).setOnClickListener(new SettingsClickListener(this, 5));

      ((Button) findViewById(R.id.btnThemeSelect)).setOnClickListener(new SettingsClickListener(this, 6));
      ((Button) findViewById(R.id.btnLanguageSelect)).setOnClickListener(new SettingsClickListener(this, 8));
      ((Button) findViewById(R.id.btnUnitSelect)).setOnClickListener(new SettingsClickListener(this, 7));
      ((Button) findViewById(R.id.btnAbout)).setOnClickListener(new SettingsClickListener(this, 9));
      ((Button) findViewById(R.id.btnRate)).setOnClickListener(new SettingsClickListener(this, 2));
      ((Button) findViewById(R.id.btnTerms)).setOnClickListener(new SettingsClickListener(this, 1));
      ((Button) findViewById(R.id.btnPrivacy)).setOnClickListener(new SettingsClickListener(this, 10));
   }

   /**
    * Unregistering here stops the manager from delivering install-state updates to a destroyed
    * activity.
    */
   @Override
   public final void onDestroy() {
      super.onDestroy();
      InstallStateHandler handler = this.installStateHandler;
      if (handler != null) {
         AppUpdateManager manager = this.updateManager;
         if (manager != null) {
            // Detach the install-state handler from the update manager's listener registry
            manager.unregisterListener(handler);
         }
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      AppUpdateManager manager = this.updateManager;
      if (manager != null) {
         // Asked on every resume, not once in onCreate, so update availability is checked again
         // each time the screen returns to the front; a failed query calls nothing here because
         // only a success listener is attached.
         Task<AppUpdateInfo> infoTask = manager.getAppUpdateInfo();
         if (infoTask != null) {
            SettingsCallback callback = new SettingsCallback(this, 0);
            CallbackForwarder forwarder = new CallbackForwarder(callback, 0);
            // The main-thread executor makes the callback run where it may touch views.
            Executor executor = TaskExecutors.MAIN_THREAD;
            infoTask.addOnSuccessListener(executor, forwarder::forward);
         }
      }

      // The rest repeats the refresh from onCreate, folding each null check into the expression
      // that uses it; any change to keys, defaults or labels must be made in both places.
      SharedPreferences prefs = getSharedPreferences("ringsize_prefs", Context.MODE_PRIVATE);

      String theme = prefs.getString("theme", "system");

      String themeDisplay = Intrinsics.areEqual(theme != null ? theme : "system", "light") ?
         getString(R.string.theme_light) :
         Intrinsics.areEqual(theme != null ? theme : "system", "dark") ?
            getString(R.string.theme_dark) : getString(R.string.theme_system);

      Intrinsics.checkNotNull(themeDisplay);
      String unit = prefs.getString("default_unit", "mm");
      String unitDisplay = getString(Intrinsics.areEqual(unit != null ? unit : "mm", "inch") ?
         R.string.unit_inch : R.string.unit_mm);
      Intrinsics.checkNotNull(unitDisplay);
      String lang = prefs.getString("language", "system");

      // The null guard sits inside the switch expression for the same reason as in onCreate.
      String langDisplay = switch (lang != null ? lang : "system") {
         case "en" -> getString(R.string.lang_english);
         case "es" -> getString(R.string.lang_spanish);
         case "fr" -> getString(R.string.lang_french);
         case "de" -> getString(R.string.lang_german);
         case "it" -> getString(R.string.lang_italian);
         case "pt" -> getString(R.string.lang_portuguese);
         case "ru" -> getString(R.string.lang_russian);
         case "zh" -> getString(R.string.lang_chinese);
         case "ja" -> getString(R.string.lang_japanese);
         case "ko" -> getString(R.string.lang_korean);
         case "ar" -> getString(R.string.lang_arabic);
         case "zh-TW" -> getString(R.string.lang_chinese_trad);
         case "system" -> getString(R.string.theme_system);
         default -> getString(R.string.theme_system);
      };
      Intrinsics.checkNotNull(langDisplay);
      String std = prefs.getString("default_standard", "US");

      String defaultStandard = std != null ? std : "US";

      ((Button) findViewById(R.id.btnThemeSelect)).setText(getString(R.string.theme));
      ((Button) findViewById(R.id.btnLanguageSelect)).setText(getString(R.string.language));

      ((Button) findViewById(R.id.btnUnitSelect)).setText(getString(R.string.default_unit));
      ((Button) findViewById(R.id.btnStandardSelect)).setText(getString(R.string.default_standard));
      ((TextView) findViewById(R.id.tvThemeValue)).setText(themeDisplay);
      ((TextView) findViewById(R.id.tvUnitValue)).setText(unitDisplay);

      ((TextView) findViewById(R.id.tvLanguageValue)).setText(langDisplay);
      ((TextView) findViewById(R.id.tvStandardValue)).setText(RingSizes.regionLabel(this, defaultStandard));
   }

   @Override
   public final void onActivityResult(int req, int res, Intent data) {
      super.onActivityResult(req, res, data);
      // Request codes from other launches fall through without effect.
      if (req == this.RC_REQUEST_UPDATE) {
         // Any result other than RESULT_OK, including RESULT_CANCELED, shows the cancelled toast.
         if (res != RESULT_OK) {
            Toast.makeText(this, getString(R.string.update_cancelled), Toast.LENGTH_SHORT).show();
         }
      }
   }
}
