/*
 * Shows the terms screen from its layout under the same toolbar styling as the other settings
 * screens: an up arrow, centered title, themed colors and a tinted navigation icon. The toolbar's
 * navigation click goes to a NavigateUpListener with tag 8.
 */
package com.dorrerex;

import app.listeners.BaseActivity;

import navigation.NavigateUpListener;

import androidx.appcompat.app.ActionBar;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.material.appbar.MaterialToolbar;

public final class TermsActivity extends BaseActivity {

   public static final int zeroValue = 0;

   @Override
   public final void onCreate(Bundle s) {
      super.onCreate(s);
      setContentView(R.layout.activity_terms);

      MaterialToolbar materialToolbar = findViewById(R.id.toolbar);

      setSupportActionBar(materialToolbar);
      ActionBar supportActionBar = getSupportActionBar();
      if (supportActionBar != null) {
         supportActionBar.setDisplayHomeAsUpEnabled(true);
      }

      materialToolbar.setBackgroundColor(getColor(R.color.toolbar_bg));
      materialToolbar.setTitleTextColor(getColor(R.color.cell_text));
      materialToolbar.setTitleCentered(true);
      // Tinted after the up arrow is enabled; the null check covers a toolbar with no icon.
      Drawable navIcon = materialToolbar.getNavigationIcon();
      if (navIcon != null) navIcon.setTint(getColor(R.color.cell_text));
      invalidateOptionsMenu();

      ActionBar supportActionBarTitle = getSupportActionBar();
      if (supportActionBarTitle != null) {
         supportActionBarTitle.setTitle(materialToolbar.getTitle());
      }

      materialToolbar.setNavigationOnClickListener(new NavigateUpListener(8, this));
   }
}
