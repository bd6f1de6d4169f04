/*
 * A RecyclerView view holder that only wraps the given item view.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

public final class RingViewHolder extends RecyclerView.ViewHolder {
  public RingViewHolder(View view) {
    super(view);
  }
}
