/*
 * Applies the saved theme and language whenever a subclass screen runs onCreate, and gives every
 * subclass the same options menu with tinted icons and a settings entry. onCreate reads the
 * "theme" and "language" keys from the "ringsize_prefs" preferences and passes them to
 * AppCompatDelegate, so values saved elsewhere take effect the next time a screen is created. The
 * menu methods are final, so subclasses cannot replace this menu or its handling.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dorrerex.R;
import com.dorrerex.SettingsActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends AppCompatActivity {
    public void onCreate(Bundle bundle) {
        LocaleListCompat locales;
        super.onCreate(bundle);
        SharedPreferences sharedPreferences = getSharedPreferences("ringsize_prefs", 0);
        String string = sharedPreferences.getString("theme", "system");
        // -1 is AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM. It stays for "system", for null and
        // for any other stored value, while "light" becomes 1 (MODE_NIGHT_NO) and "dark" becomes 2
        // (MODE_NIGHT_YES).
        int i = -1;
        if (string != null) {
            int hashCode = string.hashCode();
            // The hash test only narrows the candidates, and the equals call confirms the exact
            // string, so another string with a colliding hash still falls through to -1.
            if (hashCode != 3075958) {
                if (hashCode == 102970646 && string.equals("light")) {
                    i = 1;
                }
            } else if (string.equals("dark")) {
                i = 2;
            }
        }
        AppCompatDelegate.setDefaultNightMode(i);
        String language = sharedPreferences.getString("language", "system");
        // getString can return null if null was stored under the key, so null is treated the same
        // as the default.
        if (language == null) {
            language = "system";
        }
        if (Intrinsics.areEqual(language, "system")) {
            language = "";
        }
        // An empty tag means following the system locale.
        if (language.length() == 0) {
            locales = LocaleListCompat.getEmptyLocaleList();
        } else {
            locales = LocaleListCompat.forLanguageTags(language);
        }
        Intrinsics.checkNotNull(locales);
        AppCompatDelegate.setApplicationLocales(locales);
    }

    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.main_menu, menu);
        int size = menu.size();
        // Every inflated item with an icon gets the same tint colour, and items without an icon
        // are skipped.
        for (int i = 0; i < size; i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.setTint(getColor(R.color.menu_icon_tint));
            }
        }
        return true;
    }

    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Settings menu item
        if (menuItem.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        // Any other item goes to the superclass, which returns false unless it handles the item
        // itself.
        return super.onOptionsItemSelected(menuItem);
    }
}
