package com.dorrerex;

import update.ListenerRegistry;
import update.UpdateManager;

import app.listeners.BaseActivity;
import app.listeners.CallbackForwarder;
import app.listeners.InstallStateHandler;
import app.listeners.RingSizes;
import app.listeners.SettingsCallback;
import app.listeners.SettingsClickListener;

import compat.AppBar;

import tasks.ExecutorHolder;
import tasks.PendingTask;
import tasks.TaskExecutor;
import tasks.TaskListenerWrapper;

import checks.Checks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Settings screen. It shows the stored theme, unit, language and default standard from
 * "ringsize_prefs", and wires each button to a SettingsClickListener. The integer argument tells
 * the buttons apart.
 */
public final class SettingsActivity extends BaseActivity {

   public static final int zeroValue = 0;

   public UpdateManager configManager;
   public InstallStateHandler changeListener;
   /**
    * Request code checked in onActivityResult. Results for other request codes are ignored there.
    */
   public final int RC_REQUEST_UPDATE = 1001;

   @Override
   public final void onCreate(Bundle s) {
      super.onCreate(s);
      setContentView(R.layout.activity_settings);

      MaterialToolbar materialToolbar = findViewById(R.id.toolbar);

      setSupportActionBar(materialToolbar);
      AppBar supportActionBar = getSupportActionBar();
      if (supportActionBar != null) {
         supportActionBar.setHomeAsUp(true);
      }

      materialToolbar.setBackgroundColor(getColor(R.color.toolbar_bg));
      materialToolbar.setTitleTextColor(getColor(R.color.cell_text));
      materialToolbar.setTitleCentered(true);

      Drawable navIcon = materialToolbar.getNavigationIcon();
      if (navIcon != null) navIcon.setTint(getColor(R.color.cell_text));
      AppBar supportActionBarTitle = getSupportActionBar();
      if (supportActionBarTitle != null) {
         supportActionBarTitle.setBarTitle(materialToolbar.getTitle());
      }

      // Code 0 goes to the toolbar navigation. The buttons below use codes 1 to 10, each distinct,
      // so changing a number changes which action a button runs.
      materialToolbar.setNavigationOnClickListener(new SettingsClickListener(this, 0));

      // The same preferences file name is read by the chart and selection screens. Renaming it
      // here alone would split the settings.
      SharedPreferences prefs = getSharedPreferences("ringsize_prefs", Context.MODE_PRIVATE);

      String theme = prefs.getString("theme", "system");
      // Null falls back to "system" so the comparisons below always get a string.
      if (theme == null) theme = "system";

      // Only "light" and "dark" get their own label. Any other stored value shows the system
      // label.
      String themeDisplay = Checks.equal(theme, "light") ?
         getString(R.string.theme_light) :
         Checks.equal(theme, "dark") ? getString(R.string.theme_dark) : getString(R.string.theme_system);

      Checks.notNull(themeDisplay);

      String unit = prefs.getString("default_unit", "mm");
      // Only the exact value "inch" shows the inch label. Null, "mm" or anything unknown shows
      // millimetres.
      String unitDisplay = getString(Checks.equal(unit != null ? unit : "mm", "inch") ?
         R.string.unit_inch : R.string.unit_mm);
      Checks.notNull(unitDisplay);

      String lang = prefs.getString("language", "system");
      // A switch on a null String throws NullPointerException, so null must become "system" first.
      if (lang == null) lang = "system";
      // Matching is exact and case-sensitive, so "zh-TW" and "zh" are separate cases. An unknown
      // code shows the same system label as "system".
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
      Checks.notNull(langDisplay);

      String std = prefs.getString("default_standard", "US");
      // "US" is the default when nothing is stored. StandardSelectActivity uses the same default,
      // so both screens agree on an empty store.
      String defaultStandard = std != null ? std : "US";

      ((Button) findViewById(R.id.btnThemeSelect)).setText(getString(R.string.theme));
      ((Button) findViewById(R.id.btnLanguageSelect)).setText(getString(R.string.language));
      ((Button) findViewById(R.id.btnUnitSelect)).setText(getString(R.string.default_unit));
      ((Button) findViewById(R.id.btnStandardSelect)).setText(getString(R.string.default_standard));

      ((TextView) findViewById(R.id.tvThemeValue)).setText(themeDisplay);
      ((TextView) findViewById(R.id.tvUnitValue)).setText(unitDisplay);
      ((TextView) findViewById(R.id.tvLanguageValue)).setText(langDisplay);
      ((TextView) findViewById(R.id.tvStandardValue)).setText(RingSizes.displayName(this, defaultStandard));

      ((Button) findViewById(R.id.btnFeedback)).setOnClickListener(new SettingsClickListener(this, 3));

      ((Button) findViewById(R.id.btnShare)).setOnClickListener(new SettingsClickListener(this, 4));

      ((Button) findViewById(R.id.btnStandardSelect)).setOnClickListener(new SettingsClickListener(this, 5));

      ((Button) findViewById(R.id.btnThemeSelect)).setOnClickListener(new SettingsClickListener(this, 6));
      ((Button) findViewById(R.id.btnLanguageSelect)).setOnClickListener(new SettingsClickListener(this, 7));
      ((Button) findViewById(R.id.btnUnitSelect)).setOnClickListener(new SettingsClickListener(this, 8));
      ((Button) findViewById(R.id.btnAbout)).setOnClickListener(new SettingsClickListener(this, 9));
      ((Button) findViewById(R.id.btnRate)).setOnClickListener(new SettingsClickListener(this, 10));
      ((Button) findViewById(R.id.btnTerms)).setOnClickListener(new SettingsClickListener(this, 1));
      ((Button) findViewById(R.id.btnPrivacy)).setOnClickListener(new SettingsClickListener(this, 2));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Nothing is detached unless both the handler and the manager were set.
      InstallStateHandler handler = this.changeListener;
      if (handler != null) {
         UpdateManager manager = this.configManager;
         if (manager != null) {
            // Detach the install-state handler from the update manager's listener registry
            synchronized (manager) {
               ListenerRegistry registry = manager.registry;
               synchronized (registry) {
                  registry.logger.info("unregisterListener");
                  registry.listeners.remove(handler);
                  registry.updateReceiver();
               }
            }
         }
      }
   }

