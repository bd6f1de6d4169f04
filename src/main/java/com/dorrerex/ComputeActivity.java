/*
 * Turns a ring diameter or circumference into a ring size for a chosen standard. onCreate builds
 * the two mode tabs and wires the buttons and navigation views to ComputeButtonListener. When the
 * starting intent carries mode, value and unit extras, onCreate also fills in the input and shows
 * a size at once. onResume refreshes the input hint and applies a result/<mode>/<value>/<standard>
 * link. Both paths turn a circumference into a diameter by dividing by pi, and both read the
 * default unit and standard from the ringsize_prefs preferences file.
 */
package com.dorrerex;

import app.listeners.BaseActivity;
import app.listeners.ComputeButtonListener;
import app.listeners.ComputeTabListener;
import app.listeners.RingSizes;

import androidx.appcompat.app.ActionBar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class ComputeActivity extends BaseActivity {
    /**
     * Assigned in onCreate and null until the lookups there have run.
     */
    public Button btnShare;
    public TabLayout tabMode;
    public EditText etValue;
    public TextView tvResult;
    public Button btnSave;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_compute);
        MaterialToolbar toolbar = (MaterialToolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(this.getColor(R.color.status_green));
        toolbar.setTitleTextColor(this.getColor(R.color.white));
        toolbar.setTitleCentered(true);
        ActionBar supportBar = this.getSupportActionBar();
        if (supportBar != null) {
            supportBar.setTitle(toolbar.getTitle());
        }

        this.invalidateOptionsMenu();
        RingSizes.loadEntries(this);
        this.btnShare = (Button)this.findViewById(R.id.btnShare);
        this.btnSave = (Button)this.findViewById(R.id.btnSave);
        this.tabMode = (TabLayout)this.findViewById(R.id.tabLayout);
        this.etValue = (EditText)this.findViewById(R.id.etValue);

        // Tab 0 is diameter, tab 1 is circumference
        TabLayout.Tab diameterTab = this.tabMode.newTab();
        diameterTab.setText(this.getString(R.string.Diameter));
        this.tabMode.addTab(diameterTab);

        TabLayout.Tab circumferenceTab = this.tabMode.newTab();
        circumferenceTab.setText(this.getString(R.string.Circumference));
        this.tabMode.addTab(circumferenceTab);

        // The first tab is selected before the tab listener is attached below, so this initial
        // pick is not reported to it, and updateHint then sees position 0.
        TabLayout.Tab firstTab = this.tabMode.getTabAt(0);
        if (firstTab != null) {
            firstTab.select();
        }

        this.updateHint();
        this.tabMode.addOnTabSelectedListener(new ComputeTabListener(this));
        this.tvResult = (TextView)this.findViewById(R.id.tvResult);
        // Digits with a decimal point, no sign.
        this.etValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The extras are used only when all three are present; a missing EXTRA_VALUE reads as NaN,
        // which the check below treats as absent.
        String mode = this.getIntent().getStringExtra("EXTRA_MODE");
        double value = this.getIntent().getDoubleExtra("EXTRA_VALUE", Double.NaN);
        String unit = this.getIntent().getStringExtra("EXTRA_UNIT");
        if (mode != null && !Double.isNaN(value) && unit != null) {
            boolean isCircumference = mode.equals("circumference");
            TabLayout.Tab tab;
            if (isCircumference) {
                tab = this.tabMode.getTabAt(1);
            } else {
                tab = this.tabMode.getTabAt(0);
            }

            if (tab != null) {
                tab.select();
            }

            // A value with unit "in" is shown divided by 25.4, so 50.8 shows as 2.0; any other
            // unit is shown as given, and the size lookup below still uses the undivided value.
            double displayVal = unit.equals("in") ? value / 25.4 : value;
            this.etValue.setText(String.format("%s", Arrays.copyOf(new Object[]{displayVal}, 1)));
            // The circumference becomes a diameter only after the text was set, so the field keeps
            // showing the circumference; for example, 56.5 becomes about 17.98.
            if (isCircumference) {
                value /= 3.141592653589793;
            }

            // Mode 0 is MODE_PRIVATE; without a stored default_standard, the size is given in the
            // US standard.
            SharedPreferences prefs = this.getSharedPreferences("ringsize_prefs", 0);
            String standard = "US";
            String storedStandard = prefs.getString("default_standard", "US");
            if (storedStandard != null) {
                standard = storedStandard;
            }

            String result = RingSizes.sizeForDiameter(value, standard, this);
            String regionLabel = RingSizes.regionLabel(this, standard);
            this.tvResult.setText(this.getString(R.string.FormattedSize, regionLabel + " " + result));
            // Runs again because the tab may have just switched to circumference.
            this.updateHint();
        }

        // Each view gets a ComputeButtonListener with its own action code. Navigation views absent
        // from the layout are skipped, and navComputeValue is only marked selected.
        this.btnShare.setOnClickListener(new ComputeButtonListener(this, 0));
        this.btnSave.setOnClickListener(new ComputeButtonListener(this, 1));
        ((Button)this.findViewById(R.id.btnExit)).setOnClickListener(new ComputeButtonListener(this, 2));
        View navComputeValue = this.findViewById(R.id.navComputeValue);
        if (navComputeValue != null) {
            navComputeValue.setSelected(true);
        }

        View navConvert = this.findViewById(R.id.navConvert);
        if (navConvert != null) {
            navConvert.setOnClickListener(new ComputeButtonListener(this, 3));
        }

        View navConvertValue = this.findViewById(R.id.navConvertValue);
        if (navConvertValue != null) {
            navConvertValue.setOnClickListener(new ComputeButtonListener(this, 4));
        }

        View navGetFitted = this.findViewById(R.id.navGetFitted);
        if (navGetFitted != null) {
            navGetFitted.setOnClickListener(new ComputeButtonListener(this, 5));
        }

        View navMore = this.findViewById(R.id.navMore);
        if (navMore != null) {
            navMore.setOnClickListener(new ComputeButtonListener(this, 6));
        }

    }

    /**
     * Sets the input hint to the accepted range for the selected tab in the stored unit, so
     * tabMode and etValue must already be assigned. Any default_unit other than "inch" gives the
     * metric hints.
     */
    public final void updateHint() {
        SharedPreferences prefs = this.getSharedPreferences("ringsize_prefs", 0);
        String unit = "mm";
        String storedUnit = prefs.getString("default_unit", "mm");
        if (storedUnit != null) {
            unit = storedUnit;
        }

        // Accepted diameter range is 5-35 mm; the circumference range is that times pi
        String hint;
        // The inch bounds divide the millimetre ones by 25.4. A diameter runs from 5/25.4 ≈ 0.20
        // to 35/25.4 ≈ 1.38, and a circumference from 5*pi/25.4 ≈ 0.62 to 35*pi/25.4 ≈ 4.33. The
        // metric circumference shows as 15.7 to 110.0.
        if (this.tabMode.getSelectedTabPosition() == 1) {
            if (unit.equals("inch")) {
                hint = this.getString(R.string.InputRangeHint,
                        String.format("%.2f", Arrays.copyOf(new Object[]{0.6184237507066522}, 1)),
                        String.format("%.2f", Arrays.copyOf(new Object[]{4.3289662549465655}, 1)));
            } else {
                hint = this.getString(R.string.InputRangeMetric,
                        String.format("%.1f", Arrays.copyOf(new Object[]{15.707963267948966}, 1)),
                        String.format("%.1f", Arrays.copyOf(new Object[]{109.95574287564276}, 1)));
            }
        } else if (unit.equals("inch")) {
            hint = this.getString(R.string.InputRangeHint,
                    String.format("%.2f", Arrays.copyOf(new Object[]{0.1968503937007874}, 1)),
                    String.format("%.2f", Arrays.copyOf(new Object[]{1.3779527559055118}, 1)));
        } else {
            hint = this.getString(R.string.InputRangeMetric,
                    String.format("%.0f", Arrays.copyOf(new Object[]{5.0}, 1)),
                    String.format("%.0f", Arrays.copyOf(new Object[]{35.0}, 1)));
        }

        this.etValue.setHint(hint);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the hint reflects whatever default_unit is stored at that
        // moment.
        this.updateHint();
        Intent intent = this.getIntent();
        Uri uri;
        if (intent != null) {
            uri = intent.getData();
            // A link is applied once: a later resume keeps what the user has chosen since.
            intent.setData(null);
        } else {
            uri = null;
        }

        // Deep link of the form result/<mode>/<value>/<standard>
        if (uri != null) {
            // Links with fewer than four segments, another first segment or a non-numeric value
            // are ignored; either way the data has already been cleared.
            List<String> segments = uri.getPathSegments();
            if (segments.size() >= 4 && "result".equals(segments.get(0))) {
                String mode = segments.get(1);
                String rawValue = segments.get(2);
                String standardSegment = segments.get(3);
                Double parsed = StringsKt.toDoubleOrNull(rawValue);
                if (parsed != null) {
                    boolean isCircumference = "circumference".equals(mode);
                    TabLayout.Tab tab;
                    if (isCircumference) {
                        tab = this.tabMode.getTabAt(1);
                    } else {
                        tab = this.tabMode.getTabAt(0);
                    }

                    if (tab != null) {
                        tab.select();
                    }

                    SharedPreferences prefs = this.getSharedPreferences("ringsize_prefs", 0);
                    // Upper-casing with Locale.ROOT keeps the result independent of the device
                    // language, so eu becomes EU.
                    String standard = standardSegment.toUpperCase(Locale.ROOT);
                    // Opening such a link overwrites the stored default standard.
                    prefs.edit().putString("default_standard", standard).apply();
                    // Here the shown value is divided by 25.4 only when the stored unit is "inch";
                    // with that unit, 56.5 shows as about 2.22.
                    String storedUnit = prefs.getString("default_unit", "mm");
                    boolean isInch = (storedUnit != null ? storedUnit : "mm").equals("inch");
                    double displayValue = parsed;
                    if (isInch) {
                        displayValue /= 25.4;
                    }

                    this.etValue.setText(String.format("%s", Arrays.copyOf(new Object[]{displayValue}, 1)));
                    double value = parsed;
                    // The lookup gets the undivided link value as a diameter, so a circumference
                    // of 56.5 is passed as about 17.98.
                    String result = RingSizes.sizeForDiameter(isCircumference ? value / 3.141592653589793 : value, standard, this);
                    String regionLabelVal = RingSizes.regionLabel(this, standard);
                    this.tvResult.setText(this.getString(R.string.FormattedSize, regionLabelVal + " " + result));
                    this.updateHint();
                }

            }
        }
    }
}
