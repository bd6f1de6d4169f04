package com.dorrerex;

import java.util.Locale;

/** Runs a step with German, a comma-decimal language, as the default locale, then restores it. */
final class CommaLocale {
    private CommaLocale() {}

    static void run(Runnable step) {
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            step.run();
        } finally {
            Locale.setDefault(old);
        }
    }
}
