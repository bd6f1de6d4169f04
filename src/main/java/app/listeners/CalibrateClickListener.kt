package app.listeners

import android.content.Context
import android.view.View
import com.dorrerex.CalibrateActivity

class CalibrateClickListener(
    private val activity: CalibrateActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {


        // kind 0 is the toolbar's up arrow and goes back, and any other kind saves the scale and closes the screen.
        when (kind) {
            0 -> {


                activity.onBackPressedDispatcher.onBackPressed()

            }

            else -> {


                val cardPx = activity.overlay.layoutParams.width
                // For example, 80mm over 400px gives 0.2mm per px. Without a width, 25.4mm per
                // inch divided by 160 dpi is about 0.159.
                val mmPerPx = if (cardPx > 0) {
                    activity.cardWidthMm / cardPx.toDouble()
                } else {
                    // fallback to device dpi estimate
                    val dpi = activity.resources.displayMetrics.xdpi
                    25.4 / dpi
                }
                val sp = activity.getSharedPreferences("ringsize_prefs", Context.MODE_PRIVATE)
                sp.edit().putFloat("mm_per_px", mmPerPx.toFloat()).apply()
                activity.finish()

            }

        }
    }

}
