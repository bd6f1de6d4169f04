/*
 * Lists every standard from RingSizes.standards() as a full-width button labeled by
 * RingSizes.regionLabel, in that list's order, inside the options container. The button for the
 * stored "default_standard" code, "US" when absent, is disabled, and each button gets a
 * PreferenceClickListener holding the preferences, its own code and tag 2. The toolbar's
 * navigation click goes to a NavigateUpListener with tag 7.
 */
package com.dorrerex;

import app.listeners.BaseActivity;
import app.listeners.PreferenceClickListener;
import app.listeners.RingSizes;

import navigation.NavigateUpListener;

import androidx.appcompat.app.ActionBar;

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

public final class StandardSelectActivity extends BaseActivity {

   public static final int zeroValue = 0;

   @Override
   public final void onCreate(Bundle s) {
      super.onCreate(s);
      setContentView(R.layout.activity_standard_select);

      MaterialToolbar materialToolbar = findViewById(R.id.toolbar);

      setSupportActionBar(materialToolbar);
      ActionBar supportActionBar = getSupportActionBar();
      if (supportActionBar != null) {
         supportActionBar.setDisplayHomeAsUpEnabled(true);
      }

      materialToolbar.setBackgroundColor(getColor(R.color.toolbar_bg));
      materialToolbar.setTitleTextColor(getColor(R.color.cell_text));
      materialToolbar.setTitleCentered(true);
      // Read after the up arrow is enabled so the tint reaches it; the null check covers a missing
      // icon.
      Drawable navIcon = materialToolbar.getNavigationIcon();
      if (navIcon != null) navIcon.setTint(getColor(R.color.cell_text));
      ActionBar supportActionBarTitle = getSupportActionBar();
      if (supportActionBarTitle != null) {
         supportActionBarTitle.setTitle(materialToolbar.getTitle());
      }

      materialToolbar.setNavigationOnClickListener(new NavigateUpListener(7, this));

      SharedPreferences prefs = getSharedPreferences("ringsize_prefs", Context.MODE_PRIVATE);
      String std = prefs.getString("default_standard", "US");
      String current = std != null ? std : "US";

      // Buttons are appended to this container in loop order, after whatever the layout already
      // places in it.
      ViewGroup container = (LinearLayout) findViewById(R.id.optionsContainer);

      for (String code : (List<String>) RingSizes.standards()) {
         Button btn = new Button(this);
         btn.setText(RingSizes.regionLabel(this, code));
         btn.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         params.topMargin = 0;
         btn.setLayoutParams(params);
         // A disabled button takes no clicks, so the current standard cannot be chosen again and
         // stands out as the selection.
         if (Intrinsics.areEqual(code, current)) {
            btn.setEnabled(false);
         }

         btn.setOnClickListener(new PreferenceClickListener(prefs, code, this, 2));
         container.addView(btn);
      }
   }
}
