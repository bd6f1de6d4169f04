/*
 * Checks that the measuring and converting screens each start the right activity from their link
 * views. One helper builds the screen once, clicks the views in the given order, and compares each
 * started component with the target at the same position.
 */
package com.dorrerex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The measuring screens' links to the other screens. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * ids and targets pair by index, and the message names the screen and index so a failure shows
     * which view opened the wrong screen. getNextStartedActivity consumes each intent, so clicks
     * are checked one by one on the same activity instance.
     */
    private static void assertOpens(Class<? extends Activity> screen, int[] ids, Class<?>... targets) {
        Activity activity = Robolectric.setupActivity(screen);
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(screen.getSimpleName() + " view " + i, targets[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void measureScreenLinks() {
        // Three views are given as literal resource id values rather than R fields. They still
        // pair with FingerMeasure, Convert and SizeChart by position.
        assertOpens(MeasureActivity.class,
                new int[]{R.id.btnCalibrate, R.id.card_options, 0x7f0901e0, 0x7f0901df, 0x7f0901dd},
                CalibrateActivity.class, ComputeActivity.class, FingerMeasureActivity.class,
                ConvertActivity.class, SizeChartActivity.class);
    }

    @Test
    public void fingerScreenLinks() {
        assertOpens(FingerMeasureActivity.class,
                new int[]{R.id.btnSetUnit, R.id.measureMenuItem, R.id.indexMenuItem, R.id.settingsMenuItem,
                        R.id.infoMenuItem},
                CalibrateActivity.class, ComputeActivity.class, MeasureActivity.class, ConvertActivity.class,
                SizeChartActivity.class);
    }

    @Test
    public void computeAndConvertScreenLinks() {
        // On both the compute and the convert screen, navConvert leads to MeasureActivity and
        // navMore leads to SizeChartActivity.
        assertOpens(ComputeActivity.class,
                new int[]{R.id.navConvert, R.id.navConvertValue, R.id.navGetFitted, R.id.navMore},
                MeasureActivity.class, FingerMeasureActivity.class, ConvertActivity.class, SizeChartActivity.class);
        assertOpens(ConvertActivity.class,
                new int[]{R.id.navComputeValue, R.id.navConvert, R.id.navConvertValue, R.id.navMore},
                ComputeActivity.class, MeasureActivity.class, FingerMeasureActivity.class, SizeChartActivity.class);
    }
}
