/*
 * Shows the privacy screen from the activity_privacy layout, styles its toolbar with the app's
 * colours and makes the toolbar's up arrow act like back.
 */
package com.dorrerex;

import app.listeners.BaseActivity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.material.appbar.MaterialToolbar;

public final class PrivacyActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        MaterialToolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tb.setBackgroundColor(getColor(R.color.primary500));
        tb.setTitleTextColor(getColor(R.color.textPrimary));
        tb.setTitleCentered(true);
        // The up icon is created by enabling home-as-up above, so it is tinted only after that
        // call; a null icon is left untinted.
        Drawable b = tb.getNavigationIcon();
        if (b != null) b.setTint(getColor(R.color.textPrimary));
        invalidateOptionsMenu();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(tb.getTitle());
        }
        // The up arrow closes this screen the same way as the system back button.
        tb.setNavigationOnClickListener(v -> onBackPressed());
    }
}
