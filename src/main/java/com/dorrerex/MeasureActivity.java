package com.dorrerex;

import callbacks.DiameterChangedHandler;

import app.listeners.BaseActivity;
import app.listeners.MeasureActionListener;
import app.listeners.RingSizes;
import app.listeners.SeekBarProgressListener;
import app.listeners.SeekLongStepListener;
import app.listeners.SeekStepListener;

import kotlin.ranges.RangesKt;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * Main measuring screen. Users adjust a circular ring overlay using a SeekBar
 * and step buttons and read the diameter, circumference and ring size in the
 * selected sizing standard and unit (mm/inch).
 *
 * How it works:
 * - Loads user preferences (standard/unit) from SharedPreferences.
 * - Uses the saved "mm_per_px" calibration, or derives one from the display's
 *   physical xdpi when none is saved.
 * - Accepts deep links: .../result/{kind}/{value}/{std}, key/value path segments
 *   or query parameters (diameter, circumference, unit, std), and the
 *   EXTRA_DIA_MM intent extra, to preload the diameter and switch standard.
 */
public final class MeasureActivity extends BaseActivity {

    public RingOverlayView ringView;
    public SeekBar seek;
    public double diameterMm;
    public TextView tvDiameter;
    public TextView tvSize;
    public TextView tvCircumference;
    public TextView tvMmPerPxInfo;
    public Button btnShare;
    public Button btnSave;

    /** Selected sizing standard */
    public String standard = "US";

    /** Selected unit: mm or inch */
    public String unit = "mm";

