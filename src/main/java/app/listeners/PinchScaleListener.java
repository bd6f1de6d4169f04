/*
 * Turns a pinch gesture into a new ring diameter on a RingOverlayView. The pixel diameter is
 * multiplied by the gesture factor and clamped to the view's millimetre limits converted to
 * pixels. If the value changed, the view is redrawn and its listener gets the new diameter in
 * millimetres.
 */
package app.listeners;

import android.view.ScaleGestureDetector;

import com.dorrerex.RingOverlayView;

public final class PinchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
  private final RingOverlayView view;

  public PinchScaleListener(RingOverlayView view) {
    this.view = view;
  }

  @Override
  public final boolean onScale(ScaleGestureDetector detector) {
    float factor = detector.getScaleFactor();
    // The limits are in millimetres, and dividing by mmPerPx gives pixels, so 10 mm at 0.1 mm per
    // pixel is 100 px.
    float min = (float) (view.minDiameterMm / view.mmPerPx);
    float max = (float) (view.maxDiameterMm / view.mmPerPx);
    float updated = (view.diameterPx * factor);
    if (min > max) {
      throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
              + " is less than minimum " + min + ".");
    }
    updated = (updated < min) ? min : (updated > max) ? max : updated;
    // When the clamped value equals the current diameter, there is no redraw and no callback.
    if (updated != view.diameterPx) {
      view.diameterPx = updated;
      view.invalidate();
      listeners.DiameterChangeListener listener = view.getOnDiameterChanged();
      if (listener != null)
        listener.onDiameterChanged(view.diameterPx * view.mmPerPx);
    }
    return true;
  }
}
