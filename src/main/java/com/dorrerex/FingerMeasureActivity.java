/*
 * Shows a finger slot on screen whose width the user sets with a seek bar or step buttons, and
 * reports that width and a matching ring size. onCreate fixes a millimetres-per-pixel scale (a
 * saved calibration, or an estimate from the screen's horizontal dpi), reads the default unit and
 * sizing standard from "ringsize_prefs", and wires the listeners, each of which gets this activity
 * plus an integer code. onResume can apply, once, a width passed in by the launching intent. Both
 * setWidthFromProgress and onResume's intent branches write selectedWidthMm, the overlay's slot
 * width in pixels and the two labels, and the slider maps to width as progress / 10 + 5 mm.
 */
package com.dorrerex;

import app.listeners.BaseActivity;
import app.listeners.FingerMenuClickListener;
import app.listeners.FingerSeekOrNoteListener;
import app.listeners.RingSizes;
import app.listeners.SeekBarProgressListener;
import app.listeners.SeekLongClickListener;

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
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class FingerMeasureActivity extends BaseActivity {
    public FingerOverlayView overlayView;
    public SeekBar seekBar;
    public TextView widthLabel;
    public TextView sizeLabel;
    public Button saveButton;
    
    /**
     * Millimetres per screen pixel; a width in mm divided by this gives pixels, e.g. 23 mm at 0.1
     * mm/px is 230 px. It must be set before the first setWidthFromProgress call below.
     */
    public double mmPerPx;
    /**
     * Read from preferences; only "inch" switches the display to inches, and any other value is
     * shown as millimetres.
     */
    public String unit = "mm";
    public String standard = "US";
    /**
     * Last width applied, in millimetres, kept exact even when the slider shows a clamped or
     * rounded position.
     */
    public double selectedWidthMm;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_measure);
        
        // 初始化视图
        overlayView = findViewById(R.id.fingerOverlayView);
        seekBar = findViewById(R.id.seek);
        widthLabel = findViewById(R.id.tvWidth);
        sizeLabel = findViewById(R.id.tvSize);
        saveButton = findViewById(R.id.btnSave);
        
        // 使用BaseActivity中的导航栏设置
        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        setSupportActionBar(toolbar); // 设置统一风格的导航栏
        toolbar.setBackgroundColor(getColor(R.color.toolbar_background));
        toolbar.setTitleTextColor(getColor(R.color.toolbar_title));
        
        // 初始化标题居中样式
        toolbar.setTitleCentered(true);
        
        androidx.appcompat.app.ActionBar appBar = getSupportActionBar();
        if (appBar != null) {
            appBar.setTitle(toolbar.getTitle());
        }
        invalidateOptionsMenu();
        // Runs before the first size lookup that setWidthFromProgress makes further down.
        RingSizes.loadEntries(this);
        
        // 获取校准数据，未校准时按屏幕DPI估算
        double savedMmPerPx = getSharedPreferences("ringsize_prefs", 0).getFloat("mm_per_px", 0.0F);
        // A stored 0 (the getFloat default) means no calibration, so 25.4 mm per inch over xdpi is
        // used; e.g. xdpi 254 gives 0.1 mm per pixel.
        mmPerPx = savedMmPerPx > 0.0 ? savedMmPerPx : 25.4 / getResources().getDisplayMetrics().xdpi;
        
        // 读取首选项
        final SharedPreferences sharedPreferences = getSharedPreferences("ringsize_prefs", 0);
        unit = sharedPreferences.getString("default_unit", "mm");
        // Keeps unit non-null, falling back to millimetres.
        if (unit == null) {
            unit = "mm";
        }
        
        standard = sharedPreferences.getString("default_standard", "US");
        if (standard == null) {
            standard = "US";
        }
        
        // 设置初始宽度 - 23mm
        overlayView.setMmPerPx(mmPerPx);
        // 600 steps of 0.1 mm span 5.0 to 65.0 mm.
        seekBar.setMax(600); // 5mm 到 65mm
        seekBar.setProgress(180); // 23mm
        // Called directly because the change listener is attached only afterwards, so the
        // setProgress above notifies nobody; 180 gives 180 / 10 + 5 = 23.0 mm.
        setWidthFromProgress(seekBar.getProgress());
        
        // 设置滑块监听器
        seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this, 1));
        
        // 设置微调按钮监听器
        int step = getResources().getDisplayMetrics().densityDpi >= 480 ? 2 : 1;
        
        // 设置点按微调按钮监听
        findViewById(R.id.btnWiderSmall).setOnClickListener((new FingerSeekOrNoteListener(step, 0, this)));
        findViewById(R.id.btnNarrowSmall).setOnClickListener((new FingerSeekOrNoteListener(step, 1, this)));
        
        // 设置长按连续微调监听
        findViewById(R.id.btnWiderSmall).setOnLongClickListener((new SeekLongClickListener(this, step, 0)));
        findViewById(R.id.btnNarrowSmall).setOnLongClickListener((new SeekLongClickListener(this, step, 1)));
        
        // 设置底部按钮点击监听
        findViewById(R.id.btnSetSize).setOnClickListener(new FingerMenuClickListener(this, 1));
        saveButton.setOnClickListener(new FingerMenuClickListener(this, 2));
        findViewById(R.id.btnSetUnit).setOnClickListener(new FingerMenuClickListener(this, 3));
        
        // 设置导航菜单点击监听
        View measureMenuItem = findViewById(R.id.measureMenuItem);
        // Menu items are null-checked, so a layout without them still starts.
        if (measureMenuItem != null) {
            measureMenuItem.setOnClickListener(new FingerMenuClickListener(this, 4));
        }
        
        View indexMenuItem = findViewById(R.id.indexMenuItem);
        if (indexMenuItem != null) {
            indexMenuItem.setOnClickListener(new FingerMenuClickListener(this, 5));
        }
        
        // 高亮当前选中的菜单项
        View fingerMenuItem = findViewById(R.id.fingerMenuItem);
        // This screen's own item is only marked selected and gets no click listener.
        if (fingerMenuItem != null) {
            fingerMenuItem.setSelected(true);
        }
        
        View settingsMenuItem = findViewById(R.id.settingsMenuItem);
        if (settingsMenuItem != null) {
            settingsMenuItem.setOnClickListener(new FingerMenuClickListener(this, 6));
        }
        
        View infoMenuItem = findViewById(R.id.infoMenuItem);
        if (infoMenuItem != null) {
            infoMenuItem.setOnClickListener(new FingerMenuClickListener(this, 0));
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        
        // 处理深链接或Intent
        double intentWidth = getIntent().getDoubleExtra("EXTRA_WIDTH_MM", Double.NaN);
        Uri intentData = getIntent().getData();
        // Applied once: a later resume keeps the width the user has chosen since.
        getIntent().setData(null).removeExtra("EXTRA_WIDTH_MM");
        
        if (intentData != null) {
            List<String> segments = intentData.getPathSegments();
            Map<String, String> params = new LinkedHashMap<>();
            
            // 路径段按 键/值 成对解析
            for (int i = 0; i + 1 < segments.size(); i += 2) {
                params.put(segments.get(i), segments.get(i + 1));
            }
            
            // A width in the path takes precedence over a ?width= query parameter.
            String widthStr = params.get("width");
            if (widthStr == null) {
                widthStr = intentData.getQueryParameter("width");
            }
            
            // Text that does not parse as a number gives null, and then nothing is applied.
            Double width = (widthStr != null) ? 
                           StringsKt.toDoubleOrNull(widthStr) : 
                           null;
            
            String unitParam = params.get("unit");
            if (unitParam == null) {
                unitParam = intentData.getQueryParameter("unit");
                if (unitParam == null) {
                    // With no unit given, the preference is used, with "inch" mapped to "in"; only
                    // "in" triggers conversion, so every other unit is taken as millimetres.
                    unitParam = Intrinsics.areEqual(unit, "inch") ? "in" : unit;
                }
            }
            
            String stdParam = params.get("std");
            if (stdParam == null) {
                stdParam = intentData.getQueryParameter("std");
            }
            
            // A std parameter replaces the standard field, so later slider updates use it too.
            if (stdParam != null) {
                standard = stdParam;
            }
            
            // Converts inches to millimetres, e.g. 0.8 in becomes 20.32 mm; a missing width
            // becomes NaN.
            double widthMm = width != null ? 
                             (Intrinsics.areEqual(unitParam, "in") ? width * 25.4 : width) : 
                             Double.NaN;
            
            // No range check is made, so a width outside 5 to 65 mm is drawn and labelled as given
            // while only the slider is clamped.
            if (!Double.isNaN(widthMm)) {
                selectedWidthMm = widthMm;
                
                // 更新覆盖视图
                float widthPx = (float) (widthMm / mmPerPx);
                overlayView.setSlotWidthPx(widthPx);
                
                // 格式化显示单位/数值
                String displayUnit = Intrinsics.areEqual(unit, "inch") ? "in" : "mm";
                double displayWidth = Intrinsics.areEqual(unit, "inch") ? (widthMm / 25.4) : widthMm;
                widthLabel.setText(getString(R.string.fmt_width, displayWidth, displayUnit));
                
                // 更新尺码标签
                String sizeStr = RingSizes.sizeForDiameter(widthMm, standard, this);
                String regionStr = RingSizes.regionLabel(this, standard);
                sizeLabel.setText(getString(R.string.fmt_size, sizeStr, regionStr));
                
                // 更新滑块
                int progress = (int) Math.round((widthMm - 5.0) * 10);
                progress = RangesKt.coerceIn(progress, 0, seekBar.getMax());
                
                if (seekBar.getProgress() != progress) {
                    seekBar.setProgress(progress);
                }
            }
        } else if (!Double.isNaN(intentWidth)) {
            selectedWidthMm = intentWidth;
            
            // 更新覆盖视图
            float widthPx = (float) (intentWidth / mmPerPx);
            overlayView.setSlotWidthPx(widthPx);
            
            // 格式化显示单位/数值
            String displayUnit = Intrinsics.areEqual(unit, "inch") ? "in" : "mm";
            double displayWidth = Intrinsics.areEqual(unit, "inch") ? (intentWidth / 25.4) : intentWidth;
            widthLabel.setText(getString(R.string.fmt_width, displayWidth, displayUnit));
            
            // 更新尺码标签
            String sizeStr = RingSizes.sizeForDiameter(intentWidth, standard, this);
            String regionStr = RingSizes.regionLabel(this, standard);
            sizeLabel.setText(getString(R.string.fmt_size, sizeStr, regionStr));
            
            // 更新滑块
            int progress = (int) Math.round((intentWidth - 5.0) * 10);
            progress = RangesKt.coerceIn(progress, 0, seekBar.getMax());
            
            if (seekBar.getProgress() != progress) {
                seekBar.setProgress(progress);
            }
        }
    }
    
    /**
     * Maps progress 0..600 to 5.0..65.0 mm, e.g. 180 gives 23.0 mm, shown as about 0.906 in when
     * the unit is "inch", then updates the slot and both labels.
     */
    public final void setWidthFromProgress(int progress) {
        // 从进度计算宽度 (5.0mm到65.0mm)
        double widthMm = progress / 10.0 + 5.0;
        selectedWidthMm = widthMm;
        
        // 更新覆盖视图
        float widthPx = (float) (widthMm / mmPerPx);
        overlayView.setSlotWidthPx(widthPx);
        
        // 格式化显示单位/数值
        String displayUnit = Intrinsics.areEqual(unit, "inch") ? "in" : "mm";
        double displayWidth = Intrinsics.areEqual(unit, "inch") ? (widthMm / 25.4) : widthMm;
        widthLabel.setText(getString(R.string.fmt_width, displayWidth, displayUnit));
        
        // 更新尺码标签
        String sizeStr = RingSizes.sizeForDiameter(widthMm, standard, this);
        String regionStr = RingSizes.regionLabel(this, standard);
        sizeLabel.setText(getString(R.string.fmt_size, sizeStr, regionStr));
    }
}
