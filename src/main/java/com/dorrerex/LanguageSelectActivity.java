/*
 * Shows one full-width button per supported app language and gives each button a
 * PreferenceClickListener carrying that option's language code. The current choice comes from the
 * "language" preference, which falls back to "system" when unset, and its button is disabled so it
 * can't be picked again. The toolbar is styled as on the history screen, with an up arrow wired to
 * NavigateUpListener.
 */
package com.dorrerex;

import app.listeners.BaseActivity;
import app.listeners.PreferenceClickListener;

import navigation.NavigateUpListener;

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
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * 语言选择页，允许切换应用语言。
 */
public final class LanguageSelectActivity extends BaseActivity {

    /**
     * 构建语言列表并渲染选项按钮。
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setBackgroundColor(getColor(R.color.rs_surface));
        toolbar.setTitleTextColor(getColor(R.color.rs_text));
        toolbar.setTitleCentered(true);

        Drawable menuIcon = toolbar.getNavigationIcon();
        if (menuIcon != null) {
            menuIcon.setTint(getColor(R.color.rs_text));
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setTitle(toolbar.getTitle());
        }
        toolbar.setNavigationOnClickListener(new NavigateUpListener(5, this));

        // Uses the same private preference file as the history screen. A null stored value also
        // falls back to "system".
        final SharedPreferences prefs = getSharedPreferences("ringsize_prefs", 0);
        String string = prefs.getString("language", "system");
        String activeLang = string == null ? "system" : string;

        // Lists thirteen options in display order. The first part of each pair is the label from
        // resources and the second is the code compared with the stored preference, so a stored
        // value must match a code exactly, for example "zh-TW".
        List<Pair> languages = CollectionsKt.listOf(new Pair[]{new Pair(getString(R.string.lang_system), "system"), new Pair(getString(R.string.lang_zh_cn),
                "zh"), new Pair(getString(R.string.lang_zh_tw), "zh-TW"), new Pair(getString(R.string.lang_en), "en"), new Pair(getString(R.string.lang_es), "es"), new Pair(getString(R.string.lang_fr), "fr"), new Pair(getString(R.string.lang_de), "de"), new Pair(getString(R.string.lang_it), "it"), new Pair(getString(R.string.lang_ja), "ja"), new Pair(getString(R.string.lang_ko), "ko"), new Pair(getString(R.string.lang_pt), "pt"), new Pair(getString(R.string.lang_ru), "ru"), new Pair(getString(R.string.lang_ar), "ar")});
        ViewGroup optionContainer = (LinearLayout) findViewById(R.id.language_options_container);
        for (Pair opt : languages) {
            final String str = (String) opt.getFirst();
            String code = (String) opt.getSecond();
            Button button = new Button(this);
            button.setText(str);
            button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 0;
            button.setLayoutParams(layoutParams);
            // Only the button whose code equals the stored value is disabled. With an unknown
            // stored code, every button stays enabled.
            if (Objects.equals(code, activeLang)) {
                button.setEnabled(false);
            }
            // Every button gets a listener, the disabled one included, but a disabled button
            // receives no clicks.
            button.setOnClickListener(new PreferenceClickListener(prefs, code, this, 1));
            optionContainer.addView(button);
        }
    }
}
