/*
 * Builds the unit picker. It first sets up the toolbar with an up arrow, then reads the stored
 * unit from the "ringsize_prefs" preferences and adds one full-width button per option to the
 * options container. Each button carries a PreferenceClickListener in mode 4, which falls to that
 * listener's default branch: it saves the option under "default_unit" and finishes the screen. The
 * button for the unit already stored is disabled, so the current choice is not offered again.
 */
package com.dorrerex;

import app.listeners.BaseActivity;
import app.listeners.PreferenceClickListener;

import navigation.NavigateUpListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Unit picker: one button each for "mm" and "inch". The stored unit's button is disabled.
 */
public final class UnitSelectActivity extends BaseActivity {

   @Override
   public final void onCreate(Bundle s) {
      // The base onCreate runs first so the AppCompat setup is in place before the layout and the
      // action bar are set.
      super.onCreate(s);
      setContentView(R.layout.activity_unit_select);

      MaterialToolbar materialToolbar = findViewById(R.id.toolbar);

      setSupportActionBar(materialToolbar);
      // getSupportActionBar can return null, so both of its uses below are guarded.
      ActionBar supportActionBar = getSupportActionBar();
      if (supportActionBar != null) {
         supportActionBar.setDisplayHomeAsUpEnabled(true);
      }

      materialToolbar.setBackgroundColor(getColor(R.color.toolbar_bg));
      materialToolbar.setTitleTextColor(getColor(R.color.cell_text));
      materialToolbar.setTitleCentered(true);
      // The up arrow's icon may be null; it is tinted only when present, to match the title
      // colour.
      Drawable navIcon = materialToolbar.getNavigationIcon();
      if (navIcon != null) navIcon.setTint(getColor(R.color.cell_text));
      if (supportActionBar != null) {
         supportActionBar.setTitle(materialToolbar.getTitle());
      }

      // The listener calls onBackPressed; it stores the 6 but does not read it in onClick.
      materialToolbar.setNavigationOnClickListener(new NavigateUpListener(6, this));

      SharedPreferences prefs = getSharedPreferences("ringsize_prefs", Context.MODE_PRIVATE);
      String unit = prefs.getString("default_unit", "mm");
      // The default "mm" matches the one SettingsActivity shows when nothing is stored.
      String current = unit != null ? unit : "mm";

      // Each pair is (shown label, stored value). Only the second part is saved and compared, so
      // translated labels never reach the preferences.
      List<Pair> units = CollectionsKt.listOf(new Pair[]{
              new Pair(getString(R.string.unit_mm), "mm"),
              new Pair(getString(R.string.unit_inch), "inch")
      });

      ViewGroup container = (LinearLayout) findViewById(R.id.optionsContainer);
      for (Pair option : units) {
         String value = (String) option.getSecond();
         Button btn = new Button(this);
         btn.setText((String) option.getFirst());
         btn.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         params.topMargin = 0;
         btn.setLayoutParams(params);
         // A disabled button does not deliver clicks, so the listener set below cannot save the
         // current unit again.
         if (Intrinsics.areEqual(value, current)) {
            btn.setEnabled(false);
         }
         // Mode 4 is none of 0 to 3, so PreferenceClickListener takes its default branch: it
         // stores value as "default_unit" and finishes this screen.
         btn.setOnClickListener(new PreferenceClickListener(prefs, value, this, 4));
         container.addView(btn);
      }
   }
}