   /**
    * Re-reads every preference and rewrites the labels, so a choice made on a selection screen
    * shows when the user returns. The fallbacks and mappings repeat onCreate and must be kept in
    * step with it.
    */
   @Override
   public final void onResume() {
      super.onResume();
      UpdateManager manager = this.configManager;
      if (manager != null) {
         PendingTask infoTask = manager.requestInfo();
         if (infoTask != null) {
            SettingsCallback callback = new SettingsCallback(this, 0);
            CallbackForwarder forwarder = new CallbackForwarder(callback, 0);
            TaskExecutor executor = ExecutorHolder.DEFAULT;
            TaskListenerWrapper wrapper = new TaskListenerWrapper(executor, forwarder);
            // The listener is attached before start(), so it is in place before the task can
            // complete.
            infoTask.dispatcher.addListener(wrapper);
            infoTask.start();
         }
      }

      SharedPreferences prefs = getSharedPreferences("ringsize_prefs", Context.MODE_PRIVATE);

      String theme = prefs.getString("theme", "system");

      String themeDisplay = Checks.equal(theme != null ? theme : "system", "light") ?
         getString(R.string.theme_light) :
         Checks.equal(theme != null ? theme : "system", "dark") ?
            getString(R.string.theme_dark) : getString(R.string.theme_system);

      Checks.notNull(themeDisplay);
      String unit = prefs.getString("default_unit", "mm");
      String unitDisplay = getString(Checks.equal(unit != null ? unit : "mm", "inch") ?
         R.string.unit_inch : R.string.unit_mm);
      Checks.notNull(unitDisplay);
      String lang = prefs.getString("language", "system");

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
      Checks.notNull(langDisplay);
      String std = prefs.getString("default_standard", "US");

      String defaultStandard = std != null ? std : "US";

      ((Button) findViewById(R.id.btnThemeSelect)).setText(getString(R.string.theme));
      ((Button) findViewById(R.id.btnLanguageSelect)).setText(getString(R.string.language));

      ((Button) findViewById(R.id.btnUnitSelect)).setText(getString(R.string.default_unit));
      ((Button) findViewById(R.id.btnStandardSelect)).setText(getString(R.string.default_standard));
      ((TextView) findViewById(R.id.tvThemeValue)).setText(themeDisplay);
      ((TextView) findViewById(R.id.tvUnitValue)).setText(unitDisplay);

      ((TextView) findViewById(R.id.tvLanguageValue)).setText(langDisplay);
      ((TextView) findViewById(R.id.tvStandardValue)).setText(RingSizes.displayName(this, defaultStandard));
   }

   @Override
   public final void onActivityResult(int req, int res, Intent data) {
      super.onActivityResult(req, res, data);
      if (req == this.RC_REQUEST_UPDATE) {
         // -1 is Activity.RESULT_OK. Any other result, including RESULT_CANCELED (0), shows the
         // cancelled toast.
         if (res != -1) {
            Toast.makeText(this, getString(R.string.update_cancelled), Toast.LENGTH_SHORT).show();
         }
      }
   }
}
