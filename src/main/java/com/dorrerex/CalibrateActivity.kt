/*
 * Lets the user resize an on-screen overlay until it matches a physical card of 85.6 × 54 mm, then
 * derives millimetres per pixel from the overlay's pixel width. The seek bar's progress is that
 * width in pixels, and both resizeOverlay and showMmPerPx read it. onCreate restores a saved mm/px
 * value from shared preferences to choose the starting width, or uses half the screen if none is
 * saved. The step, save, reset and toolbar actions are handed to listener objects that receive
 * this activity.
 */
package com.dorrerex

import app.listeners.BaseActivity
import app.listeners.CalibrateButtonListener
import app.listeners.CalibrateClickListener
import app.listeners.CalibrateLongPressListener
import app.listeners.SeekBarProgressListener

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView

class CalibrateActivity : BaseActivity() {
  lateinit var overlay: View
  lateinit var seekBar: SeekBar
  lateinit var tvMmPerPx: TextView
  lateinit var btnSave: Button
  lateinit var btnReset: Button
  @JvmField val cardWidthMm = 85.6      // 卡片長邊（mm）
  val cardHeightMm = 54.0     // 卡片短邊（mm）

  fun showMmPerPx(progress: Int) {
    // Progress is the card's long edge in pixels, so 428 px gives 85.6 / 428 = 0.2 mm per pixel.
    val mmPerPx = cardWidthMm / progress
    tvMmPerPx.text = getString(R.string.mm_per_px_default, mmPerPx)
  }

  fun resizeOverlay(progress: Int) {
    val widthPx = progress
    // Keeps the card's aspect ratio: 428 px wide gives (428 × 54 / 85.6).toInt() = 270 px tall.
    val heightPx = (widthPx * (cardHeightMm / cardWidthMm)).toInt()
    val lp = overlay.layoutParams
    lp.width = widthPx
    lp.height = heightPx
    // The params object is assigned back, because changing its fields alone does not request a new
    // layout.
    overlay.layoutParams = lp
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_calibrate)

    val toolbar = findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.topAppBar)
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    toolbar.setBackgroundColor(getColor(R.color.brand_primary))
    toolbar.setTitleTextColor(getColor(R.color.text_on_primary))
    toolbar.setTitleCentered(true)
    // 若有 navigationIcon（返回），也一併設色
    toolbar.navigationIcon?.setTint(getColor(R.color.text_on_primary))
    invalidateOptionsMenu()
    supportActionBar?.title = toolbar.title
    toolbar.setNavigationOnClickListener(CalibrateClickListener(this, 0))

    overlay = findViewById(R.id.cardOverlay)
    seekBar = findViewById(R.id.zoomSeekBar)
    tvMmPerPx = findViewById(R.id.mmPerPxText)
    btnSave = findViewById(R.id.saveButton)
    btnReset = findViewById(R.id.resetButton)

    val dm = resources.displayMetrics
    val maxWidthPx = dm.widthPixels
    // The maximum width is the screen width in pixels, so the overlay can never grow wider than
    // the display.
    seekBar.max = maxWidthPx

    // 初始寬度：有已儲存的 mm/px 則換算，否則半屏
    val prefs = getSharedPreferences("ringsize_prefs", Context.MODE_PRIVATE)
    val mmPerPxSaved = prefs.getFloat("mm_per_px", 0f)
    // A saved 0.2 mm/px becomes 85.6 / 0.2 = 428 px, clamped to 1..max; with nothing saved, a 1080
    // px screen starts at 540 px.
    val initialWidthPx = if (mmPerPxSaved > 0f) {
      (cardWidthMm / mmPerPxSaved).toInt().coerceIn(1, maxWidthPx)
    } else {
      (maxWidthPx * 0.5).toInt()
    }
    seekBar.progress = initialWidthPx
    // The overlay and label are updated by hand here, because the change listener is only attached
    // afterwards and misses this first value.
    resizeOverlay(seekBar.progress)
    showMmPerPx(seekBar.progress)

    seekBar.setOnSeekBarChangeListener(SeekBarProgressListener(this, 0))

    // 步進按鈕與長按（高密度螢幕每次 2px）
    val densityDpi = resources.displayMetrics.densityDpi
    // Screens at 480 dpi or more move 2 px per step; all others move 1 px.
    val isHighDensity = densityDpi >= 480
    val stepPx = if (isHighDensity) 2 else 1
    findViewById<Button>(R.id.btnDec).setOnClickListener(CalibrateButtonListener(this, stepPx, 0))
    findViewById<Button>(R.id.btnDec).setOnLongClickListener(CalibrateLongPressListener(this, stepPx, 0))
    findViewById<Button>(R.id.btnInc).setOnClickListener(CalibrateButtonListener(this, stepPx, 1))
    findViewById<Button>(R.id.btnInc).setOnLongClickListener(CalibrateLongPressListener(this, stepPx, 1))

    // 儲存/重置
    btnSave.setOnClickListener(CalibrateClickListener(this, 1))
    btnReset.setOnClickListener(CalibrateButtonListener(this, maxWidthPx, 2))
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
