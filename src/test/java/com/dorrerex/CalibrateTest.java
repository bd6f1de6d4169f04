/*
 * Robolectric tests of the calibration screen. The increment and decrement buttons move an outline
 * whose height keeps the 54/85.6 ratio. Save stores millimetres per pixel under "mm_per_px" and
 * closes the screen. Reset derives that scale from the display's xdpi, and the toolbar's up arrow
 * finishes the screen.
 */
package com.dorrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalibrateTest {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ringsize_prefs", Context.MODE_PRIVATE);
    }

    @Test
    public void buttonsMoveTheOutlineAndSaveStoresTheScale() {
        CalibrateActivity activity = Robolectric.setupActivity(CalibrateActivity.class);
        int start = activity.seekBar.getProgress();
        activity.findViewById(R.id.btnInc).performClick();
        activity.findViewById(R.id.btnInc).performLongClick();
        activity.findViewById(R.id.btnDec).performClick();
        // The single clicks cancel each other, so the asserted net change of 5 requires the long
        // click to add 5.
        int width = start + 5;
        assertEquals(width, activity.seekBar.getProgress());
        assertEquals(width, activity.overlay.getLayoutParams().width);
        // Height follows width at 54/85.6, truncated to int; a width of 500 gives 27000 / 85.6 =
        // 315.4, so 315.
        assertEquals((int) (width * 54.0 / 85.6), activity.overlay.getLayoutParams().height);

        activity.findViewById(R.id.saveButton).performClick();
        // The stored scale is 85.6 mm over the outline's width in pixels, compared as a float with
        // a tolerance of 1e-6.
        assertEquals(85.6 / width, prefs(activity).getFloat("mm_per_px", 0f), 1e-6);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetUsesTheDisplayDensity() {
        CalibrateActivity activity = Robolectric.setupActivity(CalibrateActivity.class);
        activity.findViewById(R.id.resetButton).performClick();
        float xdpi = activity.getResources().getDisplayMetrics().xdpi;
        // Reset stores 25.4 mm per inch over the horizontal dots per inch, which is the physical
        // width of one pixel.
        assertEquals(25.4 / xdpi, prefs(activity).getFloat("mm_per_px", 0f), 1e-6);
        // The expected width is the pixel count spanning 85.6 mm at that scale, clamped to the
        // seek bar's maximum; at 160 xdpi the scale is 0.15875 and 85.6 / 0.15875 gives 539.
        int expected = Math.min((int) (85.6 / (25.4 / xdpi)), activity.seekBar.getMax());
        assertEquals(expected, activity.seekBar.getProgress());
        assertEquals(expected, activity.overlay.getLayoutParams().width);
    }

    @Test
    public void upArrowGoesBack() {
        CalibrateActivity activity = Robolectric.setupActivity(CalibrateActivity.class);
        ViewGroup toolbar = activity.findViewById(R.id.topAppBar);
        // The up arrow is found as an ImageButton child of the toolbar rather than by id; clicking
        // each such child covers it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) child.performClick();
        }
        assertTrue(activity.isFinishing());
    }
}