    // Calibration scale in millimetres per screen pixel
    public double mmPerPx;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_measure);

        ringView = findViewById(R.id.ringView);
        seek = findViewById(R.id.seek);
        tvDiameter = findViewById(R.id.tvDiameter);
        tvSize = findViewById(R.id.tvSize);
        btnShare = findViewById(R.id.btnShare);
        btnSave = findViewById(R.id.btnSave);
        findViewById(R.id.btnCalibrate).setOnClickListener(new MeasureActionListener(this, 0));

        // Toolbar
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getColor(R.color.primary500));
        toolbar.setTitleTextColor(getColor(R.color.textPrimary));
        toolbar.setTitleCentered(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(toolbar.getTitle());
        }
        invalidateOptionsMenu();

        // Optional mmPerPx-info line
        tvMmPerPxInfo = findViewById(R.id.tvMmPerPxInfo);

        // Circumference
        tvCircumference = findViewById(R.id.tvCircumference);

        // ---- Calibration (scale) ----
        mmPerPx = computeMmPerPx();

        // Load saved diameter
        SharedPreferences prefs = getSharedPreferences("ringsize_prefs", MODE_PRIVATE);
        float saved = prefs.getFloat("last_diameter_mm", 18f);
        diameterMm = (double) saved;

        // ---- SeekBar initial state ----
        seek.setMax(90); // progress 0..90 -> 14.0 mm to 23.0 mm diameter
        // Progress counts 0.1 mm steps from 14 mm, so the saved default of 18 mm gives (18 - 14) *
        // 10 = 40. Rounding to the nearest step keeps a float-stored 18.3 (18.2999992) at 43.
        int initProgress = (int) Math.round((diameterMm - 14.0) * 10.0);
        initProgress = RangesKt.coerceIn(initProgress, 0, seek.getMax());
        seek.setProgress(initProgress);
        ringView.setMmPerPx(mmPerPx);
        ringView.setOnDiameterChanged(new DiameterChangedHandler(this));
        // This replaces the saved diameter with the value on the seek bar's 0.1 mm grid. It must
        // run after setMmPerPx and after the circumference and info TextViews are looked up,
        // because setDiameterMm uses all of them. Standard and unit still hold the field defaults
        // here; onResume renders again with the saved values.
        applyProgress(seek.getProgress()); // initial render
        // The listener is registered after the initial setProgress, so that call reaches no
        // listener.
        seek.setOnSeekBarChangeListener(new SeekBarProgressListener(this, 2));

        // ---- Long-press / Stepper Controls ----
        boolean isHighDensity = getResources().getDisplayMetrics().densityDpi >= 480;
        // On screens of 480 dpi or more, each press moves two progress steps, which is 0.2 mm.
        int stepSize = isHighDensity ? 2 : 1;
        findViewById(R.id.btnDecrease).setOnClickListener(new SeekStepListener(this, stepSize, 0));
        findViewById(R.id.btnDecrease).setOnLongClickListener(new SeekLongStepListener(this, stepSize, 0));
        findViewById(R.id.btnIncrease).setOnClickListener(new SeekStepListener(this, stepSize, 1));
        findViewById(R.id.btnIncrease).setOnLongClickListener(new SeekLongStepListener(this, stepSize, 1));

        // ---- Settings (standard + unit) ----
        // Restore last-selected standard and unit
        String savedStandard = prefs.getString("default_standard", "US");
        standard = savedStandard != null ? savedStandard : "US";
        String savedUnit = prefs.getString("default_unit", "mm");
        unit = savedUnit != null ? savedUnit : "mm";

        // ---- Actions ----
        btnShare.setOnClickListener(new MeasureActionListener(this, 4));
        btnSave.setOnClickListener(new MeasureActionListener(this, 5));

        // This replaces the click listener set on btnCalibrate earlier in onCreate; only the last
        // registration receives clicks.
        findViewById(R.id.btnCalibrate).setOnClickListener(new MeasureActionListener(this, 6));

        // ---- Menu wiring----
        View optionsCard = findViewById(R.id.card_options);
        if (optionsCard != null) {
            optionsCard.setOnClickListener(new MeasureActionListener(this, 7));
        }
        View optionsChevron = findViewById(R.id.ic_option_chevron);
        if (optionsChevron != null) {
            optionsChevron.setSelected(true);
        }
        // The null checks keep onCreate from failing when the layout has no view with these ids.
        View firstEntry = findViewById(R.id.entry_finger);
        if (firstEntry != null) {
            firstEntry.setOnClickListener(new MeasureActionListener(this, 1));
        }
        View secondEntry = findViewById(R.id.entry_convert);
        if (secondEntry != null) {
            secondEntry.setOnClickListener(new MeasureActionListener(this, 2));
        }
        View thirdEntry = findViewById(R.id.entry_size_chart);
        if (thirdEntry != null) {
            thirdEntry.setOnClickListener(new MeasureActionListener(this, 3));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Refresh mm-per-px in case user recalibrated during this app run
        mmPerPx = computeMmPerPx();
        SharedPreferences prefs = getSharedPreferences("ringsize_prefs", MODE_PRIVATE);
        String savedStandard = prefs.getString("default_standard", "US");
        this.standard = savedStandard != null ? savedStandard : "US";
        String savedUnit = prefs.getString("default_unit", "mm");
        this.unit = savedUnit != null ? savedUnit : "mm";

        // Fresh overlay scale
        ringView.setMmPerPx(mmPerPx);

        // ---- UPDATE FROM DEEP LINK OR EXTRA ----
        Uri data = getIntent().getData();

        // getIntent() returns the same Intent on every resume, so the link is cleared here and the
        // extra below once read: a later resume keeps the diameter the user has chosen since.
        getIntent().setData(null);
        if (data != null) {
            List<String> segs = data.getPathSegments();
            // Deep-link .../result/{kind}/{value}/{std}
            if (segs.size() >= 4 && Objects.equals(segs.get(0), "result")) {
                String kind = segs.get(1);
                String vRaw = segs.get(2);
                String std0 = segs.get(3);

                Double vNum = StringsKt.toDoubleOrNull(vRaw);
                // When the value segment gives null, the link's standard is ignored and the
                // current progress is rendered with the saved standard.
                if (vNum != null) {
                    boolean isCircumferenceKind = Objects.equals(kind, "circumference");

                    // Standard from the link's fourth segment
                    String uStd = std0.toUpperCase(Locale.ROOT);
                    standard = uStd;

                    // Circumference deep-link -> diameter (mm)
                    double diaMm = isCircumferenceKind
                            ? vNum / 3.141592653589793
                            : vNum;

                    setDiameterMm(diaMm);
                    // The return skips the key/value and query parsing below.
                    return;
                }
                applyProgress(seek.getProgress());
                return;
            }
            // Key/value map from path segments (/k/v/..)
            List<String> segments = data.getPathSegments();
            LinkedHashMap<String, String> valueMap = new LinkedHashMap<>();
            int i = 0;
            // Segments are read as pairs, so /diameter/18/unit/in gives {diameter=18, unit=in}. An
            // odd trailing segment is dropped, and a repeated key keeps its last value.
            while (i + 1 < segments.size()) {
                int valueIndex = i + 1;
                valueMap.put(segments.get(i), segments.get(valueIndex));
                i = valueIndex + 1;
            }

            // Fall back to query params (?diameter=..&circumference=..&unit=..&std=..)
            double mm = Double.NaN;

            // A path value takes precedence over a query parameter of the same name.
            String dStr = valueMap.get("diameter");
            if (dStr == null) {
                dStr = data.getQueryParameter("diameter");
            }
            Double diameterMm2 = dStr != null ? StringsKt.toDoubleOrNull(dStr) : null;

            String cStr = valueMap.get("circumference");
            if (cStr == null) {
                cStr = data.getQueryParameter("circumference");
            }
            Double circumferenceMm = cStr != null ? StringsKt.toDoubleOrNull(cStr) : null;

            String uStr = valueMap.get("unit");
            if (uStr == null) {
                uStr = data.getQueryParameter("unit");
                if (uStr == null) {
                    // Only "in" triggers conversion below, so the saved preference's "inch" is
                    // read as "in".
                    uStr = unit.equals("inch") ? "in" : unit;
                }
            }

            String stdq = valueMap.get("std");
            if (stdq == null) {
                stdq = data.getQueryParameter("std");
            }

            if (stdq != null) {
                // Unlike the result/ path, this standard is stored without upper-casing.
                standard = stdq;
            }

            // Diameter wins when both values are present, e.g. 0.75 in gives 19.05 mm. A
            // circumference of 2.25 in gives 57.15 / π ≈ 18.19 mm.
            if (diameterMm2 != null) {
                mm = Objects.equals(uStr, "in") ? diameterMm2.doubleValue() * 25.4d : diameterMm2.doubleValue();
            } else if (circumferenceMm != null) {
                mm = (Objects.equals(uStr, "in") ? circumferenceMm.doubleValue() * 25.4d : circumferenceMm.doubleValue()) / 3.141592653589793;
            }
            // NaN means neither value was usable; the current progress is rendered so the labels
            // pick up the reloaded standard and unit.
            if (!Double.isNaN(mm)) {
                setDiameterMm(mm);
            } else {
                applyProgress(seek.getProgress());
            }
        } else {
            // fallback to any standard Intent extra in mm
            double extra = getIntent().getDoubleExtra("EXTRA_DIA_MM", Double.NaN);
            getIntent().removeExtra("EXTRA_DIA_MM");
            if (!Double.isNaN(extra)) {
                setDiameterMm(extra);
            } else {
                applyProgress(seek.getProgress());
            }
        }
    }

    /**
     * Computes the mm-per-px calibration.
     *
     * Behaviour:
     * - Reads saved calibration "mm_per_px" from SharedPreferences and returns it
     *   when it is positive.
     * - Otherwise derives mm per px from Android's physical xdpi.
     */
    public final double computeMmPerPx() {
        SharedPreferences prefs = getSharedPreferences("ringsize_prefs", MODE_PRIVATE);
        float saved = prefs.getFloat("mm_per_px", 0f);
        // The negated comparison also sends zero, negative and NaN values to the display-based
        // fallback.
        if (!(((double) saved) > 0.0d)) {
            // For example, an xdpi of 400 gives 25.4 / 400 = 0.0635 mm per pixel.
            return 25.4 / getResources().getDisplayMetrics().xdpi;
        }
        return saved;
    }

    /** Converts SeekBar progress (step = 0.1 mm) into ring diameter (mm). */
    public final void applyProgress(int progress) {
        // Progress 40 gives 18.0 mm and progress 90 gives 23.0 mm.
        setDiameterMm(progress / 10.0d + 14.0d);
    }

    // Preserves last used diameter across app launches
    @Override
    public final void onPause() {
        super.onPause();
        // The value is stored as a float, so it reads back with float precision; apply() writes in
        // the background.
        getSharedPreferences("ringsize_prefs", MODE_PRIVATE)
                .edit()
                .putFloat("last_diameter_mm", (float) diameterMm)
                .apply();
    }

    /**
     * Sets the ring diameter in millimetres and refreshes the overlay, the labels
     * and the seek bar.
     */
    public final void setDiameterMm(double d) {
        // Remember the current diameter
        diameterMm = d;

        // Convert to pixels for the overlay
        float diameterPx = (float) (d / mmPerPx);
        ringView.setDiameterPx(diameterPx);

        // Labels
        String u = unit.equals("inch") ? "in" : "mm";
        double labelVal = unit.equals("inch") ? (d / 25.4) : d;
        tvDiameter.setText(getString(R.string.tv_diameter_fmt, labelVal, u));

        // Size in the selected standard
        String sizeLabel = RingSizes.sizeForDiameter(d, standard, this);
        String region = RingSizes.regionLabel(this, standard);
        tvSize.setText(getString(R.string.tv_size_fmt, sizeLabel, region));

        // Calibration info
        tvMmPerPxInfo.setText(getString(R.string.tv_mmperpx_fmt, mmPerPx));

        // Circumference
        double opCircunference = Math.PI * d;
        // For example, 18 mm gives 56.55 mm, or about 2.23 in.
        if (unit.equals("inch")) opCircunference /= 25.4;
        tvCircumference.setText(getString(R.string.tv_circumference_fmt, opCircunference, u));

        // Keep the seekbar in sync (progress counts 0.1 mm steps from 14 mm, rounded to the nearest)
        int targetProgress = (int) Math.round((d - 14.0) * 10.0);
        targetProgress = RangesKt.coerceIn(targetProgress, 0, seek.getMax());
        // Skipping an equal value avoids a redundant setProgress while the seek bar itself is the
        // source of the change.
        if (seek.getProgress() != targetProgress) {
            seek.setProgress(targetProgress);
        }
    }
}
