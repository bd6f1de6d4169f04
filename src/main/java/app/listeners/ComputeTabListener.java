package app.listeners;

import com.dorrerex.ComputeActivity;

import com.google.android.material.tabs.TabLayout;

/**
 * Refreshes the input hint when a tab is selected; the tab argument is not read.
 */
public final class ComputeTabListener implements TabLayout.OnTabSelectedListener {
    public final ComputeActivity activity;

    public ComputeTabListener(ComputeActivity computeActivity) {
        this.activity = computeActivity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        this.activity.updateHint();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
