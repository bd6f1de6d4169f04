/*
 * Robolectric tests of the ring size chart screen and of the shared RingSizes lookups. Each screen
 * test first stores the default unit in preferences, then builds a fully set-up activity and reads
 * cell text from its laid-out grids. The tests check the chart contents in millimetres, inches and
 * a comma-decimal locale, the long-press copy, the tab navigation, and the size, label and
 * ordering rules.
 */
package com.dorrerex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.RingSizes;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SizeChartTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private SizeChartActivity open(String unit) {
        // commit() is synchronous, so the unit is stored before the activity is created and reads
        // its preferences.
        ctx.getSharedPreferences("ringsize_prefs", Context.MODE_PRIVATE).edit()
                .putString("default_unit", unit).commit();
        return Robolectric.buildActivity(SizeChartActivity.class).setup().get();
    }

    /** The laid-out cell views of one grid, from its first position on. */
    private static String cells(SizeChartActivity a, int gridId, int from, int count) {
        RecyclerView grid = a.findViewById(gridId);
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // findViewByPosition returns only cells the layout manager has laid out, so from and
            // count must stay within the visible cells.
            View cell = grid.getLayoutManager().findViewByPosition(i);
            // Joins the cells with "|" and adds no leading separator, so from 27 with count 3
            // yields "16,10|50,60|5.5".
            sb.append(i == from ? "" : "|").append(((TextView) cell).getText());
        }
        return sb.toString();
    }

    @Test
    public void chartShowsHeaderAndRowsInTheStoredUnit() {
        SizeChartActivity mm = open("mm");
        assertEquals("Diameter(mm)|Circumference(mm)|US|CN|UK|JP|TW|HK|EU",
                cells(mm, R.id.leftColumn, 0, 9));
        // First size row (US 4, 14.8 mm): sizes in every standard from the table.
        assertEquals("14.80|46.50|4|7|H|7|7|9|47", cells(mm, R.id.rightColumn, 0, 9));
        // The right grid is flat, one item per cell: 21 size rows times 9 columns gives 189 items.
        assertEquals(21 * 9, ((RecyclerView) mm.findViewById(R.id.rightColumn)).getAdapter().getItemCount());

        SizeChartActivity inch = open("inch");
        assertEquals("Diameter(in)|Circumference(in)|US", cells(inch, R.id.leftColumn, 0, 3));
        // 14.8 / 25.4 and 46.5 / 25.4; the sizes still come from millimetres.
        assertEquals("0.58|1.83|4|7|H", cells(inch, R.id.rightColumn, 0, 5));

        // In a comma-decimal language the cells keep their values and sizes.
        CommaLocale.run(() -> assertEquals("16,10|50,60|5.5", cells(open("mm"), R.id.rightColumn, 27, 3)));
    }

    @Test
    public void longPressCopiesTheCell() {
        SizeChartActivity a = open("mm");
        RecyclerView right = a.findViewById(R.id.rightColumn);
        // Position 4 of the first row is the UK column, the fifth header entry, which holds "H".
        View cell = right.getLayoutManager().findViewByPosition(4);
        cell.performLongClick();
        ClipboardManager cb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("H", cb.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast is posted to the main looper, so it has to be idled before the latest toast
        // can be read.
        ShadowLooper.idleMainLooper();
        assertEquals("Copied: H", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsOpenTheirScreens() {
        SizeChartActivity a = open("mm");
        int[] tabs = {R.id.tabMain, R.id.tabArtisan, R.id.tabCulture, R.id.tabEuropean};
        Class<?>[] screens = {ComputeActivity.class, MeasureActivity.class,
                FingerMeasureActivity.class, ConvertActivity.class};
        // The two arrays pair up by index, so each tab click must start the activity at the same
        // position.
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // This screen's own tab is the one expected to be selected.
        assertEquals(true, a.findViewById(R.id.tabUS).isSelected());
    }

    @Test
    public void sizeRulesEveryScreenUses() {
        // At a row, nearest between rows, clamped at both ends; any case; unknown standard is US.
        assertEquals("6", RingSizes.sizeForDiameter(16.5, "US", ctx));
        assertEquals("6", RingSizes.sizeForDiameter(16.4, "us", ctx));
        // 16.2 is nearer the 16.1 mm row (US 5.5) than the 16.5 mm row (US 6).
        assertEquals("5.5", RingSizes.sizeForDiameter(16.2, "US", ctx));
        // 5.0 mm is below the smallest row, so it clamps to US 4. Likewise, 40 mm clamps to the
        // largest size, US 14.
        assertEquals("4", RingSizes.sizeForDiameter(5.0, "US", ctx));
        assertEquals("14", RingSizes.sizeForDiameter(40.0, "US", ctx));
        assertEquals("52", RingSizes.sizeForDiameter(16.5, "eu", ctx));
        assertEquals("L½", RingSizes.sizeForDiameter(16.5, "UK", ctx));
        assertEquals("6", RingSizes.sizeForDiameter(16.5, "XX", ctx));
        // Unknown codes show as the upper-cased code; known ones by their name.
        assertEquals("KR", RingSizes.regionLabel(ctx, "kr"));
        assertEquals(ctx.getString(R.string.region_jp), RingSizes.regionLabel(ctx, "jp"));
        // Labels sort by number, so "10" comes after "9.5".
        List<String> us = RingSizes.sizeLabels(ctx, "US");
        assertEquals(21, us.size());
        assertEquals("4", us.get(0));
        // Half sizes from 4 put index 12 at 4 + 12 × 0.5 = 10. A text sort would place "10" before
        // "4" instead.
        assertEquals("10", us.get(12));
        assertEquals("14", us.get(20));
    }
}
