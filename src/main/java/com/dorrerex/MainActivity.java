/*
 * Sets up the home screen. It loads ring size entries through RingSizes, styles the toolbar, and
 * attaches a MainNavigationListener with its own index to each entry button and card. Unlike the
 * history and language screens, it doesn't enable the up arrow.
 */
package com.dorrerex;

import app.listeners.BaseActivity;
import app.listeners.MainNavigationListener;
import app.listeners.RingSizes;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * 主导航页，提供多种测量流程的入口。
 */
public final class MainActivity extends BaseActivity {

    /**
     * 初始化主页按钮并绑定测量入口。
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Called on every creation of this screen, including recreation after a configuration
        // change.
        RingSizes.loadEntries(this);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getColor(R.color.rs_surface));
        toolbar.setTitleTextColor(getColor(R.color.rs_text));
        toolbar.setTitleCentered(true);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(toolbar.getTitle());
        }
        invalidateOptionsMenu();

        ((Button) findViewById(R.id.btn_compare_existing)).setOnClickListener(new MainNavigationListener(this, 0));
        ((Button) findViewById(R.id.btn_history)).setOnClickListener(new MainNavigationListener(this, 1));
        ((Button) findViewById(R.id.btn_settings)).setOnClickListener(new MainNavigationListener(this, 2));

        // The cards are null-checked because findViewById returns null when the layout has no view
        // with that id. The three buttons above are not checked, so the layout must contain them.
        View cardDia = findViewById(R.id.card_diameter);
        if (cardDia != null) {
            cardDia.setOnClickListener(new MainNavigationListener(this, 3));
        }

        View cardFin = findViewById(R.id.card_finger);
        if (cardFin != null) {
            cardFin.setOnClickListener(new MainNavigationListener(this, 4));
        }

        View cardPhase = findViewById(R.id.card_phase);
        if (cardPhase != null) {
            cardPhase.setOnClickListener(new MainNavigationListener(this, 5));
        }

        View cardMethodConv = findViewById(R.id.card_method_converter);
        if (cardMethodConv != null) {
            cardMethodConv.setOnClickListener(new MainNavigationListener(this, 6));
        }

        View cardRingMaker = findViewById(R.id.card_ring_maker);
        if (cardRingMaker != null) {
            cardRingMaker.setOnClickListener(new MainNavigationListener(this, 7));
        }
    }
}
