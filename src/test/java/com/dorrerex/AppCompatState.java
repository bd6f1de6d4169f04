package com.dorrerex;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * AppCompat keeps each live activity in a static set and recreates them all when the night mode or
 * the app's locales change. Robolectric never destroys the activities of earlier tests, so tests that
 * change either drop them from that set and put the defaults back before and after they run.
 */
final class AppCompatState {
    private AppCompatState() {}

    static void reset() throws Exception {
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }
}
