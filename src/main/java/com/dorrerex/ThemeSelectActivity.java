/*
 * Offers three theme choices, system, light and dark, as full-width buttons in that order, reading
 * the current one from the "theme" key of "ringsize_prefs", with "system" when absent. The
 * matching button is disabled, and every button gets a PreferenceClickListener with the
 * preferences, its stored value and tag 3. The toolbar's navigation click goes to a
 * NavigateUpListener with tag 9.
 */
package com.dorrerex;

import app.listeners.BaseActivity;
import app.listeners.PreferenceClickListener;

import navigation.NavigateUpListener;

import androidx.appcompat.app.ActionBar;
import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeSelectActivity extends BaseActivity {

   public static final int zeroValue = 0;

   @Override
   public final void onCreate(Bundle s) {
      super.onCreate(s);
      setContentView(R.layout.activity_theme_select);

      MaterialToolbar materialToolbar = findViewById(R.id.toolbar);

      setSupportActionBar(materialToolbar);
      ActionBar supportActionBar = getSupportActionBar();
      if (supportActionBar != null) {
         supportActionBar.setDisplayHomeAsUpEnabled(true);
      }

      materialToolbar.setBackgroundColor(getColor(R.color.toolbar_bg));
      materialToolbar.setTitleTextColor(getColor(R.color.cell_text));
      materialToolbar.setTitleCentered(true);
      Drawable navIcon = materialToolbar.getNavigationIcon();
      if (navIcon != null) navIcon.setTint(getColor(R.color.cell_text));
      ActionBar supportActionBarTitle = getSupportActionBar();
      if (supportActionBarTitle != null) {
         supportActionBarTitle.setTitle(materialToolbar.getTitle());
      }

      materialToolbar.setNavigationOnClickListener(new NavigateUpListener(9, this));

      SharedPreferences prefs = getSharedPreferences("ringsize_prefs", Context.MODE_PRIVATE);

      String currentTheme = prefs.getString("theme", "system");
      // Comparing against this non-null value means an unknown stored code disables no button.
      String selectedTheme = currentTheme != null ? currentTheme : "system";

      // Each pair is a translated label and the stored value; "light" and "dark" are the codes
      // SettingsActivity maps back to labels, and anything else shows there as system.
      List themes = CollectionsKt.listOf(new Pair[]{
              new Pair(getString(R.string.theme_system), "system"),
              new Pair(getString(R.string.theme_light), "light"),
              new Pair(getString(R.string.theme_dark), "dark")
      });

      ViewGroup container = (LinearLayout) findViewById(R.id.optionsContainer);
      for (Pair option : (List<Pair>) themes) {
         String label = (String) option.getFirst();
         String themeVal = (String) option.getSecond();
         Button btn = new Button(this);
         btn.setText(label);
         btn.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         params.topMargin = 0;
         btn.setLayoutParams(params);
         // The comparison uses the stored value, not the label, so it works in every language.
         if (Intrinsics.areEqual(themeVal, selectedTheme)) {
            btn.setEnabled(false);
         }
         // The listener receives the raw value, never the translated label.
         btn.setOnClickListener(new PreferenceClickListener(prefs, themeVal, this, 3));
         container.addView(btn);
      }
   }
}
