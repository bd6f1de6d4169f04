/*
 * Builds the about screen: it inflates the layout, installs the toolbar as the support action bar
 * with the up arrow shown, colors the bar, title and arrow, and hands navigation clicks to a
 * NavigateUpListener.
 */
package com.dorrerex;

import navigation.NavigateUpListener;

import androidx.appcompat.app.ActionBar;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.listeners.BaseActivity;

import com.google.android.material.appbar.MaterialToolbar;

public final class AboutActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about);
        MaterialToolbar toolbar = (MaterialToolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setBackgroundColor(this.getColor(R.color.status_green));
        toolbar.setTitleTextColor(this.getColor(R.color.white));
        toolbar.setTitleCentered(true);
        // The navigation icon is read only after the up arrow is enabled above; it is null when
        // the toolbar has no icon, hence the check.
        Drawable navIcon = toolbar.getNavigationIcon();
        if (navIcon != null) {
            navIcon.setTint(this.getColor(R.color.white));
        }

        ActionBar supportBar = this.getSupportActionBar();
        if (supportBar != null) {
            supportBar.setTitle(toolbar.getTitle());
        }

        toolbar.setNavigationOnClickListener(new NavigateUpListener(3, this));
    }
}
