package app.listeners;

import Y.e0_2;

import android.view.View;

/**
 * Adds no state and only passes the item view to the base class.
 */
public final class RingViewHolder extends e0_2 {
  public RingViewHolder(View view) {
    super(view);
  }
}
