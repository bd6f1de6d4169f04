/*
 * Builds a ring-size chart as two grids that share a column count of two plus one per standard. It
 * loads the entries through RingSizes, rounds each diameter and circumference, shows them in the
 * stored unit, and adds one size per standard from RingSizes.sizeForDiameter, giving a flat,
 * row-major list of cells. The first row of that list, the headers, goes to the left grid and the
 * remaining cells to the right grid. Tab views found in the layout get SizeChartClickListener tags
 * 0 to 3, and the US tab is marked selected.
 */
package com.dorrerex;

import app.listeners.BaseActivity;
import app.listeners.CellAdapter;
import app.listeners.RingSizes;
import app.listeners.SizeChartClickListener;
import app.listeners.SizeEntry;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;


import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class SizeChartActivity extends BaseActivity {

   public static final int zeroValue = 0;

   @Override
   public final void onCreate(Bundle s) {
      super.onCreate(s);
      setContentView(R.layout.activity_size_chart);

      MaterialToolbar materialToolbar = findViewById(R.id.toolbar);

      setSupportActionBar(materialToolbar);
      materialToolbar.setBackgroundColor(getColor(R.color.toolbar_bg));
      materialToolbar.setTitleTextColor(getColor(R.color.cell_text));
      materialToolbar.setTitleCentered(true);
      ActionBar supportActionBarTitle = getSupportActionBar();
      if (supportActionBarTitle != null) {
         supportActionBarTitle.setTitle(materialToolbar.getTitle());
      }

      invalidateOptionsMenu();

      SharedPreferences prefs = getSharedPreferences("ringsize_prefs", Context.MODE_PRIVATE);

      String unit = prefs.getString("default_unit", "mm");
      String selectedUnit = unit != null ? unit : "mm";
      // The abbreviation only labels the two measurement headers; the numbers are converted
      // separately below.
      String unitAbbr = Intrinsics.areEqual(selectedUnit, "inch") ? "in" : "mm";
      List std = RingSizes.standards();

      // Example: with 4 standards the chart has 6 columns, diameter, circumference, then one per
      // standard, and every row adds exactly that many cells.
      int col = std.size() + 2;
      // Loads the entries first, since RingSizes.entries is read right after.
      RingSizes.loadEntries(this);
      ArrayList sizes = RingSizes.entries;
      // Sized to the entry count; 10 is only the library's fallback for inputs that are not
      // collections.
      ArrayList rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sizes, 10));

      // Values are rounded to text here and parsed back below, with a dot in every device
      // language. The inch figures are therefore computed from the rounded millimetres.
      for (SizeEntry entry : (ArrayList<SizeEntry>) sizes) {
         rows.add(new Triple(
                 String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(entry.diameter)}, 1)),
                 String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{entry.circumference}, 1)),
                 String.format("%.0f", Arrays.copyOf(new Object[]{entry.eu}, 1))
         ));
      }
      // Header cells come first, two measurement labels then one region label per standard,
      // matching the order of each data row.
      ArrayList cellData = new ArrayList();
      cellData.add(getString(R.string.diameter_label) + "(" + unitAbbr + ")");
      cellData.add(getString(R.string.circumference_label) + "(" + unitAbbr + ")");

      for (String code : (List<String>) std) {
         cellData.add(RingSizes.regionLabel(this, code));
      }

      for (Triple row : (ArrayList<Triple>) rows) {
         Double parsed = StringsKt.toDoubleOrNull((String) row.getFirst());
         // A string that fails to parse becomes 0.0 rather than throwing.
         double diamMm = parsed != null ? parsed : 0.0;
         parsed = StringsKt.toDoubleOrNull((String) row.getSecond());
         double circMm = parsed != null ? parsed : 0.0;

         // Example: a 16.513 mm entry rounds to "16.51", and in inches shows 16.51 / 25.4 = 0.65.
         double diamDisplay = Intrinsics.areEqual(selectedUnit, "inch") ? diamMm / 25.4 : diamMm;
         double circDisplay = Intrinsics.areEqual(selectedUnit, "inch") ? circMm / 25.4 : circMm;

         // These use the device locale, unlike the Locale.ROOT strings above, so they may show a
         // decimal comma.
         cellData.add(String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(diamDisplay)}, 1)));
         cellData.add(String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(circDisplay)}, 1)));

         for (String code : (List<String>) std) {
            // Sizes are always looked up from the rounded millimetre diameter, whatever unit is
            // displayed.
            String ringSize = RingSizes.sizeForDiameter(diamMm, code, this);
            cellData.add(ringSize);
         }
      }

      RecyclerView leftList = findViewById(R.id.leftColumn);
      RecyclerView rightList = findViewById(R.id.rightColumn);
      // Both grids span col columns, so each header cell sits above the data column it names.
      leftList.setLayoutManager(new GridLayoutManager(this, col));
      rightList.setLayoutManager(new GridLayoutManager(this, col));

      // The first row (column headers) and the remaining cells go to separate grids
      if (col < 0) {
         String message = ("Requested element count " + col + " is less than zero.").toString();
         throw new IllegalArgumentException(message);
      }
      List emptyItems = CollectionsKt.emptyList();
      List leftItems;
      // leftItems is the first col cells, or the whole list when it is shorter. Example: 4
      // standards and 3 entries give 6 + 18 = 24 cells, so 6 go left.
      if (col != 0) {
         if (col >= cellData.size()) {
            leftItems = CollectionsKt.toList(cellData);
         } else if (col == 1) {
            if (cellData.isEmpty()) {
               throw new NoSuchElementException("List is empty.");
            }
            leftItems = CollectionsKt.listOf(cellData.get(0));
         } else {
            ArrayList taken = new ArrayList<>(col);
            int count = 0;
            for (Object item : cellData) {
               taken.add(item);
               if (++count == col) {
                  break;
               }
            }
            int size = taken.size();
            if (size != 0) {
               leftItems = size != 1 ? taken : CollectionsKt.listOf(taken.get(0));
            } else {
               leftItems = emptyItems;
            }
         }
      } else {
         leftItems = emptyItems;
      }
      if (col < 0) {
         String message = ("Requested element count " + col + " is less than zero.").toString();
         throw new IllegalArgumentException(message);
      }
      // rightItems holds every cell from index col on, the 18 data cells in the example above, and
      // stays empty when only headers exist.
      List rightItems = emptyItems;
      if (col == 0) {
         rightItems = CollectionsKt.toList(cellData);
      } else {
         int remaining = cellData.size() - col;
         if (remaining > 0) {
            if (remaining == 1) {
               if (cellData.isEmpty()) {
                  throw new NoSuchElementException("List is empty.");
               }
               rightItems = CollectionsKt.listOf(cellData.get(cellData.size() - 1));
            } else {
               ArrayList dropped = new ArrayList<>(remaining);
               rightItems = dropped;
               int size = cellData.size();
               for (int index = col; index < size; index++) {
                  dropped.add(cellData.get(index));
               }
            }
         }
      }
      // Tag 0 goes with the header cells and tag 1 with the data cells.
      leftList.setAdapter(new CellAdapter(leftItems, 0));
      rightList.setAdapter(new CellAdapter(rightItems, 1));
      // Each tab is optional; a layout without it just skips its listener.
      View tabMain = findViewById(R.id.tabMain);
      if (tabMain != null) {
         tabMain.setOnClickListener(new SizeChartClickListener(this, 0));
      }

      View tabArtisan = findViewById(R.id.tabArtisan);
      if (tabArtisan != null) {
         tabArtisan.setOnClickListener(new SizeChartClickListener(this, 1));
      }

      View tabCulture = findViewById(R.id.tabCulture);
      if (tabCulture != null) {
         tabCulture.setOnClickListener(new SizeChartClickListener(this, 2));
      }

      View tabEuropean = findViewById(R.id.tabEuropean);
      if (tabEuropean != null) {
         tabEuropean.setOnClickListener(new SizeChartClickListener(this, 3));
      }

      // The US tab only gets marked selected; it receives no click listener here.
      View tabUS = findViewById(R.id.tabUS);
      if (tabUS != null) {
         tabUS.setSelected(true);
      }
   }
}
