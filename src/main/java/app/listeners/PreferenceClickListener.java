/*
 * Applies a choice made on one of several settings screens, chosen by mode: 0 clears history, 1
 * sets the language, 2 the size standard, 3 the theme, and any other value the default unit. The
 * activity field is cast to the screen that mode belongs to, and value is the chosen setting,
 * except in mode 0 where it is the history adapter. Each branch first writes its key to the shared
 * preferences and then acts on it; all but history clearing finish the screen afterwards,
 * returning to the one that opened it.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.dorrerex.HistoryActivity;
import com.dorrerex.LanguageSelectActivity;
import com.dorrerex.R;
import com.dorrerex.StandardSelectActivity;
import com.dorrerex.ThemeSelectActivity;
import com.dorrerex.UnitSelectActivity;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceClickListener implements View.OnClickListener {
    /**
     * The chosen setting string, or the HistoryAdapter for mode 0.
     */
    public final Object value;
    public final SharedPreferences preferences;
    /**
     * Cast per mode, so it must be the screen that matches the mode or the cast throws.
     */
    public final BaseActivity activity;
    public final int mode;

    public PreferenceClickListener(final SharedPreferences preferences, final Object value, final BaseActivity activity, final int mode) {
        this.mode = mode;
        this.preferences = preferences;
        this.value = value;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                clearHistory(this.value, this.preferences, this.activity, view);
                break;
            }
            case 1: {
                applyLanguage(this.value, this.preferences, this.activity, view);
                break;
            }
            case 2: {
                saveStandard(this.value, this.preferences, this.activity, view);
                break;
            }
            case 3: {
                final String s = (String) this.value;
                final SharedPreferences sharedPreferences = this.preferences;
                final ThemeSelectActivity themeSelectActivity = (ThemeSelectActivity) this.activity;
                Intrinsics.checkNotNullParameter(s, "$value");
                Intrinsics.checkNotNullParameter(themeSelectActivity, "this$0");
                // The raw choice is saved before the mode is applied, so the preference holds
                // "dark", "light" or any other value as given.
                sharedPreferences.edit().putString("theme", s).apply();
                // -1, 1 and 2 are AppCompatDelegate's follow-system, light and dark night modes;
                // any value other than "dark" or "light" follows the system.
                int n = -1;
                switch (s) {
                    case "dark": {
                        n = 2;
                        break;
                    }
                    case "light": {
                        n = 1;
                        break;
                    }
                }
                AppCompatDelegate.setDefaultNightMode(n);
                themeSelectActivity.finish();
                break;
            }
            default: {
                saveUnit(this.value, this.preferences, this.activity, view);
                break;
            }
        }
    }

    private static void applyLanguage(final Object obj, final SharedPreferences sharedPreferences, final BaseActivity baseActivity, final View view) {
        String s2 = (String) obj;
        Intrinsics.checkNotNullParameter(s2, "$value");
        final LanguageSelectActivity languageSelectActivity = (LanguageSelectActivity) baseActivity;
        Intrinsics.checkNotNullParameter(languageSelectActivity, "this$0");
        // The stored value keeps "system" as chosen; only the locale list applied below is
        // changed.
        sharedPreferences.edit().putString("language", s2).apply();
        // "system" follows the device locale
        if (Intrinsics.areEqual((Object) s2, (Object) "system")) {
            s2 = "";
        }
        LocaleListCompat languages;
        // An empty tag uses the empty locale list instead of being parsed.
        if (s2.length() == 0) {
            languages = LocaleListCompat.getEmptyLocaleList();
        } else {
            // forLanguageTags reads a comma-separated list of BCP 47 tags, so a value such as
            // "en,fr" gives two locales in order of preference.
            languages = LocaleListCompat.forLanguageTags(s2);
        }
        Intrinsics.checkNotNull(languages);
        // AppCompat applies this locale list to the app's activities; an empty list returns to the
        // device's locales.
        AppCompatDelegate.setApplicationLocales(languages);
        languageSelectActivity.finish();
    }

    private static void clearHistory(final Object o, final SharedPreferences sharedPreferences, final BaseActivity baseActivity, final View view) {
        Intrinsics.checkNotNullParameter(o, "$adapter");
        final HistoryActivity historyActivity = (HistoryActivity) baseActivity;
        Intrinsics.checkNotNullParameter(historyActivity, "this$0");
        // Records and notes are removed together so no notes remain for deleted records.
        sharedPreferences.edit().remove("history_records").remove("history_notes").apply();
        ((HistoryAdapter)o).setItems(CollectionsKt.emptyList());
        ((TextView)historyActivity.findViewById(R.id.tv_no_record)).setVisibility(View.VISIBLE);
    }

    private static void saveUnit(final Object o, final SharedPreferences sharedPreferences, final BaseActivity baseActivity, final View view) {
        Intrinsics.checkNotNullParameter(o, "$value");
        final UnitSelectActivity unitSelectActivity = (UnitSelectActivity) baseActivity;
        Intrinsics.checkNotNullParameter(unitSelectActivity, "this$0");
        // The unit string is stored as given, e.g. "inch", which other screens compare against.
        sharedPreferences.edit().putString("default_unit", (String)o).apply();
        unitSelectActivity.finish();
    }

    private static void saveStandard(final Object o, final SharedPreferences sharedPreferences, final BaseActivity baseActivity, final View view) {
        Intrinsics.checkNotNullParameter(o, "$std");
        final StandardSelectActivity standardSelectActivity = (StandardSelectActivity) baseActivity;
        Intrinsics.checkNotNullParameter(standardSelectActivity, "this$0");
        // The standard is stored as given and read back as the default standard.
        sharedPreferences.edit().putString("default_standard", (String)o).apply();
        standardSelectActivity.finish();
    }
}
