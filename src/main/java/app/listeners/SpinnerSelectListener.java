/*
 * Reruns the history filters whenever either of two filter spinners changes. Each mode takes the
 * same path, so the spinners can share one class, and the records are reloaded from preferences on
 * each change. Clearing a selection does nothing, so the last filter stays.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.dorrerex.HistoryActivity;

import java.util.ArrayList;
import java.util.List;

public final class SpinnerSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final Spinner firstSpinner;
    public final Spinner secondSpinner;
    public final HistoryAdapter adapter;
    public final HistoryActivity activity;
    public final List records;
    public final int mode;


    public SpinnerSelectListener(Spinner firstSpinner,Spinner secondSpinner,HistoryAdapter adapter,HistoryActivity activity,ArrayList records,int mode){
        this.mode=mode; this.firstSpinner=firstSpinner; this.secondSpinner=secondSpinner; this.adapter=adapter; this.activity=activity; this.records=records;
    }


    private void ignoreSelection(AdapterView parent){}
    private void ignoreSelectionAlt(AdapterView parent){}

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
    @Override
    public void onItemSelected(AdapterView parent, View selectedView, int position, long id){
        // Every mode takes this same path, over the records stored now, so deletes and new
        // records since the screen opened count.
        switch(mode){ default: HistoryActivity.applyFilters(firstSpinner,secondSpinner,adapter,activity,HistoryActivity.loadRecords(activity.getSharedPreferences("ringsize_prefs", 0)));}
    }
}
